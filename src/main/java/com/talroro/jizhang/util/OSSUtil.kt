package com.talroro.jizhang.util

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.talroro.jizhang.AppDelegate

/**
 * Image storage client. The endpoint comes from the system property jizhang.oss.endpoint and
 * defaults to the app's server. Objects are addressed as endpoint/bucket/key.
 */
object OSSUtil {

    val ossClient: OSS by lazy {
        val endpoint = System.getProperty("jizhang.oss.endpoint", EnvUtil.getDomain())
        // 固定的 AccessKey，不向 STS 服务换取临时凭证
        val credentialProvider = OSSPlainTextAKSKCredentialProvider(
            System.getProperty("jizhang.oss.accessKeyId", "local"),
            System.getProperty("jizhang.oss.accessKeySecret", "local"),
        )
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxErrorRetry = 2
        conf.isPathStyleAccessEnable = true
        OSSClient(AppDelegate.context, endpoint, credentialProvider, conf)
    }
}
