// Stand-in for TimePickerView (library Android-PickerView by Bigkoo/contrarywind), written from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;

/**
 * Builds only year, month and day wheels from Android NumberPickers, and ignores the hour, minute
 * and second flags of the builder's type, where the library draws its own wheel views for all six
 * columns.
 */
public class TimePickerView {
    private final TimePickerBuilder options;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private Dialog dialog;
    private View content;
    private OnDismissListener onDismissListener;

    public TimePickerView(TimePickerBuilder builder) {
        options = builder;
        year = new NumberPicker(builder.context);
        month = new NumberPicker(builder.context);
        day = new NumberPicker(builder.context);
        // The range bounds only the year wheel: months stay 1–12 and days 1 to month end even in
        // the first or last year, unlike the library, which narrows them there.
        int startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener fix = (p, o, n) -> updateDays();
        year.setOnValueChangedListener(fix);
        month.setOnValueChangedListener(fix);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        Calendar c = date;
        if (options.startDate != null && c.before(options.startDate)) c = options.startDate;
        if (options.endDate != null && c.after(options.endDate)) c = options.endDate;
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    private View buildContent() {
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        boolean[] type = options.type;
        if (type == null || type[0]) wheels.addView(year, new LinearLayout.LayoutParams(0, -2, 1));
        if (type == null || type[1]) wheels.addView(month, new LinearLayout.LayoutParams(0, -2, 1));
        if (type == null || type[2]) wheels.addView(day, new LinearLayout.LayoutParams(0, -2, 1));
        if (options.layoutRes == 0) return wheels;
        View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, null, false);
        int id = options.context.getResources().getIdentifier("timepicker", "id", options.context.getPackageName());
        View holder = id != 0 ? custom.findViewById(id) : null;
        if (holder instanceof ViewGroup) {
            ((ViewGroup) holder).addView(wheels, new ViewGroup.LayoutParams(-1, -2));
        } else if (custom instanceof ViewGroup) {
            ((ViewGroup) custom).addView(wheels, new ViewGroup.LayoutParams(-1, -2));
        }
        if (options.customListener != null) options.customListener.customLayout(custom);
        return custom;
    }

    public void show() {
        if (dialog == null) {
            content = buildContent();
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setOnDismissListener(d -> {
                if (onDismissListener != null) onDismissListener.onDismiss(TimePickerView.this);
            });
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void returnData() {
        if (options.timeSelectListener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        options.timeSelectListener.onTimeSelect(c.getTime(), null);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }
}
