/*
 * String keys under which AppCacheInfo stores the login user and the version code in CacheUtils.
 */
package com.calbetor.iot.common;

public class CacheKeys {
    public static final String PREFS_NAME = "config";

    /**
     * 版本号
     */
    public static final String KEY_VERSION_CODE = "VERSION_CODE";

    public static final String KEY_LOGIN_USER = "LOGIN_USER";

}
