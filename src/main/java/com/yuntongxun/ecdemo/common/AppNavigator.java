/*
 * Hands chat images and files to other apps through a view intent, and reads the app's version
 * name. Both open paths end in view, which shows a toast when no app accepts the intent instead of
 * failing.
 */
package com.yuntongxun.ecdemo.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.alletix.MQ.MQApplication;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.ViewImageInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 打开聊天中的图片和文件, 应用版本
 */
public class AppNavigator {

    /**
     * 用系统的图片查看器打开第 index 张图片
     */
    public static void viewImages(ChattingActivity activity, int index, ArrayList<ViewImageInfo> images) {
        ViewImageInfo image = images.get(index);
        String path = image.getLocalUrl();
        // The local copy is used when it exists on disk; otherwise the image is opened from its
        // remote address.
        Uri uri = path != null && new File(path).exists() ? Uri.fromFile(new File(path)) : Uri.parse(image.getRemoteUrl());
        view(activity, uri, "image/*");
    }

    /**
     * 用能打开该类型文件的应用打开本地文件
     */
    public static void openFile(ChattingActivity activity, String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        view(activity, Uri.fromFile(new File(path)), type == null ? "*/*" : type);
    }

    private static void view(Context context, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this URI and type.
            ToastUtil.showMessage(com.alletix.MQ.R.string.chatting_no_app_to_open);
        }
    }

    /**
     * 应用的版本名
     */
    public static String getVersion() {
        Context context = MQApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package can't be found.
            return "";
        }
    }
}
