/*
 * Shows an AMap 2D map either to view a given place or to pick a meeting place. With a positive
 * "LOCATION_LAT" extra the camera jumps to that point, the picking widgets are hidden, and a
 * marker is added when a name is passed. Otherwise the activity acts as the map's LocationSource:
 * activate requests one high-accuracy fix, onLocationChanged centres the camera and records latLng
 * and cityCode, and the search view opens SearchLocationActivity, whose returned point moves the
 * camera. While addressStr is null, each finished camera move is reverse-geocoded into the labels.
 * Submit returns the address text and latLng to the caller.
 */
package com.welronia.klf.modle.home.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.klf.R;

public class SelectLocationActivity extends BaseTitleBarActivity
        implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Set by the map in activate and cleared in deactivate; fixes reach the map only while it is
     * set.
     */
    private LocationSource.OnLocationChangedListener mListener;

    private AMapLocationClient mLocationClient;

    private AMapLocationClientOption mLocationOption;

    private AMap aMap;

    private MapView locationMap;

    /**
     * Point the submit button returns; set by a location fix or a finished camera move, not by the
     * local variable of the same name in initComponent.
     */
    private LatLng latLng;

    /**
     * Default city code, overwritten by each successful fix and passed on to
     * SearchLocationActivity.
     */
    private String cityCode = "0431";

    /**
     * While null, finished camera moves trigger reverse geocoding; a non-null "ADDRESS" extra
     * turns that off.
     */
    private String addressStr;

    @BindView(R.id.location_place_tv)
    TextView locationTv;
    @BindView(R.id.meet_place_tv)
    TextView meetPlaceTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.search_view)
    View searchView;
    @BindView(R.id.submit_rl)
    RelativeLayout submitRl;
    @BindView(R.id.location_tips_tv)
    TextView tipsTv;
    @BindView(R.id.location_info_ll)
    LinearLayout infoLl;
    @BindView(R.id.location_marker_img)
    ImageView markerImg;

    private double locationLat, locationLng;
    private String communityName;

    private AMap.OnCameraChangeListener listener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Guards the lookup, so a place opened with a known address keeps its labels as the
            // user pans.
            if (addressStr == null) {
                latLng = cameraPosition.target;
                geocodeSearch(new LatLonPoint(cameraPosition.target.latitude,
                        cameraPosition.target.longitude));
            }
        }
    };

    /**
     * Extra keys of the intent the submit button returns.
     */
    public static String LOCATION_INFO = "LOCATION_INFO";
    public static String LOCATION_LATLNG = "LOCATION_LATLNG";
    public static int REQUEST_LOCATION = 1001;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }

    /**
     * View mode without a name: only the camera moves and no marker is added; started with
     * startActivity, so no result comes back.
     */
    public static void startActivity(Activity activity, double lat, double lng) {
        Intent intent = new Intent(activity, SelectLocationActivity.class);
        intent.putExtra("LOCATION_LAT", lat);
        intent.putExtra("LOCATION_LNG", lng);
        activity.startActivity(intent);
    }

    /**
     * Passing a name also adds a marker whose info window shows name and address.
     */
    public static void startActivity(Activity activity, double lat, double lng, String name, String address) {
        Intent intent = new Intent(activity, SelectLocationActivity.class);
        intent.putExtra("LOCATION_LAT", lat);
        intent.putExtra("LOCATION_LNG", lng);
        intent.putExtra("NAME", name);
        intent.putExtra("ADDRESS", address);
        activity.startActivity(intent);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        locationMap = (MapView) findViewById(R.id.location_map);//获取地图控件引用
        // The MapView needs onCreate with the saved state before getMap; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest of the lifecycle.
        locationMap.onCreate(savedInstanceState);//创建地图
        aMap = locationMap.getMap();

        // Missing extras default to 0, which selects picking mode below.
        locationLat = getIntent().getDoubleExtra("LOCATION_LAT", 0d);
        locationLng = getIntent().getDoubleExtra("LOCATION_LNG", 0d);

        // Only a latitude above zero counts as a given place: 43.8 selects view mode, while 0 from
        // a missing extra selects picking mode.
        if (locationLat > 0d) {
            infoLl.setVisibility(View.GONE);
            markerImg.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);

            LatLng latLng = new LatLng(locationLat, locationLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            communityName = getIntent().getStringExtra("NAME");
            addressStr = getIntent().getStringExtra("ADDRESS");

            // The title depends on whether a name came with the point.
            if (communityName != null) {
                setTitleBar(-1, R.string.building_address, -1, R.drawable.icon_back, -1);
                initMarker(latLng, communityName, addressStr);
                meetPlaceTv.setText(addressStr);
            } else {
                setTitleBar(-1, R.string.see_location, -1, R.drawable.icon_back, -1);
            }
        } else {
            setTitleBar(-1, R.string.meet_location, -1, R.drawable.icon_back, -1);
            initLocation();
            // The search view gets a click handler only in picking mode, the only mode where it
            // stays visible.
            searchView.setOnClickListener(this);
        }
        submitBtn.setOnClickListener(this);
        // Registered in both modes; the listener's addressStr check decides whether it acts.
        aMap.setOnCameraChangeListener(listener);
    }

    private void initLocation() {
        // Registering this activity as the location source lets the map call activate and
        // deactivate on it.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    //定位回调方法
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        //初始化定位，并设置监听
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A single fix, so after the first result the user can pan freely to pick a place.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener first makes onLocationChanged ignore any fix that arrives late.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // Error code 0 is the only success; the fix updates the blue dot, the city used by
            // search, the returned point, the camera and the address label.
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
                cityCode = aMapLocation.getCityCode();
                latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom
                        (latLng, 17));
                meetPlaceTv.setText(aMapLocation.getAddress());
            } else {
                // A failed fix is only logged with its code and info; the camera stays where it
                // was.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * The info window adapter replaces the default window with custom_info_window showing the
     * marker's title and snippet; getInfoContents returns null because getInfoWindow supplies the
     * whole view.
     */
    private void initMarker(LatLng latLng, String title, String detail) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.title(title).snippet(detail);

        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.place_marker)));

        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = LayoutInflater.from(SelectLocationActivity.this).inflate(R.layout
                        .custom_info_window, null);
                TextView logoTv = (TextView) infoWindow.findViewById(R.id.info_window_tips_tv);
                TextView placeTv = (TextView) infoWindow.findViewById(R.id.info_window_place_tv);
                logoTv.setText(marker.getTitle());
                placeTv.setText(marker.getSnippet());
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        Marker marker = aMap.addMarker(markerOption);
        // Opens the info window at once rather than on tap.
        marker.showInfoWindow();
    }

    private void geocodeSearch(LatLonPoint latLonPoint) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Looks up the address near the point within a radius of 200 (metres in the AMap API).
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // On code 1000 both labels show the formatted address; in view mode a marker is added too
        // and the camera listener is removed, so later pans add no further markers.
        if (resultCode == 1000) {
            String text = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            locationTv.setText(text);
            meetPlaceTv.setText(text);
            if (locationLat > 0d) {
                initMarker(latLng, "当前位置", text);
                aMap.setOnCameraChangeListener(null);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
            case R.id.search_view:
                // Passes the city from the latest fix, or the default when none came.
                SearchLocationActivity.startAction(this, cityCode);
                break;
            case R.id.submit_btn:
                Intent intent = new Intent();
                // meetPlaceTv holds either the fix's address or the last reverse-geocoded address.
                intent.putExtra(LOCATION_INFO, meetPlaceTv.getText().toString());
                intent.putExtra(LOCATION_LATLNG, latLng);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is the code SearchLocationActivity.startAction uses; only the camera moves here,
        // while latLng and the labels are not set directly.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                LatLng searchLatlng = data.getParcelableExtra("LATLNG");
                if (searchLatlng != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(searchLatlng, 17));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover an activity destroyed before initComponent set these fields or after
        // deactivate cleared the client.
        if (locationMap != null) {
            locationMap.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        locationMap.onSaveInstanceState(outState);
    }
}
