// Stand-in for AMap's MapView: a plain coloured view owning one AMap; a click
// reports the current camera target to the map's OnMapClickListener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private static final int BACKGROUND_COLOR = Color.rgb(0xE8, 0xF0, 0xD8);

    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND_COLOR);
        setClickable(true);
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

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.dispatchClick();
        return true;
    }
}
