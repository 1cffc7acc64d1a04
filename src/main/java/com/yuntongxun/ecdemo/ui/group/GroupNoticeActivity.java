/*
 * Lists the text notices kept in session 10089 as "time, newline, text" lines, and marks that
 * session read when the screen opens. A TXT message with only its session id set is the condition
 * given to ChattingMessageLoader. Each loaded message is turned into a string before the loader's
 * cursor is set to null, so the ArrayAdapter holds only those strings.
 */
package com.yuntongxun.ecdemo.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.yuntongxun.ecdemo.common.utils.DateUtil;
import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.chatting.ChattingMessageLoader;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组通知: 系统账号 10089 发来的消息, 打开后记为已读
 */
public class GroupNoticeActivity extends MQActivitySupport implements View.OnClickListener {

    private static final String NOTICE_SESSION = "10089";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_notice_activity);
        ((TextView) findViewById(R.id.activity_main_title)).setText(R.string.group_notice_title);
        findViewById(R.id.left_back_btn).setOnClickListener(this);

        ECMessage condition = ECMessage.createECMessage(ECMessage.Type.TXT);
        condition.setSessionId(NOTICE_SESSION);
        ChattingMessageLoader loader = new ChattingMessageLoader(this, condition);
        loader.loadData();
        List<String> notices = new ArrayList<String>();
        for (int i = 0; i < loader.getCount(); i++) {
            ECMessage message = loader.getItem(i);
            // A message whose body is not text still gets a line, with an empty second line.
            String text = message.getBody() instanceof ECTextMessageBody
                    ? ((ECTextMessageBody) message.getBody()).getMessage() : "";
            notices.add(DateUtil.formatTime(message.getMsgTime(), 2) + "\n" + text);
        }
        // Nothing is read from the loader after this point, since the strings were built in the
        // loop above.
        loader.setCursor(null);
        MessageRepository.markRead(NOTICE_SESSION);
        ((ListView) findViewById(R.id.group_notice_lv)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, notices));
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
