/*
 * Opens the camera once the preview surface exists and shows a portrait preview. Each preview
 * frame reaches onPreviewFrame, which tries to decode a QR code from the frame's luminance. The
 * first frame that decodes sets the result and finishes the activity; frames with no code are
 * dropped. The camera is released when the surface is destroyed or when opening fails.
 */
package com.alletix.MQ.core.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alletix.MQ.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码: 从摄像头的预览帧中识别, 识别到后以"result"返回文字(RESULT_OK)。
 * 摄像头无法打开时直接关闭(RESULT_CANCELED)。
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait matches the 90-degree rotation given to the preview below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.mq_capture_layout);
        SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera. A failing or null open ends in the catch.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // Only the on-screen preview turns; the frame data keeps the sensor's landscape
            // layout.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // 没有摄像头或摄像头被占用
            releaseCamera();
            // No result is set here, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera as the surface goes away, so it is not left held.
        releaseCamera();
    }

    /**
     * Decodes one NV21 preview frame; on a QR code, returns its text and closes.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Example: a 640x480 preview gives a source covering the whole 640x480 frame, with no
        // horizontal mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Throws a ReaderException subclass when no readable code is found.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // 这一帧中没有可识别的二维码
        } finally {
            // Clears the reader's state so one frame's attempt does not affect the next.
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field makes a second call a no-op, for example after a failed open
            // followed by surfaceDestroyed.
            camera = null;
        }
    }
}
