/*
 * Lets the user set a rescue location on a map, either from the device's own location fixes or by
 * tapping the map, and stores it as a "latitude,longitude" string in a static field of
 * Activity_New_Rescue. onCreate asks for fine and coarse location permission, requests the map
 * asynchronously and registers a network listener, then a GPS listener. onRequestPermissionsResult
 * reruns the matching registration once a permission is granted. The two listeners and the map-tap
 * handler share two flags that decide which source may still move the marker. Location updates are
 * removed on close_Button and again in onDestroy.
 */
package com.belsalin.wildlife_client;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Activity_Set_Rescue_Map_Location extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; both listeners test it, so fixes that arrive earlier change
     * nothing.
     */
    private GoogleMap mMap;
    /**
     * Set by the first GPS fix or by any map tap; once true, GPS fixes no longer move the marker.
     */
    private boolean is_GPS_Location_Updated = false;
    /**
     * Set by the first network fix or by any map tap; network fixes are ignored while either this
     * flag or the GPS flag is true.
     */
    private boolean is_NET_Location_Updated = false;
    private Location currentLocation = null;
    /**
     * Status text written by each provider check and by disable_GPS; because onCreate runs the GPS
     * check after the network check, the GPS message is ordinarily the one left.
     */
    private String  IsGPSEnabled= "";

    /**
     * Both fields hold the system LOCATION_SERVICE, each fetched by its own check; disable_GPS
     * uses them to remove the listeners.
     */
    LocationManager locationNETManager, locationGPSManager ;
    /**
     * locationNET and locationGPS keep each provider's last known fix; location takes whichever of
     * them had an accuracy value, and the GPS one wins when both qualify because that check runs
     * second.
     */
    Location locationNET, locationGPS, location;

    /**
     * Last result of checkSelfPermission or of the permission dialog; the starting 0 equals
     * PERMISSION_GRANTED until a check runs.
     */
    int access_fine_Location_Permission_Check = 0;
    int access_coarse_Location_Permission_Check = 0;
    /**
     * Request codes for the two permission dialogs; onRequestPermissionsResult can switch on them
     * because they are final fields with constant values.
     */
    final int fine_Location_CALL_BACK_NUMBER = 200;
    final int coarse_Location_CALL_BACK_NUMBER = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__set__rescue__map__location);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; the location listeners below use mMap, so they
        // ignore fixes until it is set.
        mapFragment.getMapAsync(this);
        // The permission requests are asynchronous, so on a first run the two checks below find no
        // permission yet and return early; the grant callback reruns them.
        getFineLocationPermission();
        getCoarseLocationPermission();
        is_NET_Based_GPS_Enabled();
        is_GPS_Based_GPS_Enabled();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * It adds a marker near Sydney, Australia, and lets the user pick
     * the rescue location by tapping the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker in Sydney and move the camera
        LatLng sydney = new LatLng(-34, 151);
        // A placeholder marker at latitude -34, longitude 151 shows until a fix or a tap replaces
        // it; every later marker is added right after mMap.clear(), so one marker is shown at a
        // time.
        mMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Setting both flags makes a tap final: later GPS and network fixes are ignored,
                // so the chosen point is not overwritten.
                is_NET_Location_Updated = true;
                is_GPS_Location_Updated = true;
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(latLng).title("Current location"));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
                // Doubles concatenate in their default text form, e.g. a tap at 12.5, -3.25 stores
                // "12.5,-3.25".
                Activity_New_Rescue.latitude_Longitude = "" + latLng.latitude + "," + latLng.longitude;
            }
        });
    } // on map ready method.

    /**
     * On API 23 and above asks at run time and caches the answer in
     * access_fine_Location_Permission_Check; older versions grant permissions at install, so it
     * returns true.
     */
    private boolean isFineLocationPermissionGranted() {
        // Check The Device OS Version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            access_fine_Location_Permission_Check = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            return access_fine_Location_Permission_Check == PackageManager.PERMISSION_GRANTED;
        }
        else {
            return true;
        }
    } // Is Fine Location Permission Granted.

    /**
     * Same as the fine check, for coarse location, caching into
     * access_coarse_Location_Permission_Check.
     */
    private boolean isCoarseLocationPermissionGranted() {
        // Check The Device OS Version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            access_coarse_Location_Permission_Check = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            return access_coarse_Location_Permission_Check == PackageManager.PERMISSION_GRANTED;
        }
        else {
            return true;
        }
    } // Is Coarse Location is Granted.

    /**
     * Registers GPS_locationListener for GPS updates (minimum 5 ms and 5 m apart) and reads the
     * provider state and the last known GPS fix. It needs both fine and coarse permission; without
     * either it only sets the status text and shows toasts. It returns whether the GPS provider is
     * enabled, and an exception inside the try block leaves the result false.
     */
    private boolean is_GPS_Based_GPS_Enabled() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            boolean isGPSEnabled = false;
            try {
                locationGPSManager = (LocationManager)
                        getSystemService(LOCATION_SERVICE);
                // The listener is registered before the enabled test, so it stays registered even
                // when GPS is switched off.
                locationGPSManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        5,
                        5,
                        GPS_locationListener);
                // Get GPS status.
                isGPSEnabled = locationGPSManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                locationGPS = locationGPSManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // Three outcomes: the provider is off; it is on with a last fix that carries an
                // accuracy value, which becomes location; or it is on without such a fix.
                if (!isGPSEnabled) {
                    IsGPSEnabled = "GPS is Disabled. Please enable it.";
                    Toast.makeText(getApplicationContext(),"GPS is Disabled. Please enable it.",Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(),"GPS is Disabled. Please enable it.",Toast.LENGTH_LONG).show();
                }
                else if(locationGPS != null && locationGPS.hasAccuracy()){
                    location = locationGPS;
                    IsGPSEnabled = "GPS is Enabled.";
                }
                else{
                    IsGPSEnabled = "GPS is Enabled. But, the signal accuracy is not good.";
                }
            }
            catch(Exception ex){ }
            return isGPSEnabled;
        }
        else{
            IsGPSEnabled = "GPS is Disabled. Please enable it. GPS Asscess permission is not granted.";
            Toast.makeText(getApplicationContext(),"GPS Asscess permission is not granted.",Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(),"GPS Asscess permission is not granted.",Toast.LENGTH_LONG).show();
            return false;
        }
    } // Is GPS Based GPS Enabled.

    /**
     * Network counterpart of the GPS check, registering NET_locationListener on NETWORK_PROVIDER;
     * unlike the GPS check, a missing permission sets only the status text and shows no toast.
     */
    private boolean is_NET_Based_GPS_Enabled() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            boolean isNETEnabled = false;
            try {
                locationNETManager = (LocationManager)
                        getSystemService(LOCATION_SERVICE);
                locationNETManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        5,
                        5,
                        NET_locationListener);
                // Get network provider status.
                isNETEnabled = locationNETManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                locationNET = locationNETManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // Same three outcomes as the GPS check; location keeps this fix only until the GPS
                // check finds an accurate one.
                if (!isNETEnabled) {
                    IsGPSEnabled = "GPS is Disabled. Please enable it.";
                    Toast.makeText(getApplicationContext(),"GPS is Disabled. Please enable it.",Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(),"GPS is Disabled. Please enable it.",Toast.LENGTH_LONG).show();
                }
                else if(locationNET != null && locationNET.hasAccuracy()){
                    location = locationNET;
                    IsGPSEnabled = "GPS is Enabled.";
                }
                else{
                    IsGPSEnabled = "GPS is Enabled. But, the signal accuracy is not good.";
                }
            }
            catch(Exception ex){ }
            return isNETEnabled;
        }
        else{
            IsGPSEnabled = "GPS is Disabled. Please enable it. GPS Asscess permission is not granted.";
            return false;
        }
    } // Is NET Based GPS Enabled.

    LocationListener GPS_locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Only the first GPS fix after the flag is cleared draws the marker; later fixes are
            // ignored, so the map does not jump while the user looks at it. Fixes that arrive
            // before the map is ready are ignored too.
            if(!is_GPS_Location_Updated && mMap != null) {

                // GPS fixes ignore the network flag, so the first GPS fix still replaces a marker
                // placed by a network fix.
                is_GPS_Location_Updated = true;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(latLng).title("Current location"));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
                Activity_New_Rescue.latitude_Longitude = "" + latLng.latitude + "," + latLng.longitude;
            }// End Of Case.
        }

        // The provider callbacks are left empty; provider state is reported only through the
        // checks' status text.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    // Location Listener.
    LocationListener NET_locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Network fixes yield to GPS: once either flag is set, by a GPS fix, a network fix or
            // a map tap, network fixes are ignored, and so are those before the map is ready.
            if(!is_GPS_Location_Updated && !is_NET_Location_Updated && mMap != null) {

                is_NET_Location_Updated = true;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(latLng).title("Current location"));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
                Activity_New_Rescue.latitude_Longitude = "" + latLng.latitude + "," + latLng.longitude;
            }// End Of Case.
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Reruns both checks, re-registering the listeners and refreshing the last known fixes and
     * status text; the flags are not reset, so a marker already placed by a fix or a tap stays
     * where it is.
     */
    public void get_Current_Location_Button(View v) {
        is_NET_Based_GPS_Enabled();
        is_GPS_Based_GPS_Enabled();
    }

    /**
     * Back does nothing here, so close_Button is the in-app way to leave this screen.
     */
    @Override
    public void onBackPressed() { /** Empty. */ }

    /**
     * Stops location updates, then finishes; the chosen point stays in
     * Activity_New_Rescue.latitude_Longitude.
     */
    public void close_Button(View view){
        disable_GPS();
        finish();
    }

    /**
     * Stops the location updates also when the screen goes without close_Button, e.g. on rotation.
     */
    @Override
    protected void onDestroy(){
        disable_GPS();
        super.onDestroy();
    }

    /**
     * Removes both listeners only when locationNETManager was set and both permissions are still
     * granted; with no manager nothing happens, and any exception is ignored.
     */
    public void disable_GPS(){
        try {
            if(locationNETManager != null) {
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    locationNETManager.removeUpdates(NET_locationListener);
                    locationGPSManager.removeUpdates(GPS_locationListener);
                }
                else{
                    IsGPSEnabled = "GPS is Disabled. Please enable it. GPS Asscess permission is not granted.";
                }
            }
        }catch(Exception e){}
    }

    /**
     * Same two calls as get_Current_Location_Button, network check first.
     */
    public void enable_GPS(){
        is_NET_Based_GPS_Enabled();
        is_GPS_Based_GPS_Enabled();
    }

    /**
     * On API 23+ opens the fine-location dialog unless the system says a rationale should be
     * shown, in which case only a toast appears and no dialog opens on this run; below API 23
     * nothing is requested because the check returns true.
     */
    private void getFineLocationPermission(){
        if(!isFineLocationPermissionGranted()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)){
                    Toast.makeText(Activity_Set_Rescue_Map_Location.this,
                            "Coarse Location Perimission is needed",Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            fine_Location_CALL_BACK_NUMBER);
                }
            }
        }
    } // end of fine location permission.

    /**
     * Coarse counterpart of the fine request, using request code 201.
     */
    private void getCoarseLocationPermission(){
        if(!isCoarseLocationPermissionGranted()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)){
                    Toast.makeText(Activity_Set_Rescue_Map_Location.this,
                            "Coarse Location Perimission is needed",Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            coarse_Location_CALL_BACK_NUMBER);
                }
            }
        }
    } // end of coarse location permission.

    /**
     * Each grant result re-runs only the check for its own provider; fine maps to GPS, coarse to
     * network. A denial is recorded as PERMISSION_DENIED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each check needs both permissions, so a rerun after one grant succeeds only if the other
        // is already granted; grantResults can be empty when the request is interrupted, hence the
        // length test.
        switch (requestCode){
            case fine_Location_CALL_BACK_NUMBER: {
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    access_fine_Location_Permission_Check = PackageManager.PERMISSION_GRANTED;
                    is_GPS_Based_GPS_Enabled();
                }
                else{
                    access_fine_Location_Permission_Check = PackageManager.PERMISSION_DENIED;
                }
            } break;

            case coarse_Location_CALL_BACK_NUMBER: {
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    access_coarse_Location_Permission_Check = PackageManager.PERMISSION_GRANTED;
                    is_NET_Based_GPS_Enabled();
                }
                else{
                    access_coarse_Location_Permission_Check = PackageManager.PERMISSION_DENIED;
                }
            } break;
        }
    }
}// End Of Activity_Set_Rescue_Map_Location
