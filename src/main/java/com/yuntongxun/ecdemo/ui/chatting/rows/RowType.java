/*
 * Maps a row key to the row number the adapter uses. fromValue finds a key by linear search over
 * the ten constants.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

/**
 * 行的种类. 键为 "C" + 消息类型码 + "T"(发出)或"R"(收到), 编号为 ChattingListAdapter 中行的编号:
 * 1 文字, 2 语音, 3 文件, 4 图片, 8 未知. 同一种消息两个方向用同一行.
 */
public enum RowType {

    DESCRIPTION_ROW_RECEIVED("C2000R", 1),
    DESCRIPTION_ROW_TRANSMIT("C2000T", 1),
    VOICE_ROW_RECEIVED("C60R", 2),
    VOICE_ROW_TRANSMIT("C60T", 2),
    FILE_ROW_RECEIVED("C1024R", 3),
    FILE_ROW_TRANSMIT("C1024T", 3),
    IMAGE_ROW_RECEIVED("C200R", 4),
    IMAGE_ROW_TRANSMIT("C200T", 4),
    UNKNOWN_ROW_RECEIVED("C0R", 8),
    UNKNOWN_ROW_TRANSMIT("C0T", 8);

    private final String key;
    private final int id;

    RowType(String key, int id) {
        this.key = key;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return 该键的种类, 没有时为 null
     */
    public static RowType fromValue(String key) {
        // Exact, case-sensitive match, so C200T gives IMAGE_ROW_TRANSMIT with id 4. A null or
        // unknown key returns null.
        for (RowType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
