/*
 * Asks MQMapActivity to open the marker captured at construction, so each view this listener is
 * attached to opens its own marker.
 */
package com.alletix.MQ.activity;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

class MarkerClickListener implements View.OnClickListener
{
	MarkerClickListener(final MQMapActivity owner, final Marker marker)
	{
		this.owner = owner;
		this.marker = marker;
	}

	@Override
	public void onClick(View v)
	{
		owner.openMarkerInMap(marker);
	}
	private final Marker marker;
	final MQMapActivity owner;
}
