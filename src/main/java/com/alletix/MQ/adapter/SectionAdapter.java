package com.alletix.MQ.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter of a list indexed by letter sections (LetterView).
 */
public abstract class SectionAdapter extends BaseAdapter {

	/**
	 * The position of the first row of the section with the given index, or -1 when the section has no row.
	 */
	public abstract int getPositionForSection(int section);
}
