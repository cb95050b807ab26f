// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Time picker shown as a dialog at the bottom of the screen: a bar with cancel and confirm, and
 * one wheel per shown field (year, month, day, hour, minute, second) kept within the range.
 * Confirm hands the time to the OnTimeSelectListener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];
    /** Current value of each field, as Calendar holds it (month 0-11; its wheel shows 1-12). */
    private final int[] values = new int[6];
    private View clickView;

    public TimePickerView(TimePickerBuilder builder) {
        this.options = builder;
        setDate(Calendar.getInstance());
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        updateColumns();
    }

    /** Selects this time (moved into the range if outside it). Null is ignored. */
    public void setDate(Calendar date) {
        if (date == null) return;
        for (int i = 0; i < FIELDS.length; i++) values[i] = date.get(FIELDS[i]);
        if (dialog != null) updateColumns();
    }

    public void show() {
        clickView = null;
        dialog.show();
    }

    /** Shows the picker; v is handed back in onTimeSelect. */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private int px(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, options.context.getResources().getDisplayMetrics());
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barButton("取消", options.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = barButton("确定", options.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (options.listener != null) options.listener.onTimeSelect(selected().getTime(), clickView);
            }
        });
        bar.addView(cancel);
        bar.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        float textPx = px(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
        // Three rows are visible; each is the text plus the line spacing.
        int height = (int) (3 * textPx * (1 + options.lineSpacingMultiplier));
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) continue;
            final int index = i;
            final String label = options.labels != null && i < options.labels.length ? options.labels[i] : null;
            NumberPicker picker = new NumberPicker(options.context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= 29) picker.setTextSize(textPx);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Unpadded: NumberPicker's input filter drops a text longer than the maximum's.
                    String text = String.valueOf(value);
                    return !options.centerLabel && label != null ? text + label : text;
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    values[index] = newVal - shift(index);
                    updateColumns();
                }
            });
            pickers[i] = picker;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.leftMargin = lp.rightMargin = px(TypedValue.COMPLEX_UNIT_DIP, 6);
            row.addView(picker, lp);
            if (options.centerLabel && label != null) {
                TextView unit = new TextView(options.context);
                unit.setText(label);
                unit.setTextColor(Color.parseColor("#333333"));
                unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                row.addView(unit);
            }
        }
        row.setGravity(options.gravity | Gravity.CENTER_VERTICAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * The month wheel holds 1-12 (Calendar's month + 1): NumberPicker's own input filter drops a
     * shown number above the wheel's maximum, so the wheel's values must be the shown numbers.
     */
    private static int shift(int index) {
        return index == 1 ? 1 : 0;
    }

    private TextView barButton(String text, int color) {
        TextView tv = new TextView(options.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int h = px(TypedValue.COMPLEX_UNIT_DIP, 15), v = px(TypedValue.COMPLEX_UNIT_DIP, 10);
        tv.setPadding(h, v, h, v);
        return tv;
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < FIELDS.length; i++) c.set(FIELDS[i], values[i]);
        return c;
    }

    /**
     * Moves every field into its allowed span, from year down to second: a field is bounded by the
     * range ends only while all larger fields equal that end, and the day by the month's length.
     */
    private void updateColumns() {
        Calendar start = options.startDate, end = options.endDate;
        boolean atStart = start != null, atEnd = end != null;
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int min, max;
            if (i == 0) {
                min = start != null ? start.get(Calendar.YEAR) : 1900;
                max = end != null ? end.get(Calendar.YEAR) : 2100;
            } else {
                min = c.getActualMinimum(FIELDS[i]);
                max = c.getActualMaximum(FIELDS[i]);
            }
            if (atStart) min = Math.max(min, start.get(FIELDS[i]));
            if (atEnd) max = Math.min(max, end.get(FIELDS[i]));
            if (max < min) max = min;
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == start.get(FIELDS[i]);
            atEnd = atEnd && values[i] == end.get(FIELDS[i]);
            c.set(FIELDS[i], values[i]);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                // Order matters so that min never exceeds max in between.
                int s = shift(i);
                if (min + s > picker.getMaxValue()) {
                    picker.setMaxValue(max + s);
                    picker.setMinValue(min + s);
                } else {
                    picker.setMinValue(min + s);
                    picker.setMaxValue(max + s);
                }
                picker.setValue(values[i] + shift(i));
                picker.setWrapSelectorWheel(options.cyclic);
            }
        }
    }
}
