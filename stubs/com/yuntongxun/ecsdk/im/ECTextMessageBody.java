/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.im): the text of an ECMessage of type TXT. */
package com.yuntongxun.ecsdk.im;

public class ECTextMessageBody extends ECMessageBody {

    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
