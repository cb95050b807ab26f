// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the time confirmed in a {@link com.bigkoo.pickerview.view.TimePickerView}. */
public interface OnTimeSelectListener {
    /**
     * @param date the chosen time
     * @param v    the view passed to show(View), or null when shown with show()
     */
    void onTimeSelect(Date date, View v);
}
