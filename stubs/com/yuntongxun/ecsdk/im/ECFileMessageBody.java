/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.im): a file carried by an ECMessage (local path, name, remote url). */
package com.yuntongxun.ecsdk.im;

public class ECFileMessageBody extends ECMessageBody {

    private String localUrl;
    private String fileName;
    private String remoteUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
