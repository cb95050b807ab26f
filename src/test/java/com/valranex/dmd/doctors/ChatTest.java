/*
 * Exercises chat against the local backend through the app's own screens. Covered are private
 * conversation lists and the chat screen with text, picture and post-link messages. Older messages
 * page in on pull-down and newer ones arrive by polling. A conversation can be swiped away, an
 * enquiry reaches a doctor, and non-VIP users and self-chat are refused. Helpers set up each case
 * directly: vipUser registers a user and sets vipLevel, seed writes chats straight into the store,
 * and otherDeviceSends posts to the backend's addChat endpoint over HTTP. shown reads the chat
 * screen's messages with the newest at index 0, and rows reads a conversation list's items.
 */
package com.valranex.dmd.doctors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.doctor.Activity_DoctorDetail;
import com.valranex.dmd.activity.message.Activity_BaseLayout;
import com.valranex.dmd.activity.message.Activity_DoctorMsgDetail;
import com.valranex.dmd.activity.message.Activity_PrivateMsgDetail;
import com.valranex.dmd.activity.post.Activity_AddLink;
import com.valranex.dmd.activity.userInfo.Activity_PrivateMsg;
import com.valranex.dmd.entity.chat.Entity_Chat;
import com.valranex.dmd.entity.chat.Entity_ChatGroup;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

import static com.valranex.dmd.doctors.DoctorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chat: conversation lists, the chat screen (text, picture, post link, older and newer messages). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Starts the backend once for all tests of this class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Before
    public void signedOut() {
        UserComm.OutLogin(); // the user of an earlier test is still held
    }

    /**
     * The password is "pw" plus the mobile, e.g. "pw13900005101"; tests sign in with u.password.
     */
    static Store.User vipUser(String mobile, String name) throws Exception {
        Store.User u = AppHost.registered(mobile, "pw" + mobile);
        u.realname = name;
        u.vipLevel = "1"; // a purchase the stand-in cannot make: set by the test
        return u;
    }

    /** The other party's device sends a message (Chat/addChat on the stand-in). */
    static void otherDeviceSends(Store.User from, Store.User to, String kind, String text) throws Exception {
        // The content is URL-encoded as UTF-8 so Chinese text survives the query string;
        // content_type=1 is the value seed also uses for its text messages.
        String q = "uid=" + from.uid + "&to_uid=" + to.uid + "&type=" + kind + "&content_type=1&content=" + URLEncoder.encode(text, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.BackendServer.BASE + "/api/Chat/addChat?" + q).openConnection();
        // getResponseCode sends the request; any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @SuppressWarnings("unchecked")
    static List<Entity_Chat> shown(Activity_BaseLayout chat) {
        // The messages as the chat adapter holds them, newest first: the tests read the latest at
        // index 0.
        return ((MsgListAdapter<Entity_Chat>) chat.mMsgList.getAdapter()).getMessageList();
    }

    @SuppressWarnings("unchecked")
    static List<Entity_ChatGroup> rows(Activity list, int rvId) {
        View rv = list.findViewById(rvId);
        // A SwipeMenuRecyclerView wraps the app's adapter, so getOriginAdapter is needed to reach
        // it; a plain RecyclerView returns it directly.
        BaseRecycleAdapter<Entity_ChatGroup> a = (BaseRecycleAdapter<Entity_ChatGroup>) (rv instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) rv).getOriginAdapter() : ((RecyclerView) rv).getAdapter());
        return a.getList();
    }

    static void sendText(Activity_BaseLayout chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.edit_Input)).setText(text);
        chat.findViewById(R.id.tv_Send).performClick();
        // Sending is asynchronous; it counts as done once the newest message carries the sent
        // text, within 5 s.
        assertTrue(AppHost.waitFor(() -> !shown(chat).isEmpty() && text.equals(shown(chat).get(0).getText()), 5000));
    }

    /** Gives requests that should not be sent the time to arrive anyway. */
    static void settle() throws Exception {
        // A condition that never holds makes waitFor simply run for 300 ms.
        AppHost.waitFor(() -> false, 300);
    }

    static File picture() throws Exception {
        // A 40x30 red bitmap saved as PNG, so the stored upload can be compared with the file by
        // length.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The picker screen hands back the picked file, as ImgSelActivity does. */
    static File pickPicture(Activity_BaseLayout chat) throws Exception {
        // fram_Pic starts the picker for a result, which the test answers with a one-path list
        // under "result"; a newest message of content type "2" shows the picture was sent.
        chat.findViewById(R.id.fram_Pic).performClick();
        ShadowActivity s = Shadows.shadowOf(chat);
        Intent picker = s.getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        File picked = picture();
        paths.add(picked.getAbsolutePath());
        s.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        assertTrue(AppHost.waitFor(() -> "2".equals(shown(chat).get(0).getContent_type()), 8000));
        return picked;
    }

    /** Picks the first post on the link screen and commits it. */
    static String pickLink(Activity_BaseLayout chat) throws Exception {
        // The link button is expected to be visible for a VIP user.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.img_Link).getVisibility());
        chat.findViewById(R.id.img_Link).performClick();
        ShadowActivity s = Shadows.shadowOf(chat);
        Intent open = s.getNextStartedActivityForResult().intent;
        // The link screen is launched with the very intent the chat asked for, so its result can
        // be handed back to that request.
        final Activity_AddLink link = AppHost.launch(Activity_AddLink.class, open);
        assertTrue(AppHost.waitFor(() -> link.rv_Link.getAdapter().getItemCount() > 0, 5000));
        DoctorsTest.tapRow(link.rv_Link, 0);
        link.findViewById(R.id.tv_Commit).performClick();
        ShadowActivity ls = Shadows.shadowOf(link);
        // Hands the link screen's result code and data to the chat as its activity result; content
        // type "3" then marks the link message.
        s.receiveResult(open, ls.getResultCode(), ls.getResultIntent());
        assertTrue(AppHost.waitFor(() -> "3".equals(shown(chat).get(0).getContent_type()), 5000));
        return shown(chat).get(0).getText();
    }

    /**
     * Presses 20 px below the top, then moves down 30 px every 10 ms, 20 times, releasing 600 px
     * lower at 300 ms: a drag long enough to trigger the pull-to-refresh.
     */
    static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    @Test
    public void privateChatSendsTextPicturePostAndTheOtherUserSeesThem() throws Exception {
        Store store = AppHost.backend().store();
        Store.User a = vipUser("13900005101", "甲用户"), b = vipUser("13900005102", "乙用户");
        // b writes before a signs in, so a's list holds one row with one unread message.
        otherDeviceSends(b, a, "2", "在吗");

        Activity home = AppHost.signIn(a.mobile, a.password);
        home.findViewById(R.id.rb_Mine).performClick();
        home.findViewById(R.id.lv_Msg).performClick();
        final Activity_PrivateMsg list = (Activity_PrivateMsg) AppHost.follow(home);
        assertTrue(AppHost.waitFor(() -> rows(list, R.id.rv_PrivateMsg).size() == 1, 5000));
        Entity_ChatGroup row = rows(list, R.id.rv_PrivateMsg).get(0);
        assertEquals(b.uid, row.getTo_uid());
        assertEquals("乙用户", row.getTo_user_name());
        assertEquals("在吗", row.getChat_text_exp());
        assertEquals(1, row.getUnread_number());

        DoctorsTest.tapRow(list.rv_PrivateMsg, 0);
        // open keeps the controller, so the test can later pause, stop and destroy the chat as
        // going back would.
        ActivityController<? extends Activity> screen = open(list);
        final Activity_BaseLayout chat = (Activity_BaseLayout) screen.get();
        assertTrue(AppHost.waitFor(() -> shown(chat).size() == 1, 5000));
        // The VIP notice stays hidden for VIP users.
        assertEquals(View.GONE, chat.lin_VipNotice.getVisibility());
        sendText(chat, "你好，医生");
        File picked = pickPicture(chat);
        String url = shown(chat).get(0).getPic_url();
        // pic_id keys the store's uploads; a matching URL and a byte length equal to the picked
        // file show that the file was stored unchanged.
        Store.Upload up = store.uploads.get(Integer.valueOf(shown(chat).get(0).getPic_id()));
        assertEquals(up.url, url);
        assertEquals(picked.length(), up.bytes.length);
        String title = pickLink(chat);
        assertEquals(store.posts.get(shown(chat).get(0).getLink_id()).title, title);
        List<String> ids = new ArrayList<>();
        for (Entity_Chat c : shown(chat)) ids.add(c.getId());
        // Closing the chat before b signs in.
        screen.pause().stop().destroy();

        UserComm.OutLogin();
        Activity homeB = AppHost.signIn(b.mobile, b.password);
        homeB.findViewById(R.id.rb_Mine).performClick();
        homeB.findViewById(R.id.lv_Msg).performClick();
        final Activity_PrivateMsg listB = (Activity_PrivateMsg) AppHost.follow(homeB);
        assertTrue(AppHost.waitFor(() -> rows(listB, R.id.rv_PrivateMsg).size() == 1, 5000));
        assertEquals(a.uid, rows(listB, R.id.rv_PrivateMsg).get(0).getTo_uid());
        // Text, picture and link from a are all unread for b.
        assertEquals(3, rows(listB, R.id.rv_PrivateMsg).get(0).getUnread_number());
        DoctorsTest.tapRow(listB.rv_PrivateMsg, 0);
        final Activity_BaseLayout chatB = (Activity_BaseLayout) AppHost.follow(listB);
        // b's first message plus a's three; the ids must match a's view in the same order.
        assertTrue(AppHost.waitFor(() -> shown(chatB).size() == 4, 5000));
        List<String> idsB = new ArrayList<>();
        for (Entity_Chat c : shown(chatB)) idsB.add(c.getId());
        assertEquals(ids, idsB);
        assertEquals(title, shown(chatB).get(0).getText());
    }

    /** Starts the activity that {@code from} asked for, keeping its controller (to go back later). */
    static ActivityController<? extends Activity> open(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component; asSubclass throws if it is not an Activity.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume.
        return Robolectric.buildActivity(cls, next).setup();
    }

    /**
     * Even i is sent by b and odd i by a, one minute apart, the last one minute before now. With n
     * = 25, b sends i = 0, 2, …, 24, which is 13 messages, and "旧消息24" is the newest.
     */
    static void seed(Store store, Store.User a, Store.User b, int n) {
        for (int i = 0; i < n; i++) {
            Store.Chat c = new Store.Chat();
            c.id = store.newIntId();
            c.uid = (i % 2 == 0 ? b : a).uid;
            c.toUid = (i % 2 == 0 ? a : b).uid;
            c.kind = "2";
            c.contentType = "1";
            c.content = "旧消息" + i;
            c.time = System.currentTimeMillis() - (n - i) * 60000L;
            store.chats.add(c);
        }
    }

    @Test
    public void olderMessagesOnPullNewerByPollingAndReadWhenShown() throws Exception {
        Store store = AppHost.backend().store();
        Store.User a = vipUser("13900005111", "丁用户"), b = vipUser("13900005112", "戊用户");
        seed(store, a, b, 25);

        Activity home = AppHost.signIn(a.mobile, a.password);
        home.findViewById(R.id.rb_Mine).performClick();
        home.findViewById(R.id.lv_Msg).performClick();
        final Activity_PrivateMsg list = (Activity_PrivateMsg) AppHost.follow(home);
        assertTrue(AppHost.waitFor(() -> rows(list, R.id.rv_PrivateMsg).size() == 1, 5000));
        // The 13 messages b sent in seed are unread for a.
        assertEquals(13, rows(list, R.id.rv_PrivateMsg).get(0).getUnread_number());
        DoctorsTest.tapRow(list.rv_PrivateMsg, 0);
        ActivityController<? extends Activity> screen = open(list);
        final Activity_BaseLayout chat = (Activity_BaseLayout) screen.get();
        // The first page holds the 20 newest, from "旧消息24" down to "旧消息5".
        assertTrue(AppHost.waitFor(() -> shown(chat).size() == 20, 5000));
        assertEquals("旧消息24", shown(chat).get(0).getText());
        assertEquals("旧消息5", shown(chat).get(19).getText());
        assertTrue(chat.mPtrLayout.isEnabled());

        // Scrolls to the oldest loaded message, so the pull starts at that end of the list.
        chat.mMsgList.scrollToPosition(19);
        AppHost.pass(100);
        pullDown(chat.mPtrLayout);
        // Only 5 older messages remain, making 25 in all.
        assertTrue(AppHost.waitFor(() -> shown(chat).size() == 25, 5000));
        assertEquals("旧消息0", shown(chat).get(24).getText());
        assertFalse("fewer than a page: nothing older", chat.mPtrLayout.isEnabled());

        // blank text is not sent
        EditText input = (EditText) chat.findViewById(R.id.edit_Input);
        input.setText("   ");
        // Releasing Enter sends, and whitespace-only text is refused with a toast.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());

        otherDeviceSends(b, a, "2", "新消息");
        // One second after the other device sends, the new message is not shown yet; five seconds
        // after, it is expected at the top.
        AppHost.pass(1000);
        settle();
        assertEquals("旧消息24", shown(chat).get(0).getText());
        AppHost.pass(4000);
        assertTrue(AppHost.waitFor(() -> "新消息".equals(shown(chat).get(0).getText()), 5000));
        assertEquals(26, shown(chat).size());

        screen.pause().stop().destroy(); // back to the list, which reloads
        assertTrue(AppHost.waitFor(() -> rows(list, R.id.rv_PrivateMsg).size() == 1
                && "新消息".equals(rows(list, R.id.rv_PrivateMsg).get(0).getChat_text_exp()), 5000));
        // Having been shown, the conversation's messages count as read.
        assertEquals(0, rows(list, R.id.rv_PrivateMsg).get(0).getUnread_number());
    }

    @Test
    public void swipeDeletesAConversationFromThePrivateList() throws Exception {
        Store store = AppHost.backend().store();
        Store.User a = vipUser("13900005121", "己用户"), b = vipUser("13900005122", "庚用户"), c = vipUser("13900005123", "辛用户");
        // With n = 1 seed writes one message from b and one from c to a; c's conversation, seeded
        // last, is expected at the top.
        seed(store, a, b, 1);
        seed(store, a, c, 1);

        Activity home = AppHost.signIn(a.mobile, a.password);
        home.findViewById(R.id.rb_Mine).performClick();
        home.findViewById(R.id.lv_Msg).performClick();
        final Activity_PrivateMsg list = (Activity_PrivateMsg) AppHost.follow(home);
        assertTrue(AppHost.waitFor(() -> rows(list, R.id.rv_PrivateMsg).size() == 2, 5000));
        assertEquals(c.uid, rows(list, R.id.rv_PrivateMsg).get(0).getTo_uid());

        // swipe the first row to the left, then tap its 删除 item
        View row = list.rv_PrivateMsg.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Starts 20 px from the row's right edge and drags 30 px left ten times, 300 px in all
        // over 330 ms.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 20;
        list.rv_PrivateMsg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.rv_PrivateMsg.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        list.rv_PrivateMsg.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x - 300, y, 0));
        // 1000 ms lets the menu finish opening.
        AppHost.pass(1000);
        ViewGroup menu = (ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        View delete = menu.getChildAt(0);
        // text from DoctorsTest renders the item's text with a trailing newline.
        assertEquals("删除\n", text(delete));
        // The row scrolled by the full menu width means the menu is open.
        assertEquals("menu open", menu.getWidth(), row.getScrollX());
        delete.performClick();
        assertTrue(AppHost.waitFor(() -> rows(list, R.id.rv_PrivateMsg).size() == 1, 5000));
        // Only b's conversation remains.
        assertEquals(b.uid, rows(list, R.id.rv_PrivateMsg).get(0).getTo_uid());
    }

    @Test
    public void doctorEnquiryReachesTheDoctorWhoAnswers() throws Exception {
        Store store = AppHost.backend().store();
        Store.User user = vipUser("13900005131", "壬用户");
        Store.User doctor = AppHost.registered("13900005139", "pw5139");
        doctor.userType = "2"; // a doctor account, as the operators enter it
        doctor.realname = "钱医生";
        // The finally block removes the doctor and every chat to or from them from the store, even
        // when an assertion fails.
        try {
            Activity home = AppHost.signIn(user.mobile, user.password);
            Activity_DoctorDetail.open(home, doctor.uid);
            final Activity_DoctorDetail page = (Activity_DoctorDetail) AppHost.follow(home);
            assertTrue(AppHost.waitFor(() -> "钱医生".contentEquals(page.tv_Name.getText()), 5000));
            page.frame_ChatToDoctor.performClick();
            ActivityController<? extends Activity> screen = open(page);
            final Activity_BaseLayout chat = (Activity_BaseLayout) screen.get();
            assertTrue(chat instanceof Activity_DoctorMsgDetail);
            assertTrue("first (empty) page loaded", AppHost.waitFor(() -> !chat.mPtrLayout.isEnabled(), 5000));
            sendText(chat, "医生您好");
            screen.pause().stop().destroy();

            // tv_PrivateMsg on home opens the enquiry list.
            home.findViewById(R.id.tv_PrivateMsg).performClick();
            final Activity enquiries = AppHost.follow(home);
            assertTrue(AppHost.waitFor(() -> rows(enquiries, R.id.rv_PrivateMsg).size() == 1, 5000));
            assertEquals("钱医生", rows(enquiries, R.id.rv_PrivateMsg).get(0).getTo_user_name());
            assertEquals("医生您好", rows(enquiries, R.id.rv_PrivateMsg).get(0).getChat_text_exp());

            UserComm.OutLogin();
            Activity doctorHome = AppHost.signIn(doctor.mobile, doctor.password);
            doctorHome.findViewById(R.id.tv_PrivateMsg).performClick();
            final Activity asked = AppHost.follow(doctorHome);
            assertTrue(AppHost.waitFor(() -> rows(asked, R.id.rv_PrivateMsg).size() == 1, 5000));
            assertEquals(user.uid, rows(asked, R.id.rv_PrivateMsg).get(0).getTo_uid());
            // The doctor has one unread message, the user's enquiry.
            assertEquals(1, rows(asked, R.id.rv_PrivateMsg).get(0).getUnread_number());
            DoctorsTest.tapRow((RecyclerView) asked.findViewById(R.id.rv_PrivateMsg), 0);
            final Activity_BaseLayout answer = (Activity_BaseLayout) AppHost.follow(asked);
            assertTrue(AppHost.waitFor(() -> shown(answer).size() == 1, 5000));
            assertEquals("医生您好", shown(answer).get(0).getText());
            // The message type's ordinal tells received messages from sent ones.
            assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), shown(answer).get(0).getType());
            sendText(answer, "请描述一下症状");
            assertEquals(IMessage.MessageType.SEND_TEXT.ordinal(), shown(answer).get(0).getType());
            assertEquals(2, shown(answer).size());
        } finally {
            store.users.remove(doctor.uid);
            store.chats.removeIf(c -> c.uid.equals(doctor.uid) || c.toUid.equals(doctor.uid));
        }
    }

    @Test
    public void chatIsRefusedWithoutVipAndNotOpenedWithOneself() throws Exception {
        Store store = AppHost.backend().store();
        Store.User plain = AppHost.registered("13900005141", "pw5141"); // vipLevel "0"
        Activity home = AppHost.signIn(plain.mobile, plain.password);

        // the doctor's page offers the VIP upgrade instead of the chat
        Activity_DoctorDetail.open(home, "1");
        final Activity_DoctorDetail page = (Activity_DoctorDetail) AppHost.follow(home);
        assertTrue(AppHost.waitFor(() -> "王明".contentEquals(page.tv_Name.getText()), 5000));
        while (Shadows.shadowOf(page).getNextStartedActivity() != null) ; // opened before
        // The tap shows a dialog and starts no activity.
        page.frame_ChatToDoctor.performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("VIP用户才能和医生随时在线交流问题噢!"));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        // opened otherwise (a notification), the chat screen shows the stand-in's refusal
        Activity_DoctorMsgDetail.openByNewTask(home, "1");
        // Opened this way the screen skips the doctor page, so the backend's refusal shows on the
        // chat itself.
        final Activity_BaseLayout chat = (Activity_BaseLayout) AppHost.follow(home);
        assertTrue(AppHost.waitFor(() -> chat.lin_VipNotice.getVisibility() == View.VISIBLE, 5000));
        assertEquals("开通VIP后才能和医生、病友在线交流", chat.tv_Notice.getText().toString());
        // Counts the stored chats before sending, to prove that the refused send stores nothing.
        int held = store.chats.size();
        ((EditText) chat.findViewById(R.id.edit_Input)).setText("医生您好");
        chat.findViewById(R.id.tv_Send).performClick();
        assertTrue(AppHost.waitFor(() -> "开通VIP后才能和医生、病友在线交流".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Five seconds of clock plus settle leave time for any request to arrive.
        AppHost.pass(5000);
        settle();
        assertEquals(held, store.chats.size());
        assertTrue(shown(chat).isEmpty());
        chat.findViewById(R.id.tv_ToVip).performClick();
        // The VIP screen is checked by its class name.
        assertEquals("com.valranex.dmd.activity.userInfo.vip.Activity_Vip",
                Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // no chat with oneself
        Activity_PrivateMsgDetail.open(home, plain.uid);
        // Opening a chat with oneself finishes at once with a toast.
        Activity self = AppHost.follow(home);
        assertTrue(self.isFinishing());
        assertEquals("无法和自己发送消息", ShadowToast.getTextOfLatestToast());
    }
}
