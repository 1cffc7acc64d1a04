/*
 * Handler for MQAccountService that ignores each message's contents and starts a new friend-list
 * request for every message it handles.
 */
package com.alletix.MQ.appFramework.service;

import android.os.Handler;
import android.os.Message;

class AccountHandler extends Handler {
	final MQAccountService service;

	AccountHandler(MQAccountService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.requestFriends();
	}
}
