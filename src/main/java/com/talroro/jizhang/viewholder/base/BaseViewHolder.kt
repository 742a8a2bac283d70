/*
 * Shared abstract base for the app's RecyclerView row holders, adding no members.
 */
package com.talroro.jizhang.viewholder.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
