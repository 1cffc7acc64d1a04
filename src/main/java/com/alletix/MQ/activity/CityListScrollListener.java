/*
 * Keeps the floating section header of the city list in step with scrolling. It finds the section
 * of the first visible row and highlights that letter in the index bar unless the user is touching
 * the bar. It sets the overlay text to that row's sort letter and pushes the overlay upward as the
 * next section's header approaches the top.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 城市列表滚动监听
 */
class CityListScrollListener implements AbsListView.OnScrollListener {

    /**
     * 所有者
     */
    final MQChoiceCityActivity owner;

    // > 方法 ==========================================================================================

    /**
     * 初始化城市列表滚动监听
     * @param choiceCityActivity 选择城市活动
     */
    CityListScrollListener(MQChoiceCityActivity choiceCityActivity) {
        this.owner = choiceCityActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A section of -1 means the first visible row maps to no section, and then nothing is
        // updated.
        int section = owner.cityAdapter.getSectionForPosition(firstVisibleItem);
        if (section != -1) {
            if (!owner.letterView.isTouching()) {
                owner.letterView.setSelectedIndex(section);
            }
            int nextSection = section + 1;
            // This is true when the row just after the first visible one starts the next section,
            // so that section's header is about to reach the top.
            if (owner.cityAdapter.getPositionForSection(nextSection) == firstVisibleItem + 1) {
                View firstSectionView = view.getChildAt(0);
                if (firstSectionView == null) {
                    return;
                }
                // Example: a first child whose bottom is at 20px, with overlay text 30px tall,
                // gives offset -10, so the overlay moves up 10px. A bottom of 40 gives 10, and the
                // padding resets to 0.
                int offset = firstSectionView.getBottom() - owner.overlayText.getHeight();
                if (offset <= 0) {
                    owner.overlayView.setPadding(0, offset, 0, 0);
                } else {
                    owner.overlayView.setPadding(0, 0, 0, 0);
                }
            } else {
                owner.overlayView.setPadding(0, 0, 0, 0);
            }
            owner.overlayText.setText(owner.cityAdapter.getCityItem(firstVisibleItem).getSortLetter());
        }
    }

}
