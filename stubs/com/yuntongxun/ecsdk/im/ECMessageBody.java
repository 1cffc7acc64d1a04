/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.im): the content of an ECMessage. */
package com.yuntongxun.ecsdk.im;

public abstract class ECMessageBody {
}
