/*
 * Callback that receives a clicked view to handle.
 */
package com.alletix.MQ.core.callback;

import android.view.View;

public interface ViewClickHandler {

	public void handleClick(View v);
	
}
