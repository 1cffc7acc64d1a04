package com.alletix.MQ.activity;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

/**
 * Binds one marker to a view click so that the owner opens that same marker in the map.
 */
class MarkerClickListener implements View.OnClickListener
{
	MarkerClickListener(final MQMapActivity owner, final Marker marker)
	{
		owner$ = owner;
		marker_ = marker;
	}

	@Override
	public void onClick(View v)
	{
		owner$.openMarkerInMap(marker_);
	}
	private final Marker marker_;
	final MQMapActivity owner$;
}
