// Stand-in for the Maps SDK's GoogleMap: draws nothing; keeps its markers, camera target and click
// listener in public fields, where a test can read them and play a tap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public final List<MarkerOptions> markers = new ArrayList<>();
    /** The target of the last moveCamera, or null. */
    public LatLng cameraTarget;
    public OnMapClickListener clickListener;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /**
     * Zoom is dropped here; the Maps SDK applies it.
     */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }
}
