/*
 * Swaps the fragment held by a container view; MQActivitySupport implements it.
 */
package com.alletix.MQ.core.callback;

import com.alletix.MQ.core.fragment.MQFragment;

public interface FragmentSwitcher {

	// 替换某个Fragment
	boolean replaceFragment(int viewId, MQFragment fragment);
}
