package com.valranex.dmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.fragment.loginRegister.Fragmeng_Login;


import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/**
 * The host's part of running the app under Robolectric: the backend stand-in reached through the
 * JVM's proxy setting, the launcher activity from the manifest, activities that the app starts,
 * time passing on the main looper, and a screenshot.
 */
public final class AppHost {

    public static BackendServer server;

    private AppHost() {
    }

    /** Starts the backend stand-in once per JVM and points the standard proxy setting at it. */
    public static synchronized BackendServer backend() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return server;
    }

    /** A user that the register job would have left in the backend, with this phone and password. */
    public static Store.User registered(String mobile, String password) throws IOException {
        Store store = backend().store();
        Store.User u = store.userByMobile(mobile);
        if (u == null) {
            u = new Store.User();
            u.uid = store.newUid();
            u.mobile = mobile;
            u.regTime = System.currentTimeMillis();
            store.users.put(u.uid, u);
        }
        u.password = password;
        return u;
    }

    /**
     * As after a new start of the process: no user in memory (the previous test's user would log
     * in again) and no screens of earlier tests listening for events.
     */
    public static void newProcess() throws ReflectiveOperationException {
        UserComm.userInfo = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in through the login screen, as a user does; returns the home screen it opens. */
    public static Activity signIn(String mobile, String password) throws Exception {
        registered(mobile, password);
        newProcess();
        Activity_LoginRegister screen = launch(Activity_LoginRegister.class, new Intent());
        Fragmeng_Login login = (Fragmeng_Login) screen.getTopStackFragment();
        login.edit_Name.setText(mobile);
        login.edit_Pwd.setText(password);
        screen.findViewById(R.id.tv_Login).performClick();
        if (!waitFor(() -> UserComm.IsOnLine() && screen.isFinishing(), 5000)) {
            throw new AssertionError("login of " + mobile + " failed");
        }
        return follow(screen);
    }

    /** The activity that the manifest names as MAIN/LAUNCHER. */
    public static Class<? extends Activity> launcherClass() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts, as the host would, the activity that {@code from} asked for last; null when none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(cls, next);
    }

    /** Lets {@code ms} of main-looper time pass. */
    public static void pass(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (and real time, for network answers) until the condition holds. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
