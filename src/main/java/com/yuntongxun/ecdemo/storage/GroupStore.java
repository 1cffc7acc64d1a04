/*
 * Looks up a group's name in the im_groups table of the current user's database.
 */
package com.yuntongxun.ecdemo.storage;

import android.database.Cursor;

import com.yuntongxun.ecdemo.common.AppInitializer;
import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * IM群组存储(表 im_groups)
 */
public class GroupStore {

    public static ECGroup getGroup(String groupId) {
        Cursor cursor = AppInitializer.getInstance().getDatabase().query("im_groups", new String[] {"name"},
                "group_id = ?", new String[] {groupId}, null, null, null);
        try {
            // An unknown group returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Only the id and name are filled; the other group fields keep their ECGroup defaults.
            ECGroup group = new ECGroup();
            group.setGroupId(groupId);
            group.setName(cursor.getString(0));
            return group;
        } finally {
            cursor.close();
        }
    }
}
