/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.AMap): the map's camera and its
 * listeners, written for this project. Map tiles are a renderer and are not drawn.
 */
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * The map of a {@link MapView}: keeps the camera position, moves it on request or when the view
 * is dragged, and tells the listeners. {@link #moveCamera} reports change and finish at once;
 * {@link #animateCamera} reports the change at once and the finish from the main thread's queue.
 */
public class AMap {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    /** Where a new map looks: central Hangzhou. */
    static final LatLng DEFAULT_TARGET = new LatLng(30.274085, 120.155070);
    static final float DEFAULT_ZOOM = 15f;

    /** Told when the camera moves. */
    public interface OnCameraChangeListener {
        /** The camera is moving (during a drag or right after a move was asked for). */
        void onCameraChange(CameraPosition position);

        /** The camera has stopped. */
        void onCameraChangeFinish(CameraPosition position);
    }

    /** Told of every touch on the map. */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private CameraPosition position = new CameraPosition(DEFAULT_TARGET, DEFAULT_ZOOM);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    /** Moves the camera at once. */
    public void moveCamera(CameraUpdate update) {
        position = update.applyTo(position);
        redraw();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    /** Moves the camera; the finish is reported once the main thread gets to it. */
    public void animateCamera(CameraUpdate update) {
        position = update.applyTo(position);
        redraw();
        final CameraPosition reached = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(reached);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(reached);
                }
            }
        });
    }

    // ------------------------------------------------------------------ called by MapView

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** Pans by a drag of (dx, dy) pixels: the map follows the finger. */
    void panBy(float dxPixels, float dyPixels, float density) {
        double lat = position.target.latitude;
        // Web-Mercator ground resolution: metres per 256-px tile pixel at this zoom, scaled by density
        double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(lat)) / Math.pow(2, position.zoom) / density;
        double dLat = dyPixels * metersPerPixel / 111320.0;
        double dLon = -dxPixels * metersPerPixel / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(lat))));
        position = new CameraPosition(new LatLng(lat + dLat, position.target.longitude + dLon), position.zoom);
        redraw();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
    }

    void dragFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
