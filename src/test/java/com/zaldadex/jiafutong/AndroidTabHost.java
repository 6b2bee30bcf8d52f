package com.zaldadex.jiafutong;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** The host's part: a shadow of android.widget.TabHost with nothing of its own, in place of Robolectric's, so Android's
 *  own TabHost code runs and the tab indicators sit in the TabWidget and take taps. */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {
}
