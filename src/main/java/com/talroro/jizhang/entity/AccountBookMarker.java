/*
 * Declares an empty public class with no fields or methods, only its implicit no-argument
 * constructor.
 */
package com.talroro.jizhang.entity;

public class AccountBookMarker {
}
