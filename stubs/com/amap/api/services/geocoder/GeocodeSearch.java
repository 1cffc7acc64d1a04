package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch. Nothing is asked of a server: addresses are
 * looked up in the small table below (cities and districts with their coordinates), and the answer
 * comes on the main looper with rCode 0, its list empty when the table has no match.
 */
public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    /** City, district ("" for the city itself), latitude, longitude. */
    private static final String[][] PLACES = {
            {"北京市", "", "39.904989", "116.405285"},
            {"北京市", "东城区", "39.917544", "116.418757"},
            {"北京市", "朝阳区", "39.921489", "116.486409"},
            {"北京市", "海淀区", "39.956074", "116.310316"},
            {"上海市", "", "31.231706", "121.472644"},
            {"上海市", "浦东新区", "31.221517", "121.544379"},
            {"上海市", "徐汇区", "31.188523", "121.436525"},
            {"广州市", "", "23.125178", "113.280637"},
            {"广州市", "天河区", "23.124680", "113.361200"},
            {"深圳市", "", "22.547000", "114.085947"},
            {"深圳市", "南山区", "22.531221", "113.929430"},
            {"杭州市", "", "30.287459", "120.153576"},
            {"成都市", "", "30.659462", "104.065735"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(find(query.getLocationName(), query.getCity()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, 0);
                }
            }
        });
    }

    /**
     * The city is the query's city, or else the one the address names. Within it the district the
     * address names wins over the city itself.
     */
    private static List<GeocodeAddress> find(String name, String city) {
        name = name == null ? "" : name;
        String[] found = null;
        for (String[] place : PLACES) {
            String shortCity = place[0].substring(0, place[0].length() - 1);
            boolean inCity = city == null || city.isEmpty() ? name.contains(shortCity) : city.startsWith(shortCity);
            if (inCity && (place[1].isEmpty() ? found == null : name.contains(place[1]))) {
                found = place;
            }
        }
        List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
        if (found != null) {
            addresses.add(new GeocodeAddress(found[0] + found[1],
                    new LatLonPoint(Double.parseDouble(found[2]), Double.parseDouble(found[3]))));
        }
        return addresses;
    }
}
