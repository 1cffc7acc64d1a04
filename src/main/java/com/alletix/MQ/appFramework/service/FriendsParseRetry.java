/*
 * Runnable posted after a friend response fails to parse. Dispatching a message directly to the
 * service handler makes it call requestFriends at once.
 */
package com.alletix.MQ.appFramework.service;

class FriendsParseRetry implements Runnable {
	final FriendsCallback callback;

	FriendsParseRetry(FriendsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.service.handler.dispatchMessage(callback.service.handler.obtainMessage());
	}
}
