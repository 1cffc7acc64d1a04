/*
 * Turns a choice in the avatar bottom dialog into a camera or gallery request. The request's
 * output goes to a fresh cache file held in owner.avatarFile, and the owner's activity result
 * later picks that file up by request code.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.core.file.FileUtils;

import java.io.IOException;

/**
 * 头像选取方式点击监听：拍照或从相册选取，图片都写入 owner.avatarFile
 */
class AvatarActionClickListener implements AdapterView.OnItemClickListener {

    /**
     * 所有者
     */
    final MQRegistFinishActivity owner;

    AvatarActionClickListener(MQRegistFinishActivity registFinishActivity) {
        this.owner = registFinishActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is closed on every tap, before the position is checked.
        owner.bottomDialog.close();
        // Position 0 takes a photo, 1 picks from the gallery; other positions only close the dialog.
        if (position != 0 && position != 1) {
            return;
        }
        try {
            // onActivityResult uploads avatarFile for both request codes.
            owner.avatarFile = FileUtils.createDirAndFile(FileUtils.getCacheDirPath(owner), "avatar.jpg");
        } catch (IOException e) {
            e.printStackTrace();
            // If the file can't be created, no activity is started and avatarFile keeps its
            // previous value.
            return;
        }
        // A file Uri of the same path is handed to both activities as EXTRA_OUTPUT, so camera and
        // gallery write to one place.
        Uri output = Uri.fromFile(owner.avatarFile);
        if (position == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            owner.startActivityForResult(intent, owner.REQUEST_CODE_TAKE_PHOTO);
        } else {
            // The gallery crops the picked image into the output file.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            owner.startActivityForResult(intent, owner.REQUEST_CODE_PICK_PHOTO);
        }
    }
}
