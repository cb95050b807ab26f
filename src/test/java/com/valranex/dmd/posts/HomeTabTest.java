package com.valranex.dmd.posts;

import android.content.*;
import android.view.*;
import com.bradatec.AFiyFrame.adpter.comm.Adpter_ViewPagerCoom;
import com.valranex.dmd.*;
import com.valranex.dmd.activity.home.*;
import com.valranex.dmd.fragment.home.*;
import java.util.*;
import org.junit.*;
import org.robolectric.*;

import static org.junit.Assert.*;

/** Home tab: slides, recommended experts, paged posts with pull-to-refresh and load more. */
public class HomeTabTest extends PostsBase {

    @Test
    public void slidesExpertsAndPostsOpenTheirScreensAndPostsPage() throws Exception {
        while (store.posts.size() < 13) seedPost("3", "301", "哮喘日记 " + store.posts.size());
        final int total = store.posts.size();
        Activity_Home home = signIn("13900000101");
        final Fragment_Home tab = (Fragment_Home) home.getTopStackFragment();
        assertTrue(AppHost.waitFor(() -> tab.rv_Post.getAdapter().getItemCount() == 10, 5000));

        // slides: the first opens its page, the third (target_type "0") nothing
        List<View> slides = ((Adpter_ViewPagerCoom) tab.vpTopAdv.getAdapter()).getList();
        slides.get(0).performClick();
        Intent h5 = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("控糖小课堂", h5.getStringExtra("title"));
        assertTrue(h5.getStringExtra("url").endsWith("/h5/page/slide_1"));
        slides.get(2).performClick();
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        // experts: the doctors marked recommended (their signs shown); a tap opens the doctor
        List<String> signs = column(tab.rv_Recommend, R.id.tv_edu);
        assertTrue(signs.toString(), signs.size() == 3 && !signs.contains("好好吃饭"));
        tapRow(tab.rv_Recommend, signs.indexOf("管好血压,护好心"));
        Intent doctor = Shadows.shadowOf(home).getNextStartedActivity();
        assertTrue(doctor.getComponent().getClassName().endsWith("Activity_DoctorDetail"));
        assertEquals("2", doctor.getStringExtra("userId"));

        // load more at the end of the list; a pull down starts again at page 1 with a new post
        pull(tab.mxrv_Home, false);
        assertTrue(AppHost.waitFor(() -> tab.rv_Post.getAdapter().getItemCount() == Math.min(total, 20), 5000));
        assertEquals(Math.min(total, 20), new HashSet<>(column(tab.rv_Post, R.id.tv_Title)).size());
        final String fresh = seedPost("1", "101", "新的控糖经验").id;
        pull(tab.mxrv_Home, true);
        assertTrue(AppHost.waitFor(() -> tab.rv_Post.getAdapter().getItemCount() == 10
                && column(tab.rv_Post, R.id.tv_Title).get(0).equals("新的控糖经验"), 5000));
        tapRow(tab.rv_Post, 0);
        assertEquals(fresh, Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("postId"));
    }
}
