/*
 * Holds the logged-in user in memory and exposes it through accessors, backed by the user DAO.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.UserDao
import com.talroro.jizhang.entity.User

object UserDal {
    private val tagString = UserDal::class.java.name

    var loginUser: User? = null

    /**
     * The require accessors throw a NullPointerException when no user is logged in; check isLogin
     * first or use loginUserToken.
     */
    val requireLoginUser: User
        get() = loginUser!!

    val requireLoginUserId: Long
        get() = loginUser!!.id

    val requireLoginUserToken: String
        get() = loginUser!!.token

    val loginUserToken: String?
        get() = loginUser?.token

    val isLogin: Boolean
        get() = loginUser != null

    val isLogout: Boolean
        get() { return !isLogin }

    val isLoginUserReadyForDB: Boolean
        get() = isLogin && SettingDal.settingAvailable

    val dao: UserDao

    init {
        AppDelegate.shared().db.let {
            dao = it.userDao
        }
    }

    fun syncLoginUserFromDb() {
        // Only overwrites loginUser when the DAO finds one; a null result leaves any current user
        // in place.
        dao.getLoginUser()?.let {
            UserDal.loginUser = it
        }
    }

    // Entity insertion. The DAO skips a row whose id is stored, so a returning user is updated.
    fun insert(entity: User) {
        dao.insert(listOf(entity))
        dao.update(listOf(entity))
    }

    // Entity deletion.
    fun delete(entity: User) {
        dao.delete(listOf(entity))
    }
}
