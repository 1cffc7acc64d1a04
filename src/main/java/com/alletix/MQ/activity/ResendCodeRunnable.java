/*
 * Asks the registration screen to request the verification code again for the stored phone number,
 * passing the fixed second argument "1".
 */
package com.alletix.MQ.activity;

// 重新发送验证码
class ResendCodeRunnable implements Runnable
{
	ResendCodeRunnable(final MQRegistActivity owner, final String phone)
	{
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void run()
	{
		owner.sendKeyNumberRequest(phone, "1");
	}

	final MQRegistActivity owner;
	private final String phone;
}
