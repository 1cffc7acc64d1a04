/*
 * Runnable posted 5 seconds after a failed friend request. It dispatches a message straight to the
 * service handler, which calls requestFriends again.
 */
package com.alletix.MQ.appFramework.service;

class FriendsFailureRetry implements Runnable {
	final FriendsCallback callback;

	FriendsFailureRetry(FriendsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.service.handler.dispatchMessage(callback.service.handler.obtainMessage());
	}
}
