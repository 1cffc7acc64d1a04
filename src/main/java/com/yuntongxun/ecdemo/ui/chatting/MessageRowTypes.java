/*
 * Maps ECMessage types to the numbers the chat adapter uses to pick a row renderer. toCode gives
 * the code that getRow puts into its lookup key, while getRowType pairs type and direction into a
 * RowType id.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import com.yuntongxun.ecdemo.ui.chatting.rows.RowType;
import com.yuntongxun.ecsdk.ECMessage;

public class MessageRowTypes {

    public static int toCode(ECMessage.Type type) {
        // Types other than text, voice, file and image all get 0.
        return type == ECMessage.Type.TXT ? 2000
                : type == ECMessage.Type.VOICE ? 60
                : type == ECMessage.Type.FILE ? 1024
                : type == ECMessage.Type.IMAGE ? 200
                : 0;
    }

    /**
     * 获取消息类型
     *
     * @param msg 消息对象
     */
    public static Integer getRowType(ECMessage msg) {
        ECMessage.Type type = msg.getType();
        ECMessage.Direction direction = msg.getDirection();

        // Any direction other than RECEIVE picks the transmit row, and any type outside the four
        // handled ones returns -1.
        return type == ECMessage.Type.TXT ? direction == ECMessage.Direction.RECEIVE ? RowType.DESCRIPTION_ROW_RECEIVED.getId() : RowType.DESCRIPTION_ROW_TRANSMIT.getId()
                : type == ECMessage.Type.VOICE ? direction == ECMessage.Direction.RECEIVE ? RowType.VOICE_ROW_RECEIVED.getId() : RowType.VOICE_ROW_TRANSMIT.getId()
                : type == ECMessage.Type.FILE ? direction == ECMessage.Direction.RECEIVE ? RowType.FILE_ROW_RECEIVED.getId() : RowType.FILE_ROW_TRANSMIT.getId()
                : type == ECMessage.Type.IMAGE ? direction == ECMessage.Direction.RECEIVE ? RowType.IMAGE_ROW_RECEIVED.getId() : RowType.IMAGE_ROW_TRANSMIT.getId()
                : Integer.valueOf(-1);


    }

}
