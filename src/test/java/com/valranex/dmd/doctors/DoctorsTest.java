/*
 * Robolectric tests for the doctor list, a doctor's detail page and a user's detail page, run
 * against a backend whose Store the tests fill directly. The static helpers lay out a RecyclerView
 * and click a row, fake an upward finger drag, read the doctor names out of a list's adapter, and
 * gather every text in a view tree. Each test signs in, follows each screen that a click starts,
 * and polls with AppHost.waitFor until the asynchronous loads have reached the views. Users that a
 * test adds to the Store are removed again in a finally block.
 */
package com.valranex.dmd.doctors;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.doctor.Activity_DoctorDetail;
import com.valranex.dmd.activity.doctor.Activity_DoctorList;
import com.valranex.dmd.activity.doctor.Activity_UserDetail;
import com.valranex.dmd.entity.doctor.Entity_Doctor;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Doctors: the doctor list (stars, pages, search), a doctor's page and a user's page. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    /**
     * Runs once before any test in the class, so the backend is up before the first sign-in.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /**
     * Every test signs in on its own, so signing out first keeps the tests independent of the
     * order they run in.
     */
    @Before
    public void signedOut() {
        UserComm.OutLogin(); // the user of an earlier test is still held
    }

    /**
     * Clicks the row at an adapter position. In a swipe row the click goes to the first child of
     * its swipe_content container, and a plain row is clicked directly.
     */
    static void tapRow(RecyclerView rv, int position) {
        // A real window never lays the list out here, so it is measured 480 px wide with up to
        // 4000 px of height; without this pass findViewHolderForAdapterPosition finds no holder
        // and returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        View content = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content);
        (content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : row).performClick();
    }

    /** Drags a finger up over the view, as a user pulls a list up to load more. */
    static void pullUp(View v) {
        // Sends one DOWN 20 px above the bottom, then 20 MOVEs that are each 10 ms later and 30 px
        // higher, then UP at t+300. For a view 800 px tall the finger goes from y=780 to y=180.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView rv) {
        // Assumes the list's adapter is a BaseRecycleAdapter of doctors. Names come back in
        // adapter order, and the list is empty when the adapter has no items.
        BaseRecycleAdapter<Entity_Doctor> a = (BaseRecycleAdapter<Entity_Doctor>) rv.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) names.add(a.getItem(i).getRealname());
        return names;
    }

    @Test
    public void doctorListShowsStarsPagesAndFindsByKeyword() throws Exception {
        Store store = AppHost.backend().store();
        List<String> added = new ArrayList<>();
        try {
            // Twelve doctors is two more than the ten rows a first page shows here, so a pull-up
            // is needed to list all of them. They share a name prefix and carry the searched
            // keyword in their brief introduction.
            for (int i = 0; i < 12; i++) {
                Store.User d = new Store.User();
                d.uid = store.newUid();
                d.userType = "2";
                d.realname = "门诊" + i;
                d.extra.addProperty("brief_introduction", "夜间随访门诊");
                store.users.put(d.uid, d);
                added.add(d.uid);
            }
            Activity home = AppHost.signIn("13900005001", "pw5001");
            home.findViewById(R.id.tv_FindDoctor).performClick();
            final Activity_DoctorList list = (Activity_DoctorList) AppHost.follow(home);
            // The first page fills with ten rows.
            assertTrue(AppHost.waitFor(() -> names(list.rv_DoctorList).size() == 10, 5000));
            assertEquals(View.VISIBLE, list.lin_StarLayout.getVisibility());
            // The star row shows two recommended doctors.
            assertEquals(2, list.rv_Recommend.getAdapter().getItemCount());
            tapRow(list.rv_Recommend, 1); // a star doctor
            // The started detail screen is asked for the user with id "2".
            assertEquals("2", AppHost.follow(list).getIntent().getStringExtra("userId"));

            // This keyword appears only in the seeded doctors' brief introductions, so the search
            // must match on that field as well as on names.
            list.et_search.setText("随访门诊");
            list.findViewById(R.id.ll_search).performClick();
            assertTrue(AppHost.waitFor(() -> names(list.rv_DoctorList).size() == 10 && names(list.rv_DoctorList).get(0).startsWith("门诊"), 5000));
            AppHost.pass(1000); // the refresh header closes
            ((NestedScrollView) list.rv_DoctorList.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
            pullUp(list.mxrv_DoctorList);
            // The second page adds the last two seeded doctors.
            assertTrue(AppHost.waitFor(() -> names(list.rv_DoctorList).size() == 12, 5000));
            // Checks that no doctor outside the seeded twelve matched the keyword.
            for (String n : names(list.rv_DoctorList)) assertTrue(n, n.startsWith("门诊"));

            list.et_search.setText("无此医生");
            list.findViewById(R.id.ll_search).performClick();
            // A keyword with no match must leave the list empty and not keep the earlier rows.
            assertTrue(AppHost.waitFor(() -> names(list.rv_DoctorList).isEmpty(), 5000));

            list.et_search.setText("糖尿病");
            list.findViewById(R.id.ll_search).performClick();
            // This keyword matches exactly one doctor already in the store, so the list holds only
            // that name.
            assertTrue(AppHost.waitFor(() -> names(list.rv_DoctorList).equals(java.util.Collections.singletonList("王明")), 5000));
            tapRow(list.rv_DoctorList, 0);
            final Activity_DoctorDetail detail = (Activity_DoctorDetail) AppHost.follow(list);
            assertTrue(AppHost.waitFor(() -> "王明".contentEquals(detail.tv_Name.getText()), 5000));
            // The title counts the doctor's posts, and it must agree with the two rows in the post
            // list.
            assertEquals("发布帖子(2)", detail.tv_PostTitle.getText().toString());
            assertEquals(2, detail.rv_PostList.getAdapter().getItemCount());
        } finally {
            // Removes the seeded doctors even when an assertion fails, so later tests see the
            // store without them.
            for (String uid : added) store.users.remove(uid);
        }
    }

    /** All the text shown in a view tree. */
    static String text(View v) {
        // A TextView, which includes buttons, adds its own text plus a newline and is not searched
        // further. Other leaf views add nothing, and groups add their children in child order.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void userDetailShowsProfileAndPostsAndOffersChatOnlyToVip() throws Exception {
        Store store = AppHost.backend().store();
        // The city, member type and category shown later come from these ids.
        Store.User author = AppHost.registered("13900005011", "pw5011");
        author.realname = "丙用户";
        author.nativePlaceId = "9";
        author.userChooseCate = "101";
        Store.Post post = new Store.Post();
        post.id = store.newId();
        post.uid = author.uid;
        post.title = "控糖三个月的体会";
        post.content = "每天走一万步。";
        post.time = System.currentTimeMillis();
        store.posts.put(post.id, post);

        Store.User viewer = AppHost.registered("13900005012", "pw5012");
        Activity home = AppHost.signIn(viewer.mobile, viewer.password);
        // Opens the post screen directly by id, without going through a list.
        com.valranex.dmd.activity.post.Activity_PostDetail.open(home, post.id);
        Activity postScreen = AppHost.follow(home);
        final TextView title = (TextView) postScreen.findViewById(R.id.tv_PostTitle);
        assertTrue(AppHost.waitFor(() -> post.title.contentEquals(title.getText()), 5000));
        // Tapping the post's author area leads to the author's user page.
        postScreen.findViewById(R.id.lin_ToDetail).performClick();
        final Activity_UserDetail detail = (Activity_UserDetail) AppHost.follow(postScreen);
        assertTrue(AppHost.waitFor(() -> "丙用户".contentEquals(detail.tv_Name.getText()), 5000));
        assertEquals("上海", detail.tv_City.getText().toString());
        assertEquals("普通会员", detail.tv_UserType.getText().toString());
        assertEquals("糖尿病", detail.tv_Sort.getText().toString());
        assertEquals("发布帖子(1)", detail.tv_PostTitle.getText().toString());
        assertEquals(1, detail.rv_PostList.getAdapter().getItemCount());
        // On another user's page the chat button is shown.
        assertEquals(View.VISIBLE, detail.frame_ChatToDoctor.getVisibility());

        // a user without VIP gets the upgrade prompt instead of the chat
        while (Shadows.shadowOf(detail).getNextStartedActivity() != null) ; // opened before
        // The signed-in viewer has no VIP.
        detail.frame_ChatToDoctor.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Reads the prompt text from the dialog's whole decor view, because the message is not in
        // one known view.
        assertTrue(text(prompt.getWindow().getDecorView()).contains("VIP用户才能随时在线交流问题噢!"));
        // No chat screen was started, because the queue was emptied before the tap.
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());

        // on one's own page there is no chat button
        Activity_UserDetail.open(home, viewer.uid);
        // Opens the viewer's own page from the home screen.
        final Activity_UserDetail own = (Activity_UserDetail) AppHost.follow(home);
        // The viewer has no posts, and the zero count shows that the page has loaded.
        assertTrue(AppHost.waitFor(() -> "发布帖子(0)".contentEquals(own.tv_PostTitle.getText()), 5000));
        // GONE takes the chat button out of the layout, not merely hides it.
        assertEquals(View.GONE, own.frame_ChatToDoctor.getVisibility());
    }
}
