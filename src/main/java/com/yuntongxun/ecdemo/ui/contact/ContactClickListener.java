/*
 * Sends a tap on one contact row to the owning fragment's handleContactClick, using the contact
 * this listener was built with.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.view.View;
import android.view.View.OnClickListener;

import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity.MobileContactFragment;

class ContactClickListener implements OnClickListener {
    final MobileContactFragment.ContactViewHolder holder;
    /**
     * The contact is fixed when the listener is built for a row, not read from the holder on each
     * click.
     */
    private final ECContacts contact;

    ContactClickListener(MobileContactFragment.ContactViewHolder holder,
            ECContacts contacts) {
        this.holder = holder;
        this.contact = contacts;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.handleContactClick(contact);
    }
}
