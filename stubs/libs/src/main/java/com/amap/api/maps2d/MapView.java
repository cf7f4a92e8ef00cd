/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.MapView), written for this project. Map
 * rendering is not rebuilt: the view shows a plain backdrop with a centre mark and the centre's
 * coordinates; dragging it pans the camera.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * The map's view. Its lifecycle calls (onCreate, onResume, onPause, onDestroy,
 * onSaveInstanceState) are accepted; {@link #getMap()} gives its {@link AMap}. Touches go to the
 * map's touch listener, and a drag pans the camera.
 */
public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(0xFFE8EDE4);
        text.setColor(Color.DKGRAY);
        text.setTextSize(12 * density);
        text.setTextAlign(Paint.Align.CENTER);
        mark.setColor(0xFF1E88E5);
        mark.setStrokeWidth(2 * density);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = 10 * getResources().getDisplayMetrics().density;
        canvas.drawLine(cx - r, cy, cx + r, cy, mark);
        canvas.drawLine(cx, cy - r, cx, cy + r, mark);
        canvas.drawText(String.format(Locale.ROOT, "%.6f, %.6f",
                map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude),
                cx, cy + 3 * r, text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (dx != 0 || dy != 0) {
                    map.panBy(dx, dy, getResources().getDisplayMetrics().density);
                    dragged = true;
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    map.dragFinished();
                }
                dragged = false;
                return true;
            default:
                return true;
        }
    }
}
