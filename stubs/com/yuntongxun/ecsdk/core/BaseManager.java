/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.core): a manager bound to the device's CoreManager. */
package com.yuntongxun.ecsdk.core;

public abstract class BaseManager {

    protected CoreManager coreManager;

    public void setCoreManager(CoreManager coreManager) {
        this.coreManager = coreManager;
    }
}
