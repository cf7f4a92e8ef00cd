/*
 * Holds app-wide session data in a lazily created singleton: in-memory lists of terminals, switch
 * statuses and permissions, the device set, server info and a network flag. The logged-in user and
 * the last version code are instead read from and written to CacheUtils under keys from CacheKeys.
 * Login checks, role switching and logout all read or rewrite that one cached user entry, so
 * saveLoginUser must run before isLogin can report true.
 */
package com.calbetor.iot.common;

import app.util.CacheUtils;
import app.util.StringUtils;

import com.calbetor.iot.model.Devices;
import com.calbetor.iot.model.GGPSwitchStatus;
import com.calbetor.iot.model.Permission;
import com.calbetor.iot.model.ServerInfoUdp;
import com.calbetor.iot.model.Terminal;
import com.calbetor.iot.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存用户信息
 * 包含读 写
 * 在任何页面通过该对象可操作相关缓存信息
 *
 * 通过getInstance获取单例
 */
public class AppCacheInfo implements Serializable {

    private static AppCacheInfo instance;

    private List<Terminal> terminalList = new ArrayList<>();

    private List<GGPSwitchStatus> ggpSwitchStatusList = new ArrayList<>();

    private Devices devices = null;

    private List<Permission> permissionList = new ArrayList<>();

    private ServerInfoUdp serverInfoUdp = null;

    /**
     * Creates the instance on the first call, and later calls return the same object, so a value
     * set through it is seen by every caller.
     */
    public static AppCacheInfo getInstance() {
        if (instance == null) {
            instance = new AppCacheInfo();
        }
        return instance;
    }

    /**
     * 获取登录的用户信息
     * 没有缓存时返回新的User对象
     */
    public static User getLoginUser() {
        // Reads the cache twice, once to test and once to cast; with no entry it returns a new
        // User that is not stored, so changes to it are lost unless saveLoginUser is called.
        if (CacheUtils.getInstance().get(CacheKeys.KEY_LOGIN_USER) == null) {
            return new User();
        }
        return (User) CacheUtils.getInstance().get(CacheKeys.KEY_LOGIN_USER);
    }

    /**
     * 切换身份
     */
    public void changeRole(int role) {
        // When nobody is logged in, this gets an unsaved new User, and saving it creates a cached
        // user with only the role set.
        final User user = getLoginUser();
        user.setRole(role);
        saveLoginUser(user);
    }

    /**
     * 获取终端列表
     */
    public List<Terminal> getTerminalList() {
        return terminalList;
    }

    public void setTerminalList(List<Terminal> list) {
        this.terminalList = list;
    }

    public List<GGPSwitchStatus> getGgpSwitchStatusList() {
        return ggpSwitchStatusList;
    }

    public void setGgpSwitchStatusList(List<GGPSwitchStatus> ggpSwitchStatusList) {
        this.ggpSwitchStatusList = ggpSwitchStatusList;
    }

    /**
     * 获取设备列表
     */
    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }


    public List<Permission> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<Permission> permissionList) {
        this.permissionList = permissionList;
    }

    public ServerInfoUdp getServerInfoUdp() {
        return serverInfoUdp;
    }

    public void setServerInfoUdp(ServerInfoUdp serverInfoUdp) {
        this.serverInfoUdp = serverInfoUdp;
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // getLoginUser falls back to a new User rather than null, so the result depends only on
        // whether the user's token is non-empty.
        return getLoginUser() != null ? StringUtils.isEmpty(getLoginUser().getToken()) == false : false;
    }

    /**
     * 判断用户是否为管理员
     */
    public boolean isManager() {
        // Only role 1 counts as manager; any other role value gives false.
        return getLoginUser() != null ? getLoginUser().getRole() == 1 : false;
    }

    /**
     * 退出登录
     * 清除缓存的登录用户
     */
    public void logout() {
        // Only the user entry is removed; the in-memory lists, the network flag and the saved
        // version code stay as they are.
        CacheUtils.getInstance().remove(CacheKeys.KEY_LOGIN_USER);
    }

    /**
     * 保存用户登录信息
     */
    public void saveLoginUser(final User loginUser) {
        CacheUtils.getInstance().put(CacheKeys.KEY_LOGIN_USER, loginUser);
    }

    /**
     * Starts as true and is only a stored flag set by callers; nothing here checks the network.
     */
    private boolean isNetWorkAvailable = true;

    public void setNetWorkAvailable(boolean netWorkAvailable) {
        isNetWorkAvailable = netWorkAvailable;
    }

    public boolean isNetWorkAvailable() {
        return isNetWorkAvailable;
    }

    /**
     * 获取保存的版本code，没有保存时返回0
     */
    public int getLastVersioCode() {
        // Returns 0 when no code has been saved yet, so on a first run any real version code
        // compares greater than the stored one.
        if (CacheUtils.getInstance().get(CacheKeys.KEY_VERSION_CODE) == null) {
            return 0;
        }
        // The cast unboxes the value, which must be the Integer stored by saveVersionCode.
        return (int) CacheUtils.getInstance().get(CacheKeys.KEY_VERSION_CODE);
    }

    /**
     * 保存当前版本code
     */
    public void saveVersionCode(int lastVersioCode) {
        CacheUtils.getInstance().put(CacheKeys.KEY_VERSION_CODE, lastVersioCode);
    }



}
