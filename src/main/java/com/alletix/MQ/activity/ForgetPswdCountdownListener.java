/*
 * Drives the get-verification-code button of MQForgetPswdConfirmActivity through a countdown. The
 * button is disabled on start and relabelled on each tick; at the end it is re-enabled with its
 * original label and the stored sent code is cleared.
 */
package com.alletix.MQ.activity;

import com.alletix.MQ.R;
import com.alletix.MQ.core.util.CountdownTimer;

class ForgetPswdCountdownListener implements CountdownTimer.CountdownListener {

	final MQForgetPswdConfirmActivity activity;

	ForgetPswdCountdownListener(MQForgetPswdConfirmActivity mqForgetPswdConfirmActivity) {
		activity = mqForgetPswdConfirmActivity;
	}

	@Override
	public void onTick(int seconds) {
		// 显示倒计时提示
		activity.getKeyNumberButton.setText("重获验证码(" + seconds + ")");
	}

	@Override
	public void onFinish() {
		// 清空保存的已发送的验证码
		activity.sentKeyNumber = null;
		// 恢复获取验证码按钮的点击状态
		activity.getKeyNumberButton.setEnabled(true);
		activity.getKeyNumberButton.setText(R.string.notice_get_keynumber);
	}

	@Override
	public void onStart() {
		// 按钮不可点击
		activity.getKeyNumberButton.setEnabled(false);
	}
}
