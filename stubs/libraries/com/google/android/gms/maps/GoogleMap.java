/*
 * Stand-in for the Google Maps SDK's map (play-services-maps), whose renderer runs in Google Play services, a host
 * these machines lack. A plain map with no rendering: it keeps the camera, the markers and the listeners that the
 * partner-location screen, maps-ktx and android-maps-utils' clustering use, moves the camera as a CameraUpdate says
 * and tells the camera listeners as a map does (the move started, then idle once it has settled), and hands a tap on
 * a marker or on the map (click) to their listeners, with the map's default for a marker tap that is not consumed.
 * SupportMapFragment hands it out.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private static final float MAX_ZOOM = 21f;

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private float minZoom = 2f;
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private final Runnable idle = () -> {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    };

    GoogleMap(View view) {
        this.view = view;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), padding, density());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public final void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    /** The camera goes where the update says, within the zoom limits; idle is told once the moves have settled. */
    private void move(CameraUpdate update, int reason) {
        CameraPosition to = update.cameraOf(this);
        camera = new CameraPosition(to.target, Math.max(minZoom, Math.min(MAX_ZOOM, to.zoom)), to.tilt, to.bearing);
        if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
        main.removeCallbacks(idle);
        main.post(idle);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // No marker is dragged and no info window is drawn here, so these listeners are never called.
    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    /** The markers on the map that are visible, as a user sees them. */
    public final List<Marker> getMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) if (marker.isVisible()) shown.add(marker);
        return shown;
    }

    /** A tap on {@code marker}: unless its listener consumes it, the map centres it and shows its info window. */
    public final void click(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    /** A tap on the map where no marker is, at {@code point}. */
    public final void click(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    int width() {
        return view.getWidth() - padding[0] - padding[2];
    }

    int height() {
        return view.getHeight() - padding[1] - padding[3];
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
