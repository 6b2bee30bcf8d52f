// Stand-in for OnLayoutInflatedListener (library NewbieGuide by huburt-Hu), written from the app's callers.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
