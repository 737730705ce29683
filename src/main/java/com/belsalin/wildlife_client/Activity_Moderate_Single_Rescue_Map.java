/*
 * Shows one rescue location on a Google map. onCreate reads a "latitude,longitude" string from the
 * launching intent and asks the map fragment for its map; once it is ready, onMapReady splits the
 * string and places a single marker with the camera on it. Without the extra, the map shows no
 * marker.
 */
package com.belsalin.wildlife_client;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.StringTokenizer;

public class Activity_Moderate_Single_Rescue_Map extends FragmentActivity implements OnMapReadyCallback{

    private GoogleMap mMap;
    /**
     * Stays empty unless the intent carries the extra; onMapReady checks this before parsing.
     */
    String latitude_Longitude = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__moderate__single__rescue__map);

        //Check for Latitude and Longitude Intent
        if(getIntent().getStringExtra("latitude_Longitude") != null)
            latitude_Longitude = getIntent().getStringExtra("latitude_Longitude");

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs after onCreate has set latitude_Longitude, so the value is in place by
        // then.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        //Check for empty
        if(latitude_Longitude.isEmpty())
            return;
        
        mMap = googleMap;

        //Add Marker code
        StringTokenizer tokenizer = new StringTokenizer(latitude_Longitude,",");
        // Only the first two comma-separated tokens are read, so "12.5,77.6" gives latitude 12.5
        // and longitude 77.6.
        String latitude = tokenizer.nextToken();
        String longitude = tokenizer.nextToken();
        LatLng animal_Lat_Long = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        mMap.addMarker(new MarkerOptions().position(animal_Lat_Long).title("Rescue Location"));
        // Centres the camera on the marker at zoom level 12.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(animal_Lat_Long, 12.0f));
    }
}
