/*
 * Tests three screens reached from the Mine tab, using the sign-in, open and wait helpers of
 * MineHost. The about page must show its loaded text and turn a tap on the phone number into a
 * dial intent. A home-page banner slide must open the web screen with its title and page. System
 * messages must show two unread items on the Mine tab and then count as read after they are
 * listed.
 */
package com.valranex.dmd.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.other.Activity_H5;
import com.valranex.dmd.activity.userInfo.Activity_AboutUs;
import com.valranex.dmd.activity.userInfo.Activity_SystemMsg;
import com.valranex.dmd.entity.home.Entity_Slide;
import com.valranex.dmd.fragment.home.Fragment_Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import static com.valranex.dmd.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** About us, the web page screen and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void aboutUsShowsTheOperatorTextAndDialsTheNumber() throws Exception {
        Fragment_Mine mine = mineTab("13911150001", "小郑");
        final Activity_AboutUs about = (Activity_AboutUs) open(mine, R.id.lv_AboutUs);
        // The phone view gets a tag once the about data is bound, so waiting on it avoids reading
        // texts that are still empty.
        assertTrue(until(() -> about.tv_Tel.getTag() != null));
        assertEquals(Arrays.asList("为慢病患者提供医生咨询、病友交流与健康记录的服务平台。", "公司名称：示例健康科技有限公司",
                "联系电话：400-000-0000", "联系邮箱：service@appserver.example"), Arrays.asList(text(about.tv_Content),
                text(about.tv_CompanyName), text(about.tv_Tel), text(about.tv_Email)));
        // The version line is the app name, two spaces and a V followed by the version.
        assertTrue(text(about.tv_Version).startsWith(about.getString(R.string.app_name) + "  V"));
        about.tv_Tel.performClick();
        // ACTION_DIAL only fills in the dialer and needs no call permission. The number comes as a
        // tel: Uri.
        Intent dial = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void aSlideOpensItsPageInTheWebScreen() throws Exception {
        Fragment_Mine mine = mineTab("13911150002", "小冯");
        Activity home = mine.getActivity();
        // The banner belongs to the main page, so that tab is opened first.
        home.findViewById(R.id.rb_MainPage).performClick();
        final ViewPager banner = (ViewPager) home.findViewById(R.id.vp_TopAdv);
        assertTrue(until(() -> banner.getAdapter() != null && banner.getChildCount() > 0));
        View slide = null;
        // Each page carries its Entity_Slide as its tag. The slide is found by title because the
        // ViewPager may hold pages in any order and only creates some of them.
        for (int i = 0; i < banner.getChildCount(); i++) {
            Entity_Slide s = (Entity_Slide) banner.getChildAt(i).getTag();
            if ("控糖小课堂".equals(s.getSlide_title())) slide = banner.getChildAt(i);
        }
        slide.performClick();
        Activity_H5 page = (Activity_H5) AppHost.follow(home);
        assertEquals("控糖小课堂", page.toolCommBar.getTitle());
        // The web screen puts its WebView as the first child of frame_Container.
        WebView web = (WebView) page.frame_Container.getChildAt(0);
        assertEquals("http://www.appserver.example/h5/page/slide_1", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void systemMessagesAreListedAndThenCountAsRead() throws Exception {
        final Fragment_Mine mine = mineTab("13911150003", "小蒋");
        // The badge counts the two unread messages.
        assertEquals("2", text(mine.tv_MsgNum));
        assertEquals(View.VISIBLE, mine.tv_MsgNum.getVisibility());
        final Activity_SystemMsg list = (Activity_SystemMsg) open(mine, R.id.fram_Msg);
        assertTrue(until(() -> list.rv_SystemMsg.getChildCount() == 2));
        RecyclerView rows = list.rv_SystemMsg;
        assertNotNull(findText(rows.getChildAt(0), "欢迎使用"));
        assertNotNull(findText(rows.getChildAt(1), "社区公约"));
        // The read marker shows on an unread row.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_Readstatus).getVisibility());
        // listing reads them: the screen's update event makes the Mine tab read the user again
        assertTrue(until(() -> mine.tv_MsgNum.getVisibility() == View.GONE));
        final Activity_SystemMsg again = (Activity_SystemMsg) open(mine, R.id.fram_Msg);
        assertTrue(until(() -> again.rv_SystemMsg.getChildCount() == 2));
        // After reading, the marker is INVISIBLE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, again.rv_SystemMsg.getChildAt(0).findViewById(R.id.tv_Readstatus).getVisibility());
    }
}
