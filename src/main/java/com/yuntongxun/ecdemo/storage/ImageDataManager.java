/*
 * Turns a list of image message ids into ViewImageInfo objects, reading the local and remote paths
 * from the message table of the current user's database.
 */
package com.yuntongxun.ecdemo.storage;

import android.database.Cursor;

import com.yuntongxun.ecdemo.common.AppInitializer;
import com.yuntongxun.ecdemo.ui.chatting.ViewImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息的图片信息
 */
public class ImageDataManager {

    private static ImageDataManager instance;

    public static synchronized ImageDataManager getInstance() {
        if (instance == null) {
            instance = new ImageDataManager();
        }
        return instance;
    }

    /**
     * 按给出的消息编号的顺序返回各图片的信息(ArrayList), 找不到的编号跳过
     */
    public List<ViewImageInfo> getImageInfos(List<String> msgIds) {
        ArrayList<ViewImageInfo> infos = new ArrayList<ViewImageInfo>();
        // One query per id keeps the input order. For ids a, b, c with b not stored, the result
        // holds a then c, so indexes shift after a gap.
        for (String msgId : msgIds) {
            Cursor cursor = AppInitializer.getInstance().getDatabase().query("im_message",
                    new String[] {"local_url", "remote_url"}, "msg_id = ?", new String[] {msgId}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    // Either path may be null; AppNavigator.viewImages uses the local one when
                    // that file exists.
                    infos.add(new ViewImageInfo(msgId, cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return infos;
    }
}
