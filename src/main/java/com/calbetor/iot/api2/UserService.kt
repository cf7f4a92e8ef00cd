/*
 * Exposes member requests on one MemberApi proxy built from BaseService's Retrofit. login,
 * changeMobile and updateUser hand the caller's observer over unwrapped, so they cache nothing
 * here. toggleRole and loadUserInfo wrap it, so the login-user cache is updated before the
 * caller's callback.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.network.BaseService
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.api.MemberApi
import com.calbetor.iot.model.User

object UserService : BaseService() {
    private val userApi = getRetrofit().create(MemberApi::class.java)

    fun login(account: String, vcode: String, observer: LoadingResultObserver<User>) {
        subscribeLoad(userApi.loginMember(account, vcode), observer)
    }

    fun changeMobile(mobile: String, vcode: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(userApi.changeMobile(mobile, vcode), baseLoadObserver)
    }

    fun updateUser(map: Map<String, Any>, baseObserver: ResultObserver<Any>) {
        subscribeObserver(userApi.setMember(map), baseObserver)
    }

    fun toggleRole(observer: LoadingResultObserver<User>) {
        // The wrapper, a plain ResultObserver, is subscribed with subscribeObserver, not
        // subscribeLoad.
        subscribeObserver(userApi.getMemberToggle(), LoginObserver(observer))
    }

    fun loadUserInfo(observer: ResultObserver<User>?) {
        subscribeObserver(userApi.getSelfMember(), UserInfoObserver(observer))
    }
}
