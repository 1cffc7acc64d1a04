/*
 * Settings screen for the two new-message options and account actions. On creation each toggle
 * item is checked from its stored preference. One injected click handler dispatches all button
 * clicks: a toggle click flips its item and saves the new state, password and about open other
 * screens, and logout goes through a confirmation dialog whose result is handled by
 * SettingLogoutDialogListener.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SettingKey;
import com.yuntongxun.ecdemo.common.view.SettingItem;

import java.io.InvalidClassException;

public class MQMeSettingActivity extends MQActivitySupport {

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;

    @ViewInject(R.id.settings_new_msg_sound)
    private SettingItem newMsgSoundItem;
    @ViewInject(R.id.settings_new_msg_shake)
    private SettingItem newMsgShakeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_setting_layout);
        ViewUtils.inject(this);
        titleView.setText(R.string.my_setting);
        // Reflects the stored value, or the key's default when nothing has been saved yet.
        newMsgSoundItem.setChecked(readSetting(SettingKey.SETTINGS_NEW_MSG_SOUND));
        newMsgShakeItem.setChecked(readSetting(SettingKey.SETTINGS_NEW_MSG_SHAKE));
    }

    @OnClick({R.id.left_back_btn, R.id.about_app_layout, R.id.change_pswd_layout, R.id.btn_logout_account, R.id.settings_new_msg_sound, R.id.settings_new_msg_shake})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_back_btn:
                finish();
                break;
            case R.id.settings_new_msg_sound:
                // Mode 0 is sound and 1 is shake; any other mode does nothing.
                onSettingToggled(0);
                break;
            case R.id.settings_new_msg_shake:
                onSettingToggled(1);
                break;
            case R.id.change_pswd_layout:
                openActivity(MQChangePswdActivity.class,false);
                break;
            case R.id.about_app_layout:
                openIntent(new Intent(this, MQAboutActivity.class),false);
                break;
            case R.id.btn_logout_account:
                showExitDialog();
                break;
        }
    }

    public void showExitDialog() {
        // The exit dialog has cancel and exit buttons, and its listener gets this activity so it
        // can act on the choice.
        MQConfirmDialog.newInstance(getString(R.string.alter_notice_exit_message),
                getString(R.string.cancel),
                getString(R.string.exit),
                MQConfirmDialog.MODE_MESSAGE, false,
                new SettingLogoutDialogListener(MQMeSettingActivity.this))
                .show(fragmentManager, "exit_app_dialog");
    }

    private boolean readSetting(SettingKey key) {
        // The key's default is cast to Boolean, so a key whose default is not a Boolean would
        // throw here.
        return PreferenceUtil.getSharedPreferences().getBoolean(key.getKey(), (Boolean) key.getDefaultValue());
    }

    protected void onSettingToggled(int mode) {
        try {
            if (mode == 0) {
                if (newMsgSoundItem != null) {
                    // Toggling first and then saving isChecked keeps the stored value equal to
                    // what the item now shows.
                    newMsgSoundItem.toggle();
                    PreferenceUtil.savePreference(SettingKey.SETTINGS_NEW_MSG_SOUND, newMsgSoundItem.isChecked(), true);
                    LogUtils.d("com.alletix.new_msg_sound " + newMsgSoundItem.isChecked());
                }
            } else if (mode == 1) {
                if (newMsgShakeItem != null) {
                    newMsgShakeItem.toggle();
                    PreferenceUtil.savePreference(SettingKey.SETTINGS_NEW_MSG_SHAKE, newMsgShakeItem.isChecked(), true);
                    LogUtils.d("com.alletix.new_msg_shake " + newMsgShakeItem.isChecked());
                }
            }
        } catch (InvalidClassException e) {
            // A failed save is only printed, and the item stays toggled.
            e.printStackTrace();
        }

    }
}
