/*
 * Opens the screen for typing a contact to add, with the same string as its title and its hint.
 * The fragment starts it for a result, so the entered value comes back to that fragment under
 * request code 10.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity.MobileContactFragment;
import com.yuntongxun.ecdemo.ui.settings.EditConfigureActivity;

class AddContactClickListener implements OnClickListener {
    final MobileContactFragment fragment;

    AddContactClickListener(MobileContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(),
                EditConfigureActivity.class);
        // Title and hint both use edit_add_contacts, so the empty field repeats the title.
        intent.putExtra("edit_title", fragment.getString(
                R.string.edit_add_contacts));
        intent.putExtra("edit_hint", fragment.getString(
                R.string.edit_add_contacts));
        // Request code 10 is the value the fragment's result handling must check to pick out this
        // screen's reply.
        fragment.startActivityForResult(intent, 10);
    }
}
