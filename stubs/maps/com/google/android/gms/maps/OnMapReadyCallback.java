// Stand-in for the map library's callback (the real one is not served for android.support builds).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
