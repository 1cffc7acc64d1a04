package com.yuntongxun.ecdemo.ui.chatting.rows;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * 行中可点击视图的 tag, 供 ChattingItemClickListener 判断点了什么
 */
public class ChattingRowTag {

    public final ECMessage message;
    /** 1 文件, 2 语音, 3 图片, 4 其它(交给 ChattingActivity.onMessageClick) */
    public final int type;
    public final int position;

    public ChattingRowTag(ECMessage message, int type, int position) {
        this.message = message;
        this.type = type;
        this.position = position;
    }
}
