/*
 * Drives the app's JPush handling under Robolectric. Each test signs a user in against the backend
 * that AppHost.backend starts once for the class. It then sends broadcasts shaped like JPush's
 * through push and checks the outcome in the backend Store, in UserComm, in EventBus subscribers
 * or in the next started activity. Some state carries from step to step within a test: the toast
 * history, the queue of started activities read by nextStarted, and the JPushUtil singleton's run
 * state. Later steps of a test therefore depend on the earlier ones.
 */
package com.valranex.dmd.vip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.view.LongView;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.message.Activity_DoctorMsgDetail;
import com.valranex.dmd.activity.message.Activity_PrivateMsgDetail;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.jiGuang.JPushUtil;
import com.valranex.dmd.jiGuang.entity.Entity_JG_Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push: JPush set up by the application, the registration id bound to the user, the receiver's actions. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, before any test. The tests then read the store it serves
        // through AppHost.server.
        AppHost.backend();
    }

    @Before
    public void loggedOut() {
        // Clearing the static user makes each test begin logged out, whatever the previous test
        // left behind.
        UserComm.userInfo = null;
    }

    /** Sends the broadcast JPush sends for {@code action}, with the push's custom data in EXTRA. */
    static void push(String action, String data) {
        Application app = RuntimeEnvironment.getApplication();
        // The category and the package are both set to the app's package, so only this app's
        // receivers get the broadcast.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "");
        // The custom data is wrapped as a JSON string under the key data, so the receiver must
        // parse twice: data {"type":3} becomes EXTRA {"data":"{\"type\":3}"}. A null data gives an
        // empty EXTRA, which the opened-notification test uses for a push without data.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, data == null ? "" : "{\"data\":" + org.json.JSONObject.quote(data) + "}");
        app.sendBroadcast(intent);
        // Returns only after AppHost.pass(100), so callers check the receiver's effects after that
        // pass.
        AppHost.pass(100);
    }

    /**
     * Each call pops one intent from the application's started-activity queue and returns null
     * once the queue is empty. Tests therefore call it once to discard what sign-in started.
     */
    static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Collects the in-app events that a received push raises. */
    public static class Events {
        /**
         * Read only after the subscriber is unregistered, so it holds just the events posted
         * during that push.
         */
        final List<Event_Updata> seen = new ArrayList<>();

        @Subscribe
        public void on(Event_Updata e) {
            seen.add(e);
        }
    }

    @Test
    public void applicationStartsPushAndHomeBindsTheRegistrationIdToTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Captured before sign-in. It must equal JPush's own id for this application and later
        // appear as the backend user's jpushId.
        String regId = JPushUtil.getInstance().getRegistrationID();
        assertEquals(JPushInterface.getRegistrationID(app), regId);
        Activity home = AppHost.signIn("13900002001", "secret2");
        Store.User user = AppHost.server.store().userByMobile("13900002001");
        // Binding the id happens after sign-in returns, so the store is polled for up to 5000 ms
        // instead of being checked once.
        assertTrue(AppHost.waitFor(() -> regId.equals(user.jpushId), 5000));
        assertTrue(JPushUtil.getInstance().IsJPushRunState());
        assertFalse(home.isFinishing());
    }

    @Test
    public void receivedNotificationsBecomeInAppEvents() throws Exception {
        Activity home = AppHost.signIn("13900002002", "secret2");
        Store.User user = AppHost.server.store().userByMobile("13900002002");
        home.findViewById(R.id.rb_Mine).performClick();
        LongView realAuth = home.findViewById(R.id.lv_RealAuth);
        // This row text must change after the type 3 push, which shows the refreshed user reached
        // the Mine tab.
        String before = realAuth.getRightMess();

        // real-name result (type 3): the user is refreshed from the backend
        user.realnameStatus = "2";
        // The backend status is set first, so the refresh this push triggers fetches status 2.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":3,\"msg\":\"实名认证已通过\"}");
        assertTrue(AppHost.waitFor(() -> "2".equals(UserComm.userInfo.getRealname_status()), 5000));
        assertFalse(before.equals(realAuth.getRightMess()));

        // a new chat message (type 2): its data is handed on to the chat screens
        Events events = new Events();
        // Registering only around the push, and unregistering in finally, keeps a failing push
        // from leaving the subscriber on the default bus.
        EventBus.getDefault().register(events);
        try {
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":2,\"chat_type\":\"2\",\"send_uid\":\"10001\"}");
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(1, events.seen.size());
        // A received chat push is reposted as one Event_Updata of type 10011, with the parsed
        // Entity_JG_Result as its tag. Only opening a notification starts a screen, hence the null
        // check below.
        assertEquals(10011, events.seen.get(0).getType());
        assertEquals("10001", ((Entity_JG_Result) events.seen.get(0).getTag()).getSend_uid());
        assertNull(nextStarted());

        // the same data as a custom message only logs
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":1,\"msg\":\"x\"}");
        // A custom message with type 1 must not log the user out, unlike the same data arriving as
        // a notification below.
        assertTrue(UserComm.IsOnLine());

        // the refreshes that types 2 and 3 asked for land first: a late one would sign the user in again
        AppHost.waitFor(() -> false, 2000);
        // forced log-out (type 1): message shown, user logged out, push stopped, home tab shown
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":1,\"msg\":\"您的账号已在其他设备登录\"}");
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserComm.IsOnLine());
        assertFalse(JPushUtil.getInstance().IsJPushRunState());
        // After the forced log-out, home must show its main-page tab.
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rb_MainPage)).isChecked());
    }

    @Test
    public void openedNotificationOpensItsScreen() throws Exception {
        AppHost.signIn("13900002003", "secret2");
        // Discards the intent sign-in left, so every later nextStarted sees only what a push
        // opened.
        nextStarted();
        // Chat flags shared by the chat pushes. With them, chat_type 1 opens the doctor chat with
        // send_uid as toUid, and chat_type 2 opens the private chat.
        String chat = "\"can_chat\":\"1\",\"can_picture\":\"1\",\"can_link\":\"0\",\"can_chat_history\":\"1\",\"send_uid\":\"10001\"";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":2,\"chat_type\":\"1\"," + chat + "}");
        Intent doctor = nextStarted();
        assertEquals(Activity_DoctorMsgDetail.class.getName(), doctor.getComponent().getClassName());
        assertEquals("10001", doctor.getStringExtra("toUid"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":2,\"chat_type\":\"2\"," + chat + "}");
        assertEquals(Activity_PrivateMsgDetail.class.getName(), nextStarted().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":3}");
        assertEquals(Activity_RealAuth.class.getName(), nextStarted().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":1}");
        assertEquals(Activity_LoginRegister.class.getName(), nextStarted().getComponent().getClassName());

        // a chat push without its flags, one that is not JSON, and one without data open nothing
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":2,\"chat_type\":\"1\",\"send_uid\":\"10001\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        // None of the three pushes above may start an activity, so this one check covers all of
        // them.
        assertNull(nextStarted());

        // logged out: opening a push opens nothing and stops push
        UserComm.OutLogin();
        // With no user signed in, opening a push starts nothing and stops JPush.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":3}");
        assertNull(nextStarted());
        assertFalse(JPushUtil.getInstance().IsJPushRunState());
    }

    @Test
    public void connectionChangeIsLogged() {
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Built by hand instead of through push, because a connection change carries
        // EXTRA_CONNECTION_CHANGE and no notification id. Its EXTRA still wraps a data string,
        // here an empty object.
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"data\":\"{}\"}");
        app.sendBroadcast(intent);
        AppHost.pass(100);
        boolean logged = false;
        // Any JPUSH log item containing the state text is enough. The ShadowLog.clear above keeps
        // earlier tests' logs from matching.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPUSH")) {
            logged |= item.msg.contains("connected state change to true");
        }
        assertTrue(logged);
    }
}
