package com.alletix.MQ.activity;

import android.graphics.BitmapFactory;

import com.google.zxing.WriterException;
import com.alletix.MQ.core.common.ScreenUtils;
import com.alletix.MQ.core.file.FileUtils;
import com.alletix.MQ.core.zxing.encoding.QrCodeEncoder;

/**
 * Builds or loads the user's QR bitmap off the UI thread, then hands the display step to the UI
 * thread.
 */
class QRCodeLoadRunnable implements Runnable {
    final MQUserQRCodeActivity qrActivity;

    QRCodeLoadRunnable(MQUserQRCodeActivity qrActivity) {
        this.qrActivity = qrActivity;
    }

    @Override
    public void run() {
        // With no file at qrCodePath, the QR image is encoded from mqCode at the full screen width.
        if (!FileUtils.fileExists(qrActivity.qrCodePath)) {
            try {
                qrActivity.qrBitmap = QrCodeEncoder.createQrBitmap(qrActivity.mqCode, ScreenUtils.getScreenWidth());
                // A failed save leaves an empty file behind, which is removed.
                if (!FileUtils.saveBitmap(qrActivity.qrBitmap, qrActivity.qrCodePath)) {
                    FileUtils.deleteFile(qrActivity.qrCodePath);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.outWidth = ScreenUtils.getScreenWidth();
            // With a file present, the bitmap is decoded from that file instead of being encoded
            // again.
            qrActivity.qrBitmap = BitmapFactory.decodeFile(qrActivity.qrCodePath, options);
        }

        // Posted on every path, including when encoding failed and qrBitmap was not set.
        qrActivity.runOnUiThread(new QRCodeImageUpdater(this));
    }
}
