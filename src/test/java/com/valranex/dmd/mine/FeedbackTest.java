/*
 * Drives the feedback screen from the Mine tab. An empty submit is refused, then a type, a text
 * and three pictures are filled in and sent. Once the screen finishes, the test compares the
 * Store's newest feedback record with what was entered, byte for byte for the pictures.
 */
package com.valranex.dmd.mine;

import android.view.View;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.userInfo.Activity_Feedback;
import com.valranex.dmd.fragment.home.Fragment_Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.Store;

import static com.valranex.dmd.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback: a type, a text and up to three pictures, sent with UserCenter/addFeedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithTypeTextAndThreePictures() throws Exception {
        Fragment_Mine mine = mineTab("13911140001", "小吴");
        final Store store = AppHost.server.store();
        final Activity_Feedback screen = (Activity_Feedback) open(mine, R.id.lv_Feedback);
        View submit = screen.topBar.findViewById(R.id.tv_right);

        // Nothing is entered yet, so the submit is refused with a toast.
        submit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        screen.rb_2.setChecked(true);
        screen.edit_Content.setText("上传图片有时很慢");
        AppHost.pass(50);
        // The first grid cell starts the picture picker, whose answer pickPictures then supplies.
        screen.mrv_Pic.getChildAt(0).findViewById(R.id.image).performClick();
        // Three different colours make the three files' bytes differ, so the set comparison below
        // cannot merge two of them.
        File[] files = {picture("fb1", 0x112233), picture("fb2", 0x445566), picture("fb3", 0x778899)};
        pickPictures(screen, files);
        // three pictures fill the grid: the camera cell goes
        assertTrue(until(() -> screen.mrv_Pic.getAdapter().getItemCount() == 3
                && screen.mrv_Pic.getChildCount() == 3 && screen.mrv_Pic.getChildAt(2).findViewById(R.id.img_Del).getVisibility() == View.VISIBLE));

        // The new record will sit at index before, the list's size before submitting.
        int before = store.feedbacks.size();
        submit.performClick();
        assertTrue(until(screen::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Store.Feedback fb = store.feedbacks.get(before);
        assertEquals(Arrays.asList(user().uid, "2", "上传图片有时很慢"), Arrays.asList(fb.uid, fb.type, fb.content));
        Set<String> sent = new HashSet<>(), picked = new HashSet<>();
        // picIds lists the upload ids separated by commas. The pictures are compared as sets
        // because the upload order is not fixed.
        for (String id : fb.picIds.split(",")) sent.add(Arrays.toString(store.uploads.get(Integer.valueOf(id)).bytes));
        for (File f : files) picked.add(Arrays.toString(Files.readAllBytes(f.toPath())));
        assertEquals(picked, sent);
    }
}
