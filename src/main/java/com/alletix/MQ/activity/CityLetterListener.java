/*
 * Scrolls the city list to the section for the letter picked on the LetterView and flashes that
 * letter in the owner's toast.
 */
package com.alletix.MQ.activity;

import com.alletix.MQ.core.widget.LetterView;

class CityLetterListener implements LetterView.OnLetterChangedListener
{
	CityLetterListener(final MQChoiceCityActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLetterChanged(int index, String key)
	{
		// An index of -1 is ignored, leaving both the list and the toast unchanged.
		if (index != -1)
		{
			int position = owner.cityAdapter.getPositionForSection(index);
			owner.cityListView.setSelection(position);
			owner.toastText.setText(key);
			owner.toast.show();
		}
	}
	final MQChoiceCityActivity owner;
}
