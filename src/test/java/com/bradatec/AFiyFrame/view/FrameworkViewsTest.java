/*
 * Covers three framework pieces under Robolectric: EditTextX's notice line driven by XML
 * attributes, AutoRollListView stopped during a slide, and DynamicSetViewUtil resizing a view
 * queued after its ticks have stopped. Activity_Setting only serves as a host context, and
 * main-looper time is moved with AppHost.pass instead of waiting in real time.
 */
package com.bradatec.AFiyFrame.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adpter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adpter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.viewUtil.DynamicSetViewUtil;
import com.bradatec.AFiyFrame.view.AutoSlideView.view.AutoRollListView;
import com.bradatec.AFiyFrame.view.editText.EditTextX;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.activity.userInfo.Activity_Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Framework views and view helpers: the form field, the rolling list, the queued view sizes. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkViewsTest {

    @Test
    public void formFieldShowsItsNoticeOnlyWhenAsked() {
        Activity screen = AppHost.launch(Activity_Setting.class, new Intent());
        EditTextX titled = new EditTextX(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.edit_Title, "姓名").addAttribute(R.attr.edit_ShowNotice, "true").build());
        assertEquals(View.VISIBLE, titled.findViewById(R.id.tv_Notice).getVisibility());
        // Here "true" is given to edit_Title and not to edit_ShowNotice, so the notice must stay
        // INVISIBLE.
        EditTextX plain = new EditTextX(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.edit_Title, "true").build());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.tv_Notice).getVisibility());
    }

    @Test
    public void stoppingTheRollingListMidSlideLeavesItAtTheTop() {
        Activity screen = AppHost.launch(Activity_Setting.class, new Intent());
        // The override stops the list right after a slide begins, so the test sees what stop does
        // in the middle of an animation.
        AutoRollListView roll = new AutoRollListView(screen) {
            @Override
            protected void RollPross() {
                super.RollPross();
                stop(); // while the slide that has just started runs
            }
        };
        // Three rows of one type, each a plain TextView showing its string.
        roll.setAdpter(new MyBaseAdpter<String>(screen, new ArrayList<>(Arrays.asList("一", "二", "三"))) {
            @Override
            protected int getItemType(int postion, String itemData) {
                return 0;
            }

            @Override
            protected View getItemView(int ItemType, int postion, LayoutInflater lif) {
                return new TextView(screen);
            }

            @Override
            protected void ViewByDataUp(int postion, int TypeId, String data, CommViewHoldView CurrHold) {
                ((TextView) CurrHold.getItemView()).setText(data);
            }
        });
        // A 480 by 60 box gives the list a real size to slide in.
        screen.addContentView(roll, new FrameLayout.LayoutParams(480, 60));
        roll.start();
        AppHost.pass(4000 + 2400); // the first slide's time
        View list = roll.getChildAt(0);
        // After 6400 ms the first slide would be over, so a top margin of 0 shows that stopping
        // put the list back at the top.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) list.getLayoutParams()).topMargin);
    }

    @Test
    public void aViewQueuedOnAKeptHelperAfterItClosedStillGetsItsSize() {
        // The instance is held here so it can still be used after it has closed itself.
        DynamicSetViewUtil kept = DynamicSetViewUtil.getInstance();
        // Eleven 2 s ticks, one more than the ten idle ones that close the helper.
        AppHost.pass(2000 * 11); // ten idle ticks close it
        View view = new View(AppHost.launch(Activity_Setting.class, new Intent()));
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        kept.addQuery(view, 120, null);
        // The width changes within one more tick of 2100 ms, so queuing on the closed helper must
        // start its processing again.
        AppHost.pass(2100);
        assertEquals(120, view.getLayoutParams().width);
    }
}
