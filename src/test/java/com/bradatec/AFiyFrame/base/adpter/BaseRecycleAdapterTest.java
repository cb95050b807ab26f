/*
 * Robolectric test that opens PopWindowForSelectAge over the settings screen with three options
 * and taps the third row. The popup's RecyclerView is reached through the private popupWindow
 * field and is laid out by hand, so its rows exist as children before the click. The listener
 * records flag and text. The test expects flag to equal the row's position, text to be that row's
 * option, and the popup to close after the pick.
 */
package com.bradatec.AFiyFrame.base.adpter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.userInfo.Activity_Setting;
import com.valranex.dmd.popwindow.PopWindowForSelectAge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Row clicks of BaseRecycleAdapter (RViewHold rows), through the app's selection popup. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecycleAdapterTest {

    /** A row of a BaseRecycleAdapter in a popup reaches OnRItemClick with its own position. */
    @Test
    public void popupRowClickReportsItsPosition() {
        Activity_Setting screen = AppHost.launch(Activity_Setting.class, new Intent());
        final List<String> picked = new ArrayList<>();
        PopWindowForSelectAge pop = new PopWindowForSelectAge(screen, Arrays.asList("血压", "血糖", "心率"));
        // The first lambda argument is ignored; only flag and text are recorded.
        pop.setSelectConditionListener((p, text, flag) -> picked.add(flag + ":" + text));
        pop.show();
        AppHost.pass(10);
        PopupWindow window = ReflectionHelpers.getField(pop, "popupWindow");
        RecyclerView list = window.getContentView().findViewById(R.id.recyclerView);
        // An exact 480x800 measure and layout creates the row views, so getChildCount sees all
        // three options.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());

        // Row 2 holds 心率, so the expected "2:心率" shows the listener's third argument is the row
        // position.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("2:心率"), picked);
        assertFalse(pop.isShow());
    }
}
