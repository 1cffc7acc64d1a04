/*
 * Immutable holder of one image to view: the id of the message it belongs to, its local file path
 * and its network address.
 */
package com.yuntongxun.ecdemo.ui.chatting;

/**
 * 查看图片时的一张图片: 所属消息, 本地路径和网络地址
 */
public class ViewImageInfo {

    private final String msgId;
    private final String localUrl;
    private final String remoteUrl;

    public ViewImageInfo(String msgId, String localUrl, String remoteUrl) {
        this.msgId = msgId;
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
