/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.im): a picture carried by an ECMessage. */
package com.yuntongxun.ecsdk.im;

public class ECImageMessageBody extends ECFileMessageBody {
}
