/*
 * Asks MQForgetPswdConfirmActivity to send a verification code to the given phone number, with
 * type "1".
 */
package com.alletix.MQ.activity;

class SendKeyNumberRunnable implements Runnable {

	final MQForgetPswdConfirmActivity activity;
	private final String phoneNumber;

	SendKeyNumberRunnable(MQForgetPswdConfirmActivity mqForgetPswdConfirmActivity, String phone) {
		activity = mqForgetPswdConfirmActivity;
		phoneNumber = phone;
	}

	@Override
	public void run() {
		activity.sendKeyNumberWithType(phoneNumber, "1");
	}
}
