/*
 * Shows the user's QR code. onCreate reads the code text from the intent, and if it is present,
 * generateQrCode shows a loading notice and starts QRCodeLoadRunnable on a new thread. The path,
 * code, image view and bitmap fields are package-visible, so that runnable can reach them.
 * onDestroy recycles the bitmap.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.file.FileUtils;

public class MQUserQRCodeActivity extends MQActivitySupport {
	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	
	String qrCodePath;
	String mqCode;
	
	@ViewInject(R.id.iv_qrcode)
	ImageView qrCodeView;
	
	Bitmap qrBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mq_user_qrcode_layout);
		ViewUtils.inject(this);
		titleView.setText(R.string.my_qrcode);
		
		// The path is resolved before encoding starts, so it is already set when the worker thread
		// runs.
		qrCodePath = FileUtils.getQrCodePath(this);
		
		Intent intent = getIntent();
		if(intent != null) {
			// Without an mqCode extra nothing is encoded, and the image view stays empty.
			if(intent.hasExtra("mqCode")) {
				mqCode = intent.getStringExtra("mqCode");
			
				generateQrCode();
			}
		}
	}
	
	private void generateQrCode() {
		showLoading(getString(R.string.notice_encoding_qrcode));
		
		// Encoding runs off the UI thread so the loading notice can show while it works.
		new Thread(new QRCodeLoadRunnable(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate is the only place encoding starts, so the bitmap stays shown until the screen
		// is destroyed.
		if(qrBitmap != null) {
			// Recycling frees the pixel memory at once, and the field is set to null so nothing
			// later touches the recycled bitmap.
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}
	
	@OnClick({R.id.left_back_btn})
	private void  onBackClick(View v) {
		this.finish();
	}
}
