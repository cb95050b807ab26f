// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a time picker; {@link #build()} makes the picker. The public fields are
 * the options, read by TimePickerView.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    /** Which columns show: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Unit label per column (same order as type); null shows none. */
    public String[] labels = new String[6];
    /** Text size of the columns, in sp. */
    public int contentTextSize = 18;
    public int gravity = Gravity.CENTER;
    public boolean cyclic = false;
    public boolean outSideCancelable = true;
    public boolean centerLabel = true;
    public int submitColor = Color.parseColor("#057DFF");
    public int cancelColor = Color.parseColor("#057DFF");
    public Calendar startDate;
    public Calendar endDate;
    public float lineSpacingMultiplier = 1.6f;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeSp) {
        this.contentTextSize = textSizeSp;
        return this;
    }

    /** Gravity of the row of columns inside the picker. */
    public TimePickerBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Whether the columns wrap around from last to first value. */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** Whether a touch outside the picker closes it. */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /** True: each label is shown once beside its column; false: after every value. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    /** Earliest and latest time that can be chosen; null leaves that end open. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Space between rows as a multiple of the text size. */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
