package com.valranex.dmd.doctors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.message.Activity_BaseLayout;
import com.valranex.dmd.activity.post.Activity_AddLink;
import com.valranex.dmd.activity.userInfo.Activity_PrivateMsg;
import com.valranex.dmd.entity.chat.Entity_Chat;
import com.valranex.dmd.entity.chat.Entity_ChatGroup;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import cn.jiguang.imui.messages.MsgListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat: conversation lists, the chat screen (text, picture, post link, older and newer messages). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    static Store.User vipUser(String mobile, String name) throws Exception {
        Store.User u = AppHost.registered(mobile, "pw" + mobile);
        u.realname = name;
        u.vipLevel = "1"; // a purchase the stand-in cannot make: set by the test
        return u;
    }

    /** The other party's device sends a message (Chat/addChat on the stand-in). */
    static void otherDeviceSends(Store.User from, Store.User to, String kind, String text) throws Exception {
        String q = "uid=" + from.uid + "&to_uid=" + to.uid + "&type=" + kind + "&content_type=1&content=" + URLEncoder.encode(text, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.BackendServer.BASE + "/api/Chat/addChat?" + q).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @SuppressWarnings("unchecked")
    static List<Entity_Chat> shown(Activity_BaseLayout chat) {
        return ((MsgListAdapter<Entity_Chat>) chat.mMsgList.getAdapter()).getMessageList();
    }

    @SuppressWarnings("unchecked")
    static List<Entity_ChatGroup> rows(Activity list, int rvId) {
        BaseRecycleAdapter<Entity_ChatGroup> a = (BaseRecycleAdapter<Entity_ChatGroup>)
                ((SwipeMenuRecyclerView) list.findViewById(rvId)).getOriginAdapter();
        return a.getList();
    }

    static String sendText(Activity_BaseLayout chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.edit_Input)).setText(text);
        chat.findViewById(R.id.tv_Send).performClick();
        assertTrue(AppHost.waitFor(() -> !shown(chat).isEmpty() && text.equals(shown(chat).get(0).getText()), 5000));
        return shown(chat).get(0).getId();
    }

    static File picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The picker screen hands back the picked file, as ImgSelActivity does. */
    static void pickPicture(Activity_BaseLayout chat) throws Exception {
        chat.findViewById(R.id.fram_Pic).performClick();
        ShadowActivity s = Shadows.shadowOf(chat);
        Intent picker = s.getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture().getAbsolutePath());
        s.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        assertTrue(AppHost.waitFor(() -> "2".equals(shown(chat).get(0).getContent_type()), 8000));
    }

    /** Picks the first post on the link screen and commits it. */
    static String pickLink(Activity_BaseLayout chat) throws Exception {
        assertEquals(View.VISIBLE, chat.findViewById(R.id.img_Link).getVisibility());
        chat.findViewById(R.id.img_Link).performClick();
        ShadowActivity s = Shadows.shadowOf(chat);
        Intent open = s.getNextStartedActivityForResult().intent;
        final Activity_AddLink link = AppHost.launch(Activity_AddLink.class, open);
        assertTrue(AppHost.waitFor(() -> link.rv_Link.getAdapter().getItemCount() > 0, 5000));
        DoctorsTest.tapRow(link.rv_Link, 0);
        link.findViewById(R.id.tv_Commit).performClick();
        ShadowActivity ls = Shadows.shadowOf(link);
        s.receiveResult(open, ls.getResultCode(), ls.getResultIntent());
        assertTrue(AppHost.waitFor(() -> "3".equals(shown(chat).get(0).getContent_type()), 5000));
        return shown(chat).get(0).getText();
    }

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
        final Activity_BaseLayout chat = (Activity_BaseLayout) AppHost.follow(list);
        assertTrue(AppHost.waitFor(() -> shown(chat).size() == 1, 5000));
        assertEquals(View.GONE, chat.lin_VipNotice.getVisibility());
        sendText(chat, "你好，医生");
        pickPicture(chat);
        assertTrue(shown(chat).get(0).getPic_url().startsWith(backend.BackendServer.BASE + "/files/"));
        String title = pickLink(chat);
        assertTrue(title, !title.isEmpty());
        List<String> ids = new ArrayList<>();
        for (Entity_Chat c : shown(chat)) ids.add(c.getId());
        chat.finish();

        UserComm.OutLogin();
        Activity homeB = AppHost.signIn(b.mobile, b.password);
        homeB.findViewById(R.id.rb_Mine).performClick();
        homeB.findViewById(R.id.lv_Msg).performClick();
        final Activity_PrivateMsg listB = (Activity_PrivateMsg) AppHost.follow(homeB);
        assertTrue(AppHost.waitFor(() -> rows(listB, R.id.rv_PrivateMsg).size() == 1, 5000));
        assertEquals(a.uid, rows(listB, R.id.rv_PrivateMsg).get(0).getTo_uid());
        assertEquals(3, rows(listB, R.id.rv_PrivateMsg).get(0).getUnread_number());
        DoctorsTest.tapRow(listB.rv_PrivateMsg, 0);
        final Activity_BaseLayout chatB = (Activity_BaseLayout) AppHost.follow(listB);
        assertTrue(AppHost.waitFor(() -> shown(chatB).size() == 4, 5000));
        List<String> idsB = new ArrayList<>();
        for (Entity_Chat c : shown(chatB)) idsB.add(c.getId());
        assertEquals(ids, idsB);
        assertEquals(title, shown(chatB).get(0).getText());
    }
}
