/*
 * Stand-in for the Google Maps SDK's map fragment (play-services-maps), which loads the map's renderer from Google
 * Play services, a host these machines lack: its view is a plain, empty view, and the map it hands to
 * getMapAsync is the plain map of GoogleMap here, on the main thread once the view is made, as the SDK hands its map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : waiting) hand(callback);
        waiting.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback);
        else hand(callback);
    }

    private void hand(OnMapReadyCallback callback) {
        GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }
}
