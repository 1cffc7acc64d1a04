/*
 * Reads and writes the contacts table of the current user's database, one row per account id with
 * a nickname.
 */
package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecdemo.common.AppInitializer;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

/**
 * IM联系人存储(表 contacts), 以账号为键
 */
public class ContactStore {

    public static boolean hasContact(String userId) {
        // Runs the full lookup; returns true whenever a row exists, even one with a null nickname.
        return getContact(userId) != null;
    }

    public static ECContacts getContact(String userId) {
        // String.valueOf turns a null id into the text "null", which is then matched like any
        // other id.
        Cursor cursor = AppInitializer.getInstance().getDatabase().query("contacts", new String[] {"nickname"},
                "contact_id = ?", new String[] {String.valueOf(userId)}, null, null, null);
        try {
            // No matching row returns null rather than an empty contact.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECContacts contacts = new ECContacts(userId);
            contacts.setNickname(cursor.getString(0));
            return contacts;
        } finally {
            // Closing in finally releases the cursor on both return paths.
            cursor.close();
        }
    }

    /**
     * 以 userId 为键保存联系人, 已有的被替换
     */
    public static void saveContact(ECContacts contacts, String userId) {
        ContentValues values = new ContentValues();
        // The key comes from the userId argument, not from the contact object.
        values.put("contact_id", userId);
        values.put("nickname", contacts.getNickname());
        // REPLACE deletes any row with the same contact_id before inserting, so saving twice keeps
        // one row.
        AppInitializer.getInstance().getDatabase().insertWithOnConflict("contacts", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
