/*
 * Toggles a friend in the activity's selection when their row is tapped, reading and changing the
 * activity's friends, selectedFriends and personAdapter directly.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQFriendInfo;

class PersonItemClickListener implements AdapterView.OnItemClickListener {
    final MQSharePositionChoicePersonActivity personActivity;

    PersonItemClickListener(MQSharePositionChoicePersonActivity personActivity) {
        this.personActivity = personActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes friends directly, so rows must stay in the same order as that
        // list.
        MQFriendInfo friendInfo = personActivity.friends.get(position);

        // A second tap on a selected friend removes them, so each tap toggles.
        if (personActivity.selectedFriends.contains(friendInfo)) {
            personActivity.selectedFriends.remove(friendInfo);
        } else {
            personActivity.selectedFriends.add(friendInfo);
        }

        // The whole selection is passed after every tap, not just the friend that changed.
        personActivity.personAdapter.setCheckedFriends(personActivity.selectedFriends);
    }
}
