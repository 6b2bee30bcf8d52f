package com.zaldadex.jiafutong;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** The host's part: a shadow of TabHost.TabSpec with nothing of its own, in place of Robolectric's, so Android's own
 *  TabSpec keeps the indicator that TabHost puts in the TabWidget. */
@Implements(TabHost.TabSpec.class)
public class AndroidTabSpec {
}
