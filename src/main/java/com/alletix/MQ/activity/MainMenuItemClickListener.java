/*
 * Routes a tap in the main drop-down menu. Position 0 opens add-friend, position 1 opens
 * add-company and position 2 starts the zxing CaptureActivity for a result under request code
 * 0x12. Any other position only closes the menu.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.core.zxing.activity.CaptureActivity;

/**
 * 主页菜单点击监听器
 */
class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 所有者
	 */
	final MQMainActivity owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化点击监听器
	 * @param mainActivity 主页
	 */
    MainMenuItemClickListener(MQMainActivity mainActivity) {
		this.owner = mainActivity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            owner.openActivity(MQCircleAddFriendActivity.class, false);
        } else if (position == 1) {
            owner.openActivity(MQCircleAddCompanyActivity.class, false);
        } else if (position == 2) {
            owner.openActivityForResult(CaptureActivity.class, 0x12);
        }

        // The menu is dismissed after every tap, including positions that open nothing.
        owner.dropDownMenu.dismiss();
    }
}
