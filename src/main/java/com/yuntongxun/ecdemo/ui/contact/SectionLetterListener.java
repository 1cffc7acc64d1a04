/*
 * Scrolls the fragment's list to the first row of the section for a letter chosen on the side
 * letter bar.
 */
package com.yuntongxun.ecdemo.ui.contact;

import com.yuntongxun.ecdemo.ui.contact.BladeView.OnLetterSelectedListener;
import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity.MobileContactFragment;

class SectionLetterListener implements OnLetterSelectedListener {
    final MobileContactFragment fragment;

    SectionLetterListener(MobileContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String letter) {
        if (letter == null)
            return;
        // Letters map to their place in A–Z followed by "#", so "A" is 0 and "#" is 26. Any other
        // string gives -1, which is passed on to the indexer.
        int section = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter);
        int position = fragment.indexer.getPositionForSection(section);
        if (position != -1) {
            fragment.listView.setSelection(position);
        }
    }
}
