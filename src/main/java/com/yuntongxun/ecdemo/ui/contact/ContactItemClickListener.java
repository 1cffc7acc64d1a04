/*
 * Handles taps on the contact list in two ways, chosen by the fragment's mode. In mode 1 a tap
 * opens the person detail screen. In any other mode it toggles the row in the static
 * selectedPositions set, reports the new count and redraws the list.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alletix.MQ.R;
import com.alletix.MQ.activity.MQPersonDetailActivity;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity.MobileContactFragment;

class ContactItemClickListener implements OnItemClickListener {
    final MobileContactFragment fragment;

    ContactItemClickListener(MobileContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Positions from the list count header views, but adapter items do not, so taps on headers
        // are dropped and the rest are shifted. With 1 header, list position 3 is adapter item 2.
        int headCount = fragment.listView.getHeaderViewsCount();
        if (position < headCount) {
            return;
        }
        position -= headCount;
        if (fragment.adapter == null || fragment.adapter.getItem(position) == null) {
            return;
        }

        // In selection mode a second tap on a row removes it again. The set is static, so it holds
        // indices for every instance of the fragment and must be cleared elsewhere between uses.
        if (fragment.mode != 1) {
            if (MobileContactFragment.selectedPositions.contains(Integer.valueOf(position))) {
                MobileContactFragment.selectedPositions.remove(Integer.valueOf(position));
            } else {
                MobileContactFragment.selectedPositions.add(Integer.valueOf(position));
            }
            fragment.updateSelectedCount(MobileContactFragment.selectedPositions.size());
            fragment.adapter.notifyDataSetChanged();
            return;
        }

        ECContacts contact = fragment.adapter
                .getItem(position);
        // A contact id of "-1" marks a row with no real contact, so a toast is shown instead.
        if ((contact == null) || "-1".equals(contact.getContactId())) {
            ToastUtil.showMessage(R.string.contact_none);
            return;
        }
        // -100 is the value FriendStatusCallback stores when a server entry has no friendStatus,
        // so contacts with no known status do not open the detail screen.
        if (contact.getFriendStatus() != -100) {
            Intent intent = new Intent(fragment.getActivity(),
                    MQPersonDetailActivity.class);
            intent.putExtra("mobile", contact.getPhoneNumber());
            intent.putExtra("display_name", contact.getDisplayName());
            intent.putExtra("clearWhenDelete", true);
            fragment.startActivity(intent);
        }
    }
}
