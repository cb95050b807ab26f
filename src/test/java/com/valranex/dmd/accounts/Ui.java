package com.valranex.dmd.accounts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatec.AFiyFrame.view.timePicker.WheelView;
import com.valranex.dmd.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/** What a user does on screens the tests of this area share: taps, popups, dialogs, wheels, a photo. */
final class Ui {

    /** How long a test waits for the backend's answers (machines may be busy). */
    static final long WAIT = 15000;

    private Ui() {
    }

    /** Taps the first view under {@code root} that shows {@code text}. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        v.performClick();
    }

    /** Whether a dialog is showing with a view that shows {@code text}. */
    static boolean dialogShows(String text) {
        return dialog() != null && find(dialog(), text) != null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps {@code v} again every quarter second, as a user does while a list is still loading, until {@code done}. */
    static boolean tapUntil(View v, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60 && !done.call(); i++) {
            AppHost.waitFor(() -> false, 250);
            v.performClick();
        }
        return done.call();
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row {@code rows} below the wheel's centre, then lets the wheel scroll there (frames drawn). */
    static void tapRow(WheelView wheel, int rows) {
        float y = wheel.getHeight() / 2f + rows * 40 * wheel.getResources().getDisplayMetrics().density; // rows are 40dp
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        View root = wheel.getRootView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 8; i++) {
            AppHost.pass(50);
            root.draw(new Canvas(frame));
        }
    }

    /** A photo in the app's storage, as the camera or gallery would leave it. */
    static File photo(String name) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
