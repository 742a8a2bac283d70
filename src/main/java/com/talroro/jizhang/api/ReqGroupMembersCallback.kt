/*
 * Loads book members and hands the whole response envelope to the consumer, or null after a toast.
 * Every outcome calls the consumer once.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取账本成员回调
 */
class ReqGroupMembersCallback(private val consumer: Consumer<GroupMemberDtoResponse?>): Callback<GroupMemberDtoResponse> {
    override fun onResponse(call: Call<GroupMemberDtoResponse>, response: Response<GroupMemberDtoResponse>) {
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // The whole body is passed, not just a data field, so the caller reads whatever fields
            // GroupMemberDtoResponse holds.
            consumer.accept(response.body()!!)
        }
        else {
            MisUtil.showToast(e)
            consumer.accept(null)
        }
    }

    override fun onFailure(call: Call<GroupMemberDtoResponse>, t: Throwable) {
        MisUtil.showToast("网络异常，请稍后重试。")
        // Null after the toast lets the caller stop any loading state.
        consumer.accept(null)
    }
}
