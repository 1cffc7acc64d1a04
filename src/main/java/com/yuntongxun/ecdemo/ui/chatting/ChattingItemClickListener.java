/*
 * Handles clicks on chat rows by reading the ChattingRowTag stored on the clicked view and
 * branching on its type. Voice rows toggle playback through the shared VoicePlayer and mark the
 * playing row in the adapter's selectedPosition, which VoicePlayCallback clears when playback
 * ends. Image rows open a viewer over all image messages of the current session, file rows open
 * the message's local file, and type 4 is handed back to the activity. The view's tag must be a
 * ChattingRowTag or the cast fails.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.view.View;

import com.yuntongxun.ecdemo.common.AppNavigator;
import com.yuntongxun.ecdemo.common.utils.VoicePlayer;
import com.yuntongxun.ecdemo.storage.ImageDataManager;
import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.chatting.rows.ChattingRowTag;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.util.ArrayList;
import java.util.List;

public class ChattingItemClickListener implements View.OnClickListener {

    private ChattingActivity activity;

    /**
     * The extra argument is not stored; only the activity is kept.
     */
    public ChattingItemClickListener(ChattingActivity chattingActivity, String extra) {
        this.activity = chattingActivity;
    }

    @Override
    public void onClick(View view) {
        ChattingRowTag tag = (ChattingRowTag) view.getTag();
        ECMessage mCurrentMessage = tag.message;
        switch (tag.type) {
            case 2: // 音频
                if (mCurrentMessage != null) {
                    VoicePlayer voicePlayer = VoicePlayer.getInstance();
                    ChattingListAdapter adapter = activity.getChattingAdapter();
                    // Any clip already playing is stopped first, so at most one clip plays whether
                    // the user toggles off or switches to another row.
                    if (voicePlayer.isPlaying()) {
                        voicePlayer.stop();
                    }
                    // Clicking the row that is already selected acts as a stop toggle: the
                    // selection is cleared and the list redrawn without starting playback again.
                    if (adapter.selectedPosition == tag.position) {
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // A new callback is set before each play so that, when this clip finishes, the
                    // adapter's selection is cleared.
                    voicePlayer.setPlayCallback(new VoicePlayCallback(this, adapter));
                    voicePlayer.play(((ECVoiceMessageBody) tag.message.getBody()).getLocalUrl(), false);

                    adapter.setSelectedPosition(tag.position);
                    adapter.notifyDataSetChanged();
                }
                break;
           case 3: // 图片
                if (mCurrentMessage != null) {
                    // 获取同一个聊天室的所有图片消息
                    List<String> listMessageId = MessageRepository.getImageMessageIds(activity.getSessionId());
                    if (listMessageId == null || listMessageId.isEmpty()) {
                        return;
                    }
                    ArrayList<ViewImageInfo> listImageInfo = (ArrayList<ViewImageInfo>) ImageDataManager.getInstance().getImageInfos(listMessageId);
                    listMessageId.clear();
                    if (listImageInfo == null || listImageInfo.isEmpty()) {
                        return;
                    }
                    // 查找当前点击图片消息的位置索引
                    int currIndex = 0;
                    // currIndex stays 0 when the clicked message id is not found, so the viewer
                    // then opens at the first image.
                    for (int i = 0; i < listImageInfo.size(); i++) {
                        // Null entries are skipped so the id comparison below never runs on a
                        // missing image info.
                        if (listImageInfo.get(i) == null) {
                            continue;
                        }
                        ViewImageInfo imageinfo = listImageInfo.get(i);
                        if (imageinfo.getMsgId().equals(mCurrentMessage.getMsgId())) {
                            currIndex = i;
                            break;
                        }
                    }
                    AppNavigator.viewImages(activity, currIndex, listImageInfo);
                }
                break;
            case 1: // 文件
                ECFileMessageBody fileBody = (ECFileMessageBody) tag.message.getBody();
                String url = fileBody.getLocalUrl();
                AppNavigator.openFile(activity,url);
                break;
            // Type 4 delegates to the activity with the row position; any other type matches no
            // case and the click is ignored.
            case 4:
                activity.onMessageClick(mCurrentMessage, tag.position);
                break;
        }
    }
}
