/*
 * Returns the last used asset id. It prefers the cached value from DataUtil and falls back to
 * SettingDal only when the cache returns null.
 */
package com.talroro.jizhang.util

import com.talroro.jizhang.dal.SettingDal

object SettingUtil {

    fun getLastUsedAssetId(): String {
        //1.读缓存
        val lastUsedAssetId = DataUtil.fetchLastUsedAssetId()
        if (lastUsedAssetId != null) {
            return lastUsedAssetId
        }
        //2.读库
        return SettingDal.requireSettingModel.lastUsedAssetId
    }

}
