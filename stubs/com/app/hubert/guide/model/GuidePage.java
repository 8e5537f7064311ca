package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GuidePage of the NewbieGuide library (com.github.huburt-Hu:NewbieGuide, served only
 * by JitPack): one guide page, the views it points at and the layout it shows. Members the app
 * calls only.
 */
public class GuidePage {
    private final List<View> highLights = new ArrayList<>();
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    /**
     * Returns the views themselves; the library wraps each in a HighLight.
     */
    public List<View> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
