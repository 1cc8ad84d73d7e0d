package com.norlavo.tinyhouse;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow puts the tab indicators into the TabHost instead of its TabWidget and
 * keeps the specs to itself. These empty shadows take its place (robolectric.properties), so the app's
 * tab hosts run Android's real TabHost and TabSpec.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
