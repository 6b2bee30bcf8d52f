// Stand-in for OnHighlightDrewListener (library NewbieGuide by huburt-Hu), written from the app's callers.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
