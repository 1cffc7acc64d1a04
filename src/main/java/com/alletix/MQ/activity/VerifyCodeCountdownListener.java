/*
 * Drives the get-code button through a countdown. The button is disabled on start and relabelled
 * with the remaining count on each tick. On finish it is re-enabled and given back its normal
 * label, and the owner's randomKeyNumber is cleared.
 */
package com.alletix.MQ.activity;

import com.alletix.MQ.R;
import com.alletix.MQ.core.util.CountdownTimer;

class VerifyCodeCountdownListener implements CountdownTimer.CountdownListener
{
	VerifyCodeCountdownListener(final MQRegistActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFinish()
	{
		owner.randomKeyNumber = null;
		owner.getKeyNumberButton.setEnabled(true);
		owner.getKeyNumberButton.setText(R.string.notice_get_keynumber);
	}

	@Override
	public void onStart()
	{
		owner.getKeyNumberButton.setEnabled(false);
	}

	@Override
	public void onTick(int count)
	{
		// If count is 30, for example, the label reads "重获验证码(30)".
		owner.getKeyNumberButton.setText("重获验证码(" + count + ")");
	}
	final MQRegistActivity owner;
}
