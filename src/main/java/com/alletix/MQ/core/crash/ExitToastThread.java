/*
 * Shows a centered long toast with the app-exit string from a background thread; Looper.prepare
 * gives this thread the message loop Toast needs, and Looper.loop keeps it running until the
 * process is killed.
 */
package com.alletix.MQ.core.crash;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.alletix.MQ.R;

class ExitToastThread extends Thread {

	final CrashHandler crashHandler;

	ExitToastThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast toast = Toast.makeText(crashHandler.context, R.string.common_app_exit_title, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		Looper.loop();
	}

}
