/*
 * Unchecked exception for unimplemented code, with an optional custom message.
 */
package com.talroro.jizhang.exception

class NotImplementedException : RuntimeException {
    constructor(message: String) : super(message)
    constructor() : super("========== 还未实现 ==========")
}
