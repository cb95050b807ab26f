/*
 * Drives the health data screens under Robolectric against AppHost's backend, and reads its store
 * to check what was saved for each user and item (frameId). From the items list, a row opens a
 * value form, an options popup or a record list with a date picker, deletion and paging. A
 * separate test covers the step screen. Before each test the session is signed out and the test
 * signs in with its own mobile; records are not removed afterwards, so the distinct mobiles keep
 * each test's records apart. The helpers search view trees by exact text and send synthetic
 * touches and frames.
 */
package com.valranex.dmd.records;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.userInfo.DataMonitoring.Activity_DataMonitoring;
import com.valranex.dmd.activity.userInfo.DataMonitoring.Activity_MeterStep;
import com.valranex.dmd.activity.userInfo.DataMonitoring.Activity_RecordList;
import com.valranex.dmd.fragment.userInfo.DataMonitoring.Fragment_AddRecord;
import com.valranex.dmd.fragment.userInfo.DataMonitoring.Fragment_DataMonitoring;
import com.valranex.dmd.fragment.userInfo.DataMonitoring.Fragment_RecordList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Health records: monitoring items, value input, records of an item (page, add, delete), step history. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {

    /**
     * Starts the backend once for the class; the return value is dropped, and the tests reach the
     * store through AppHost.server.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /** Each test signs in its own user; none starts online as the previous test's one. */
    @Before
    public void signedOut() {
        UserComm.loginOut();
    }

    @Test
    public void homeButtonOpensItemsAndManualEntryStoresTheValues() throws Exception {
        // signIn returns the home activity, whose tv_DataMonitoring button starts the flow.
        Activity home = AppHost.signIn("13900001901", "pw123456");
        Store.User user = AppHost.server.store().userByMobile("13900001901");
        home.findViewById(R.id.tv_DataMonitoring).performClick();
        Activity_DataMonitoring screen = (Activity_DataMonitoring) AppHost.follow(home);
        Fragment_DataMonitoring items = (Fragment_DataMonitoring) screen.getTopStackFragment();
        RecyclerView rv = items.rv_Data;
        // The items list has one row per entry of the store's "frames" array.
        assertTrue(AppHost.waitFor(() -> rv.getChildCount() == AppHost.server.store().arr("frames").size(), 5000));
        assertEquals("身高体重", text(rv.getChildAt(0), R.id.titleName));
        // A new user has no records yet, so each row reads as empty.
        assertEquals("暂无记录", text(rv.getChildAt(0), R.id.rightText));

        rv.getChildAt(0).performClick();
        // Gives the fragment transaction time to put the form on top.
        AppHost.pass(500);
        Fragment_AddRecord form = (Fragment_AddRecord) screen.getTopStackFragment();
        // topBar.setTitleStr() is read here as the current title.
        assertEquals("添加记录", screen.topBar.setTitleStr());
        // The first item has two input rows, height then weight.
        assertEquals(2, form.lin_Container.getChildCount());
        assertEquals("身高", text(form.lin_Container.getChildAt(0), R.id.tv_ValueTitle));
        // This item takes no date, unlike the blood pressure item in
        // recordListAddsWithDateAndDeletesAfterConfirm.
        assertEquals(View.GONE, form.tv_TimeSelect.getVisibility());

        // An empty field stops the save and names the field.
        type(form.lin_Container.getChildAt(0), "172");
        form.getView().findViewById(R.id.tv_Commit).performClick();
        // Only weight is empty, so the prompt names it and nothing is stored under frameId "1".
        assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());
        assertTrue(records(user.uid, "1").isEmpty());

        type(form.lin_Container.getChildAt(1), "65");
        form.getView().findViewById(R.id.tv_Commit).performClick();
        // Saving pops the form back to the items fragment and updates the first row's count.
        assertTrue(AppHost.waitFor(() -> screen.getTopStackFragment() == items
                && "已记录1次".equals(text(rv.getChildAt(0), R.id.rightText)), 5000));
        List<Store.Record> held = records(user.uid, "1");
        assertEquals(1, held.size());
        // Each field is stored as an object with its value, title, unit and description, in the
        // form's order.
        assertEquals(JsonParser.parseString("[{\"data_value\":\"172\",\"value_title\":\"身高\",\"value_unit\":\"cm\",\"value_description\":\"身高\"},"
                + "{\"data_value\":\"65\",\"value_title\":\"体重\",\"value_unit\":\"kg\",\"value_description\":\"体重\"}]"), held.get(0).values);

        // Signed out, the same button opens the login screen.
        UserComm.loginOut();
        // Once signed out, the same button starts Activity_LoginRegister instead.
        home.findViewById(R.id.tv_DataMonitoring).performClick();
        assertEquals(Activity_LoginRegister.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionItemStoresTheChosenOption() throws Exception {
        Fragment_DataMonitoring items = openFromMineTab("13900001902");
        Store.User user = AppHost.server.store().userByMobile("13900001902");
        RecyclerView rv = items.rv_Data;
        // The fifth row (frameId "5") opens a popup window of options instead of a form.
        rv.getChildAt(4).performClick();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView options = (RecyclerView) pop.getContentView().findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> options.getChildCount() == 3, 2000));
        // Picking the second option closes the popup and saves it at once, with nothing to commit.
        options.getChildAt(1).performClick();
        assertFalse(pop.isShowing());
        assertTrue(AppHost.waitFor(() -> "已记录1次".equals(text(rv.getChildAt(4), R.id.rightText)), 5000));
        // An option record stores only data_value, without title or unit.
        assertEquals(JsonParser.parseString("[{\"data_value\":\"一般\"}]"), records(user.uid, "5").get(0).values);
    }

    @Test
    public void recordListAddsWithDateAndDeletesAfterConfirm() throws Exception {
        Fragment_DataMonitoring items = openFromMineTab("13900001903");
        Store.User user = AppHost.server.store().userByMobile("13900001903");
        // The second row (frameId "2") opens a record list screen rather than a form.
        items.rv_Data.getChildAt(1).performClick();
        Activity_RecordList screen = (Activity_RecordList) AppHost.follow(items.getActivity());
        Fragment_RecordList list = (Fragment_RecordList) screen.getTopStackFragment();
        assertTrue(AppHost.waitFor(() -> "暂无记录".equals(list.tv_RecordNum.getText().toString()), 5000));
        assertEquals("血压", screen.topBar.setTitleStr());

        // The right button opens the add form inside the same activity; it is hidden while the
        // form is shown and comes back after the save.
        screen.topBar.getTvRight().performClick();
        AppHost.pass(500);
        Fragment_AddRecord form = (Fragment_AddRecord) screen.getTopStackFragment();
        assertEquals(View.GONE, screen.topBar.getTvRight().getVisibility());
        assertEquals(View.VISIBLE, form.tv_TimeSelect.getVisibility());
        type(form.lin_Container.getChildAt(0), "120");
        type(form.lin_Container.getChildAt(1), "80");

        // The date is required for this item.
        form.getView().findViewById(R.id.tv_Commit).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertTrue(records(user.uid, "2").isEmpty());

        // The picker opens on today; a tap above the year wheel's middle turns it back one year.
        form.tv_TimeSelect.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHost.pass(100);
        // Tapping near the top of the first NumberPicker steps it back one value; frames then
        // draws the dialog long enough for the wheel to settle before confirming.
        tapUpperPart(firstNumberPicker(picker.getWindow().getDecorView()));
        frames(picker.getWindow().getDecorView(), 600);
        click(picker.getWindow().getDecorView(), "确定");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -1);
        // The expected date is today moved back one year, in the form's yyyy-MM-dd format.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(date, form.tv_TimeSelect.getRightMess());
        form.getView().findViewById(R.id.tv_Commit).performClick();
        RecyclerView rows = list.rv_RecordList;
        assertTrue(AppHost.waitFor(() -> screen.getTopStackFragment() == list && rows.getChildCount() == 1, 5000));
        assertEquals(date, records(user.uid, "2").get(0).valueDate);
        assertEquals("已记录1次", list.tv_RecordNum.getText().toString());
        assertEquals("120/80", text(rows.getChildAt(0), R.id.tv_Meter));
        assertEquals("mmHg", text(rows.getChildAt(0), R.id.tv_Unit));
        // The row shows the date split in two: tv_TopTime takes month and day (from index 5 on)
        // and tv_BottomTime the four-digit year.
        assertEquals(date.substring(5), text(rows.getChildAt(0), R.id.tv_TopTime));
        assertEquals(date.substring(0, 4), text(rows.getChildAt(0), R.id.tv_BottomTime));
        assertEquals(View.VISIBLE, screen.topBar.getTvRight().getVisibility());

        // Edit mode shows the delete button; cancel keeps the record.
        View del = rows.getChildAt(0).findViewById(R.id.tv_Del);
        // Before edit mode the delete button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, del.getVisibility());
        list.tv_Edit.performClick();
        AppHost.pass(100);
        // Fetched again after the edit toggle, so the visibility checked is that of the row's
        // current view.
        del = rows.getChildAt(0).findViewById(R.id.tv_Del);
        assertEquals("完成", list.tv_Edit.getText().toString());
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        // A condition that is never true makes this a plain 300 ms wait, which gives any delete
        // request time to arrive before the count.
        AppHost.waitFor(() -> false, 300);
        assertEquals(1, records(user.uid, "2").size());

        // A record already gone on the server: the error is shown and the row stays.
        Store.Record held = records(user.uid, "2").get(0);
        // Taking the record out of the store makes the next delete fail on the server; it is put
        // back afterwards, so the final delete succeeds.
        AppHost.server.store().records.remove(held.id);
        del.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the failed delete the row is still listed.
        assertEquals(1, rows.getChildCount());
        AppHost.server.store().records.put(held.id, held);

        del.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Both the adapter and the count label must empty, since the label updates separately from
        // the rows.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 0
                && "暂无记录".equals(list.tv_RecordNum.getText().toString()), 5000));
        assertTrue(records(user.uid, "2").isEmpty());
    }

    @Test
    public void recordListPagesTenAtATimeLatestDateFirst() throws Exception {
        Activity home = AppHost.signIn("13900001904", "pw123456");
        Store.User user = AppHost.server.store().userByMobile("13900001904");
        // Seeds twelve step records, one per day of the same month, inserted from the latest day
        // to the earliest, each worth 1000 times its day, so day 12 holds "12000".
        for (int day = 12; day >= 1; day--) {
            Store.Record r = new Store.Record();
            r.id = AppHost.server.store().newId();
            r.uid = user.uid;
            r.frameId = "4";
            r.valueDate = String.format("2026-03-%02d", day);
            r.values = new JsonArray();
            r.values.add(JsonParser.parseString("{\"data_value\":\"" + (1000 * day) + "\"}"));
            // valueJson is kept equal to the serialized values array.
            r.valueJson = r.values.toString();
            AppHost.server.store().records.put(r.id, r);
        }
        home.findViewById(R.id.rb_Mine).performClick();
        home.findViewById(R.id.lv_DataMonitoring).performClick();
        Activity_DataMonitoring monitoring = (Activity_DataMonitoring) AppHost.follow(home);
        RecyclerView rv = ((Fragment_DataMonitoring) monitoring.getTopStackFragment()).rv_Data;
        // The fourth row is frameId "4", so its count reads 12.
        assertTrue(AppHost.waitFor(() -> "已记录12次".equals(text(rv.getChildAt(3), R.id.rightText)), 5000));
        rv.getChildAt(3).performClick();
        Activity_RecordList screen = (Activity_RecordList) AppHost.follow(monitoring);
        Fragment_RecordList list = (Fragment_RecordList) screen.getTopStackFragment();
        RecyclerView rows = list.rv_RecordList;
        // The first page holds ten records.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 10, 5000));
        // The latest date comes first: day 12, shown as "12000" with "03-12".
        assertEquals("12000", text(rows.getChildAt(0), R.id.tv_Meter));
        assertEquals("03-12", text(rows.getChildAt(0), R.id.tv_TopTime));
        assertEquals("步", text(rows.getChildAt(0), R.id.tv_Unit));

        AppHost.pass(2000);
        rows.scrollToPosition(9);
        AppHost.pass(500);
        // Dragging up from near the end of the scrolled list loads the next page, which holds the
        // two remaining records.
        pullUp(list.mxrv_Record);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 12, 5000));
    }

    @Test
    public void meterStepShowsItsRowsAndTheAddDialog() throws Exception {
        Activity_MeterStep screen = AppHost.launch(Activity_MeterStep.class, new Intent());
        AppHost.pass(500);
        // No records are seeded for this screen; it still lists six rows.
        assertEquals(6, screen.rv_RecordList.getAdapter().getItemCount());
        // Only the first row shows viewLine and hides its top line; the second row hides viewLine.
        assertEquals(View.VISIBLE, screen.rv_RecordList.getChildAt(0).findViewById(R.id.viewLine).getVisibility());
        assertEquals(View.INVISIBLE, screen.rv_RecordList.getChildAt(0).findViewById(R.id.itemview_line_top).getVisibility());
        assertEquals(View.GONE, screen.rv_RecordList.getChildAt(1).findViewById(R.id.viewLine).getVisibility());

        screen.topBar.getTvRight().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "添加记录"));
        assertNotNull(find(dialog.getWindow().getDecorView(), "请在记录页面填写数据后保存"));
        // Back dismisses the dialog, and a second tap shows the same instance again.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        screen.topBar.getTvRight().performClick();
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());

        // The left button of the top bar finishes the screen.
        screen.topBar.findViewById(R.id.tv_Left).performClick();
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------------------------ helpers

    private static Fragment_DataMonitoring openFromMineTab(String mobile) throws Exception {
        Activity home = AppHost.signIn(mobile, "pw123456");
        home.findViewById(R.id.rb_Mine).performClick();
        home.findViewById(R.id.lv_DataMonitoring).performClick();
        Activity_DataMonitoring screen = (Activity_DataMonitoring) AppHost.follow(home);
        Fragment_DataMonitoring items = (Fragment_DataMonitoring) screen.getTopStackFragment();
        assertTrue(AppHost.waitFor(() -> items.rv_Data.getChildCount() == 5, 5000));
        return items;
    }

    /**
     * Scans every record in the store and keeps those of this user and item, in the order the map
     * yields them.
     */
    private static List<Store.Record> records(String uid, String frameId) {
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record r : AppHost.server.store().records.values()) {
            if (r.uid.equals(uid) && r.frameId.equals(frameId)) list.add(r);
        }
        return list;
    }

    private static String text(View row, int id) {
        // Returns null for a missing row, so waitFor conditions stay false instead of throwing
        // while the list fills.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Types into the edit_ValueTitle field of one input row of the form.
     */
    private static void type(View editRecordView, String value) {
        ((EditText) editRecordView.findViewById(R.id.edit_ValueTitle)).setText(value);
    }

    private static View find(View v, String text) {
        // Matches only visible TextViews with exactly this text, so a hidden view with the same
        // text is skipped; the search is depth-first and the first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        // Fails with the searched text as the message when no such view is shown.
        assertNotNull(text, v);
        v.performClick();
        // Lets posted handlers run after the click.
        AppHost.pass(100);
    }

    private static NumberPicker firstNumberPicker(View v) {
        // Depth-first, so the first picker in view order is returned.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = firstNumberPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets time pass frame by frame, drawing the window each time as the screen would. */
    private static void frames(View root, int ms) {
        // The canvas is the window's size, so the window must already be laid out with a non-zero
        // size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Steps of 16 ms, one per frame: for 600 ms that is 38 passes, from t = 0 to 592.
        for (int t = 0; t < ms; t += 16) {
            AppHost.pass(16);
            root.draw(canvas);
        }
    }

    /** A short tap near the top of a view. */
    private static void tapUpperPart(View view) {
        long t = SystemClock.uptimeMillis();
        // Horizontally centred, at 10% of the view's height.
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Released 20 ms later at the same point, so it reads as a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger dragging the list up from its lower part. */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        // Starts at 80% of the height, then ten moves of 40 px each end 400 px higher within 120
        // ms.
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}
