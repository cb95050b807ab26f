/*
 * Converts a dp value to whole pixels using the display density, rounding to the nearest value: at
 * density 1.5, 3 dp gives 4.5, which rounds to 5.
 */
package com.bradatec.AFiyFrame.view.editText.materialedittext;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

class Density {

  public static int dp2px(Context context, float dp) {

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    return Math.round(px);
  }
}
