/*
 * Holds constants shared by ReqUtil: the path prefix, the login-token header name and the names of
 * query and path parameters, each sent as the exact key. As const val they can appear in
 * annotation arguments such as @Query(query_account).
 */
package com.talroro.jizhang.api

/**
 * Keep the trailing slash, since every ReqUtil path is built by appending to it.
 */
const val majorVersion = "1/"

const val query_loginToken: String = "gs_jz_login_token"

const val query_userId: String = "userId"
const val query_account: String = "account"
const val query_password: String = "password"
const val query_findPassword: String = "findPassword"
const val query_accessToken: String = "accessToken"
const val query_openid: String = "openid"
const val query_captcha: String = "captcha"
const val query_deviceType: String = "deviceType"
const val query_deviceId: String = "deviceId"
const val query_code: String = "code"
const val query_name: String = "name"
const val query_headImg: String = "headImg"
const val query_payeeIdentity: String = "payeeIdentity"
const val query_payeeName: String = "payeeName"



const val query_vipType: String = "vipType"
const val query_inviteCode: String = "inviteCode"
const val query_isGroup: String = "isGroup"
const val query_vipOrderId: String = "vipOrderId"
const val query_total: String = "total"

const val query_page: String = "page"
const val query_pageSize: String = "pageSize"

const val query_groupCode: String = "groupCode"

const val query_sort: String = "sort"
const val query_type: String = "type"
const val query_imgs: String = "imgs"

const val query_mobile: String = "mobile"
const val query_appVersion: String = "appVersion"

const val query_lastSyncTime: String = "lastSyncTime"

/**
 * Int code that callers pass as the deviceType parameter.
 */
const val deviceTypeAndroid = 1
