/*
 * Ends a voice playback by clearing the adapter's selected position and redrawing the list, so no
 * row stays marked as playing; the listener argument is not kept.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import com.yuntongxun.ecdemo.common.utils.VoicePlayer;

class VoicePlayCallback implements VoicePlayer.PlayCallback {
    private final ChattingListAdapter adapter;

    VoicePlayCallback(ChattingItemClickListener listener, ChattingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlayFinished() {
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
