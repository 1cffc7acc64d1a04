/*
 * Android Handler that holds a reference to its MQFragment and dispatches each message the default
 * way.
 */
package com.alletix.MQ.core.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
	final MQFragment fragment;

	FragmentHandler(MQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}
}
