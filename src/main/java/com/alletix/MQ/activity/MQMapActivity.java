/*
 * Shows a map in one of two modes, chosen from the launch intent. With a "companyInfo" extra, the
 * company's address is geocoded asynchronously and a titled marker is placed whose info window can
 * open the spot in an external map app or a web map. Without that extra, the map shows the user's
 * location layer, and a send button returns the last fix to the caller. As LocationSource, the map
 * calls activate to start location requests with this activity as the listener and deactivate to
 * stop them. MapView lifecycle calls are forwarded from the activity's own lifecycle methods.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.transit.CoordinateConverter;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.entity.MQCompanyInfo;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

public class MQMapActivity extends MQActivitySupport implements AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;
    @ViewInject(R.id.tv_right_text)
    private TextView rightText;

    @ViewInject(R.id.mapview)
    private MapView mapView;
    /**
     * Taken from mapView after mapView.onCreate, and used by both modes.
     */
    private AMap map;
    /**
     * Last fix received in onLocationChanged; it stays null until the first one arrives, and the
     * send button checks for that.
     */
    private AMapLocation location;

    /**
     * Supplied by the map in activate and cleared in deactivate; fixes are stored and forwarded
     * only while it is set.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created lazily in activate, then destroyed and set to null in deactivate, so the next
     * activate builds a fresh one.
     */
    private LocationManagerProxy locationManager;

    private GeocodeSearch geocodeSearch;
    private MQCompanyInfo companyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_maplocation_activity);
        ViewUtils.inject(this);
        // The MapView must receive onCreate before getMap, or the map is not initialized.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        //是否为公司位置查看
        Intent intent = getIntent();
        // Company mode hides the send button because there is no own location to return.
        if (intent != null && intent.hasExtra("companyInfo")) {
            companyInfo = intent.getParcelableExtra("companyInfo");
            rightText.setVisibility(View.GONE);
            searchCompanyAddress();
        } else {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("发送");
            setupMyLocation();
        }

        titleView.setText("位置信息");
    }

    private void searchCompanyAddress() {
        if (companyInfo != null) {
            showLoading(getString(R.string.waiting_location));
            map.setOnMarkerClickListener(this);// 设置marker可点击
            map.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
            // A null city is replaced by an empty string so the query always gets a non-null city.
            String city = "";
            if (companyInfo.getCity() != null) {
                city = companyInfo.getCity();
            }
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            GeocodeQuery query = new GeocodeQuery(companyInfo.getAddress(), city);
            // The result arrives later in onGeocodeSearched, which adds the marker.
            geocodeSearch.getFromLocationNameAsyn(query);
        }
    }

    private void setupMyLocation() {
        // The progress shown here is dismissed on the first fix in onLocationChanged or in
        // deactivate.
        showProgress(getString(R.string.waiting_location), false);
        MyLocationStyle locationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        // 自定义精度范围的圆形边框颜色
        locationStyle.strokeColor(Color.BLACK);
        // 自定义精度范围的圆形填充颜色
        locationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        locationStyle.strokeWidth(1f);
        map.setMyLocationStyle(locationStyle);
        // Setting this activity as the source and then enabling the location layer makes the map
        // call activate, which starts the updates.
        map.setLocationSource(this);// 设置定位监听
        map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        map.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    @OnClick({R.id.left_back_btn, R.id.tv_right_text})
    private void onViewClick(View view) {
        if (view.getId() == R.id.left_back_btn) {
            finish();
        } else if (view.getId() == R.id.tv_right_text && location != null) {
            // Reuses the launching intent as the result. The values come from the last fix stored
            // in onLocationChanged; before a fix the button does nothing.
            Intent intent = getIntent();
            intent.putExtra("latitude", location.getLatitude());
            intent.putExtra("longitude", location.getLongitude());
            intent.putExtra("address", location.getAddress());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates and releases the manager while the activity is paused.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // The send button is hidden while the provider is off and shown again in
        // onProviderEnabled.
        rightText.setVisibility(View.GONE);
    }

    @Override
    public void onProviderEnabled(String provider) {
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dismissProgress();
        // After deactivate has cleared the listener, a late fix is dropped, though the progress is
        // still dismissed.
        if (locationListener != null && amapLocation != null) {
            location = amapLocation;
            locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            // Requests updates from the "lbs" provider at most every 2000 ms and only after a move
            // of at least 10 m, delivered to onLocationChanged(AMapLocation).
            locationManager.requestLocationData("lbs", 2000L, 10.0F, this);
        }
    }

    @Override
    public void deactivate() {
        dismissProgress();
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        // Returning null here while getInfoWindow returns a view makes the map use the whole
        // custom window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds the window from the marker's title and snippet. Its button passes the marker to
        // MarkerClickListener together with this activity.
        View view = getLayoutInflater().inflate(
                R.layout.poikeywordsearch_uri, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(marker.getTitle());

        TextView snippet = (TextView) view.findViewById(R.id.snippet);
        snippet.setText(marker.getSnippet());
        ImageButton button = (ImageButton) view
                .findViewById(R.id.start_amap_app);
        button.setOnClickListener(new MarkerClickListener(this, marker));
        return view;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning false leaves the map's default marker handling in place after the info window
        // is shown.
        return false;
    }

    /**
     * Uses the installed map app's view URI when isAmapInstalled is true, and a web map URL
     * otherwise. For a marker titled X at 39.9, 116.4, the web query is
     * "dev=0&q=39.9,116.4&name=X".
     */
    public void openMarkerInMap(Marker marker) {

        if (isAmapInstalled()) {
            String uri = "androidamap://viewMap?sourceApplication="
                    + getAppName() + "&poiname=" + marker.getTitle() + "&lat="
                    + marker.getPosition().latitude + "&lon="
                    + marker.getPosition().longitude + "&dev=0";
            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse(uri));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            StringBuilder buffer = new StringBuilder();
            buffer.append("http://mo.amap.com/?");
            buffer.append("dev=0&q=").append(marker.getPosition().latitude)
                    .append(",");
            buffer.append(marker.getPosition().longitude).append("&name=")
                    .append(marker.getTitle());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(buffer.toString());
            intent.setData(uri);
            startActivity(intent);
        }

    }

    /**
     * 获取当前应用程序的名字
     */
    public String getAppName() {
        // Reads the application label from this package's ApplicationInfo; the name goes into the
        // app URI as sourceApplication.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public boolean isAmapInstalled() {
        // getPackageInfo throws NameNotFoundException when the package is absent, so a non-null
        // result means the map app is installed.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    "com.autonavi.minimap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo != null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        dismissProgress();
        // Only rCode 0 with at least one address places a marker. The first address is used,
        // map.clear removes any earlier marker, and the camera zooms to level 15.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LogUtil.log(MQMapActivity.class.getSimpleName(), "onGeocodeSearched搜索到位置信息" + address);
                map.clear();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(CoordinateConverter.toLatLng(address.getLatLonPoint()));
                // companyInfo is non-null here because the geocode search starts only when it is
                // set.
                markerOptions.title(companyInfo.getName());
                markerOptions.snippet(address.getFormatAddress());
                markerOptions.visible(true);
                map.addMarker(markerOptions);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        CoordinateConverter.toLatLng(address.getLatLonPoint()), 15));
            } else {
                showToastById(R.string.no_result);
            }
        } else if (rCode == 27) {
            showToastById(R.string.error_network);
        } else if (rCode == 32) {
            showToastById(R.string.error_key);
        } else {
            showToastOnUiThread(getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

}
