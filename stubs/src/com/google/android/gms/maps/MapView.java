// Stand-in for Google Maps' com.google.android.gms.maps.MapView (no registry serves it): a plain View that draws
// its GoogleMap's lines, markers (icon or dot), the title of a clicked marker and, when enabled, zoom buttons on a
// flat background (light for the normal map type, dark for satellite). No tiles, no network. Taps on a marker go to
// the map's marker click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean created;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    /** Creates the map; callbacks asked for before this are answered now. */
    public void onCreate(Bundle savedInstanceState) {
        MapsInitializer.initialize(getContext());
        created = true;
        deliver();
    }

    /** Shows the map as it is now. */
    public void onResume() {
        invalidate();
    }

    /** Nothing runs in the background of a plain map, so there is nothing to stop. */
    public void onPause() {
    }

    /** A plain map keeps no caches, so there is nothing to free. */
    public void onLowMemory() {
    }

    /** Drops the map's content and any unanswered callbacks. */
    public void onDestroy() {
        destroyed = true;
        pending.clear();
        map.clearAll();
    }

    /** Hands the map to the callback on the main thread, once onCreate has run. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (destroyed) {
            return;
        }
        pending.add(callback);
        if (created) {
            deliver();
        }
    }

    private void deliver() {
        for (final OnMapReadyCallback callback : pending) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        callback.onMapReady(map);
                    }
                }
            });
        }
        pending.clear();
    }

    /** Size of the whole world at zoom 0, in pixels. */
    float tilePx() {
        return 256 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(236, 232, 220));
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.getPolylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                float[] p = projection.toScreen(point);
                if (first) {
                    path.moveTo(p[0], p[1]);
                    first = false;
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            float[] p = projection.toScreen(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            Drawable drawable = icon != null ? icon.getDrawable(getResources()) : null;
            if (drawable != null) {
                // anchored at the middle of its bottom edge
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.round(24 * density);
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.round(24 * density);
                drawable.setBounds(Math.round(p[0] - w / 2f), Math.round(p[1] - h), Math.round(p[0] + w / 2f), Math.round(p[1]));
                drawable.draw(canvas);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 6 * density, paint);
            }
        }
        Marker shown = map.getShownInfoMarker();
        if (shown != null && shown.getTitle() != null) {
            drawInfo(canvas, projection.toScreen(shown.getPosition()), shown);
        }
        if (map.getUiSettings().isZoomControlsEnabled()) {
            drawButton(canvas, zoomButton(true), "+");
            drawButton(canvas, zoomButton(false), "-");
        }
    }

    private void drawInfo(Canvas canvas, float[] p, Marker marker) {
        paint.setTextSize(14 * density);
        String text = marker.getSnippet() != null ? marker.getTitle() + "  " + marker.getSnippet() : marker.getTitle();
        float width = paint.measureText(text) + 16 * density;
        RectF box = new RectF(p[0] - width / 2, p[1] - 60 * density, p[0] + width / 2, p[1] - 32 * density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(box, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, box.left + 8 * density, box.bottom - 9 * density, paint);
    }

    private void drawButton(Canvas canvas, RectF box, String label) {
        paint.setColor(Color.WHITE);
        canvas.drawRect(box, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(22 * density);
        canvas.drawText(label, box.centerX() - paint.measureText(label) / 2, box.centerY() + 8 * density, paint);
    }

    private RectF zoomButton(boolean in) {
        float size = 40 * density;
        float right = getWidth() - 12 * density;
        float bottom = getHeight() - 12 * density - (in ? size : 0);
        return new RectF(right - size, bottom - size, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        if (map.getUiSettings().isZoomControlsEnabled()) {
            for (boolean in : new boolean[]{true, false}) {
                if (zoomButton(in).contains(x, y)) {
                    map.animateCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + (in ? 1 : -1)));
                    return true;
                }
            }
        }
        // the last marker added lies on top
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMarkers();
        float reach = 24 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            float[] p = projection.toScreen(markers.get(i).getPosition());
            if (Math.abs(x - p[0]) <= reach && y <= p[1] + reach / 2 && y >= p[1] - 2 * reach) {
                map.clickMarker(markers.get(i));
                return true;
            }
        }
        map.clickMap();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
