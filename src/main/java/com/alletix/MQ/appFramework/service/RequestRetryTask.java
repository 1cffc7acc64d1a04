/*
 * Runnable posted when no network is available. It dispatches a message to the service handler,
 * which calls requestFriends again.
 */
package com.alletix.MQ.appFramework.service;

class RequestRetryTask implements Runnable {
	final MQAccountService service;
	RequestRetryTask(MQAccountService service) {
		this.service = service;
	}
	@Override
	public void run() {
		service.handler.dispatchMessage(service.handler.obtainMessage());
	}
}
