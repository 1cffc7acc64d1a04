/*
 * Holds the logged-in IM user in one static field. AppInitializer reads it to choose the user's
 * database, and null means no user.
 */
package com.yuntongxun.ecdemo.common;

import com.yuntongxun.ecdemo.core.ClientUser;

/**
 * 全局持有当前登录的IM用户
 */
public class UserSession {

    private static ClientUser clientUser;

    public static ClientUser getClientUser() {
        return clientUser;
    }

    public static void setClientUser(ClientUser user) {
        clientUser = user;
    }
}
