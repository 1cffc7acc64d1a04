/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): the result of a request; errorCode 200 is success. */
package com.yuntongxun.ecsdk;

public class ECError {

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
