/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.core): a request sent to the cloud, known by its serial number. */
package com.yuntongxun.ecsdk.core;

public interface ServiceRequest {

    /** Whether the request went out. */
    boolean isSuccess();

    int getSerialNumber();
}
