/*
 * Keeps one SQLite database per IM user, opened lazily for the user held in UserSession, and also
 * caches the system audio service. Stores reach the database only through getDatabase, which calls
 * initialize on first use. initialize compares file names, so a change of user swaps the open
 * helper. The helper is shared state guarded by the class monitor, and closeDatabase leaves it
 * null so the next getDatabase reopens the file for whoever is then logged in.
 */
package com.yuntongxun.ecdemo.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;

import com.alletix.MQ.MQApplication;
import com.yuntongxun.ecdemo.core.ClientUser;

/**
 * 初始化当前IM用户的数据: 每个用户一个消息数据库(消息, 联系人, 群组); 提供音量控制
 */
public class AppInitializer {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppInitializer instance;

    private SQLiteOpenHelper dbHelper;
    private AudioManager audioManager;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * 打开 UserSession 中当前用户的数据库; 已打开别的用户的数据库时先关闭
     */
    public synchronized void initialize() {
        ClientUser user = UserSession.getClientUser();
        // The file name carries the user id: user "u42" gives "ecdemo_u42.db". With no user set,
        // the id part is empty.
        String name = "ecdemo_" + (user == null ? "" : user.getUserId()) + ".db";
        // This user's file is already open, so the existing helper is kept.
        if (dbHelper != null && name.equals(dbHelper.getDatabaseName())) {
            return;
        }
        // The previous user's helper is closed before it is replaced; otherwise its connection
        // would stay open.
        closeDatabase();
        dbHelper = new DbHelper(MQApplication.getInstance(), name);
    }

    /**
     * 当前用户的数据库, 未初始化时先初始化
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (dbHelper == null) {
            initialize();
        }
        // The first open of a user's file creates the tables through DbHelper.onCreate.
        return dbHelper.getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.close();
            // Cleared so that getDatabase knows it has to reopen.
            dbHelper = null;
        }
    }

    public AudioManager getAudioManager() {
        if (audioManager == null) {
            // Looked up once from the application context and then reused.
            audioManager = (AudioManager) MQApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context, String name) {
            // Schema version 1, with no cursor factory.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Rows are keyed by a local autoincrement _id, while msg_id can be rewritten later by
            // MessageRepository.updateMessageStatus.
            db.execSQL("CREATE TABLE im_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, session_id TEXT,"
                    + " sender TEXT, receiver TEXT, nickname TEXT, msg_type TEXT, direction TEXT, status TEXT,"
                    + " content TEXT, local_url TEXT, remote_url TEXT, file_name TEXT, duration INTEGER,"
                    + " is_read INTEGER, create_time INTEGER)");
            // The primary keys on the ids let ContactStore replace a saved contact instead of
            // adding a second row.
            db.execSQL("CREATE TABLE contacts (contact_id TEXT PRIMARY KEY, nickname TEXT)");
            db.execSQL("CREATE TABLE im_groups (group_id TEXT PRIMARY KEY, name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
