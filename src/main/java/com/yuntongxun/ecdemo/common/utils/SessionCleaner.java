/*
 * On logout, stops any voice playback and closes the current user's database.
 */
package com.yuntongxun.ecdemo.common.utils;

import com.yuntongxun.ecdemo.common.AppInitializer;

/**
 * 注销时清理当前用户的会话: 停止语音, 关闭该用户的消息数据库
 */
public class SessionCleaner {

    private static SessionCleaner instance;

    public static synchronized SessionCleaner getInstance() {
        if (instance == null) {
            instance = new SessionCleaner();
        }
        return instance;
    }

    public void clear() {
        VoicePlayer.getInstance().stop();
        // The next getDatabase call reopens a database, chosen by the user UserSession holds at
        // that time.
        AppInitializer.getInstance().closeDatabase();
    }
}
