/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): receives incoming chat messages (see ECDevice.setOnChatReceiveListener). */
package com.yuntongxun.ecsdk;

public interface OnChatReceiveListener {

    void onReceivedMessage(ECMessage message);
}
