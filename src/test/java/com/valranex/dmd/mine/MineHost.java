package com.valranex.dmd.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.fragment.home.Fragment_Mine;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.Store;

/** What the tests of the Mine tab share: a signed-in user on the Mine tab, pictures, popups, fingers. */
final class MineHost {

    private MineHost() {
    }

    /** Signs in (a user with this phone and nickname in the stand-in; camera and storage allowed) and opens the Mine tab. */
    static Fragment_Mine mineTab(String mobile, String nickname) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppHost.registered(mobile, "pw" + mobile).nickname = nickname;
        Activity home = AppHost.signIn(mobile, "pw" + mobile);
        home.findViewById(R.id.rb_Mine).performClick();
        Fragment_Mine mine = (Fragment_Mine) ((com.valranex.dmd.activity.home.Activity_Home) home).getTopStackFragment();
        if (!AppHost.waitFor(() -> nickname.equals(mine.tv_NickName.getText().toString()), 5000)) {
            throw new AssertionError("Mine tab did not show " + nickname);
        }
        return mine;
    }

    /** The signed-in user as the stand-in holds it. */
    static Store.User user() {
        return AppHost.server.store().users.get(UserComm.userInfo.getUid());
    }

    /** Taps a view of the Mine tab and starts the screen it asks for. */
    static Activity open(Fragment_Mine mine, int id) throws Exception {
        mine.getView().findViewById(id).performClick();
        return AppHost.follow(mine.getActivity());
    }

    /** Runs the app until the condition holds (at most 5 s); false if it never does. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        return AppHost.waitFor(condition, 5000);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Lets network answers arrive for this long. */
    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        AppHost.waitFor(() -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** A small real PNG picture in the phone's Pictures folder, as a gallery holds it. */
    static File picture(String name, int rgb) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name + ".png");
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Taps the view until its popup shows (a screen still waiting for its list asks again), at most five times. */
    static View tapUntilPopup(View view) throws Exception {
        for (int i = 0; i < 5; i++) {
            view.performClick();
            if (AppHost.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 1000)) break;
        }
        return popupView();
    }

    static View popupView() {
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) throw new AssertionError("no popup showing");
        return pop.getContentView();
    }

    /** The picture picker screen answers with the chosen paths. */
    static void pickPictures(Activity screen, File... files) {
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        Shadows.shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
    }

    /** The gallery answers with one picture; the crop screen, handed the app's provider Uri of its crop file, writes its result into that file. */
    static void pickAndCrop(Activity screen, File picture) throws IOException {
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Shadows.shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!FileProvider.getUriForFile(screen, screen.getPackageName() + ".provider", FileUtil.fileName).equals(out))
            throw new AssertionError("crop output is not the provider's Uri of the crop file: " + out);
        Files.copy(picture.toPath(), FileUtil.fileName.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Shadows.shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** A finger drags from y0 to y1 over the view (y1 = y0: a tap) and lets go; then frames are drawn for a while. */
    static void drag(View view, int y0, int y1) {
        int x = 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y1, 0));
        View root = view.getRootView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 25; i++) {
            AppHost.pass(16);
            root.draw(new Canvas(frame));
        }
    }

    static TextView findText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view under root (depth first) that matches. */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), match);
            if (v != null) return v;
        }
        return null;
    }
}
