/*
 * Holds one ReqUtil, created on first access of this object, from a Retrofit instance that parses
 * JSON with Jackson.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.util.EnvUtil

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object RetrofitBuilder {
    /**
     * Retrofit requires this trailing slash to accept the base URL.
     */
    private val BASE_URL = EnvUtil.getDomain() + "/api/"

    val reqUtil: ReqUtil = getRetrofit().create(ReqUtil::class.java)

    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
    }
}
