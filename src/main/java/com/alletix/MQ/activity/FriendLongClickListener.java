/*
 * On a long press in MQGroupFriendListActivity's friend list, builds and shows a bottom menu
 * dialog listing the actions from group_item_action_array. Its rows are wired to a
 * FriendActionClickListener for the pressed friend. The dialog is stored in the activity's
 * listHolder so the action listener can dismiss it.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.widget.bottom.view.BottomViewDialog;
import com.alletix.MQ.R;
import com.alletix.MQ.entity.MQFriendInfo;

class FriendLongClickListener implements AdapterView.OnItemLongClickListener {

	final MQGroupFriendListActivity activity;

	FriendLongClickListener(MQGroupFriendListActivity mqGroupFriendListActivity) {
		activity = mqGroupFriendListActivity;
	}

	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
	    // The item is fetched through the adapter view, so the position needs no manual offset.
	    MQFriendInfo friend = (MQFriendInfo) parent.getItemAtPosition(position);
	    
        // 显示操作菜单
	    activity.listHolder = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, R.layout.bottom_view);
	    activity.listHolder.setAnimation(R.style.BottomToTopAnim);
	    activity.listHolder.show(false);
	    
        String stringArr[] = activity.getResources().getStringArray(R.array.group_item_action_array);
        
        View contentView = activity.listHolder.getView();
        ListView actionList = (ListView) contentView.findViewById(R.id.bottom_action_list);
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(activity, R.layout.bottom_view_item, stringArr);
        actionList.setAdapter(adapter);
        actionList.setOnItemClickListener(new FriendActionClickListener(this, friend));
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
	}
}
