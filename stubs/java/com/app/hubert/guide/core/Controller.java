// Stand-in for Controller (library NewbieGuide by huburt-Hu), written from the app's callers.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.List;

public class Controller {
    private static final String SP_NAME = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private FrameLayout layout;
    private int index;

    public Controller(Activity activity, String label, boolean alwaysShow, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = pages;
    }

    /**
     * Keeps a yes/no flag per label in place of the library's show counter, so without alwaysShow
     * a label is shown once until resetLabel clears it.
     */
    public void show() {
        if (activity == null || pages.isEmpty()) return;
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!alwaysShow && sp.getBoolean(label, false)) return;
        sp.edit().putBoolean(label, true).apply();
        index = 0;
        showPage();
    }

    private void showPage() {
        // The overlay always covers the whole decor view; the library's anchor option for a
        // smaller host view does not exist here.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final GuidePage page = pages.get(index);
        if (layout != null) decor.removeView(layout);
        layout = new FrameLayout(activity);
        layout.setClickable(true);
        layout.addView(new MaskView(activity, page, decor), new FrameLayout.LayoutParams(-1, -1));
        if (page.getLayoutResId() != 0) {
            View content = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(content);
            if (page.getOnLayoutInflatedListener() != null) page.getOnLayoutInflatedListener().onLayoutInflated(content, this);
        }
        // A tap anywhere on the overlay moves to the next page, since GuidePage's click-to-dismiss
        // view ids are ignored in this stub.
        layout.setOnClickListener(v -> showNext());
        decor.addView(layout, new ViewGroup.LayoutParams(-1, -1));
    }

    public void showNext() {
        index++;
        if (index < pages.size()) showPage();
        else remove();
    }

    public void remove() {
        if (layout != null && layout.getParent() instanceof ViewGroup) ((ViewGroup) layout.getParent()).removeView(layout);
        layout = null;
    }

    public void resetLabel(String label) {
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(label, false).apply();
    }

    @SuppressLint("ViewConstructor")
    private static class MaskView extends View {
        private final GuidePage page;
        private final View target;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, GuidePage page, View target) {
            super(context);
            this.page = page;
            this.target = target;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xb2000000);
            for (HighLight h : page.getHighLights()) {
                RectF rect = h.getRectF(target);
                switch (h.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, h.getRound(), h.getRound(), clear);
                        break;
                    default:
                        canvas.drawRect(rect, clear);
                        break;
                }
                if (h.getOptions() != null && h.getOptions().onHighlightDrewListener != null) {
                    h.getOptions().onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }
    }
}
