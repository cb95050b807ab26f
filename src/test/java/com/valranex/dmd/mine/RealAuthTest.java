/*
 * Checks that publishing depends on real-name authentication. Before auth, the Interaction tab's
 * publish button shows a dialog and starts nothing. The test then fills in the auth screen from
 * the Mine tab, stepping through each validation toast, and checks the stored name and ID number,
 * the refreshed Mine row, and the locked screen on a second visit. Finally the publish button
 * opens the editor, whose content length limit is checked once it is ready.
 */
package com.valranex.dmd.mine;

import android.app.Activity;
import android.text.InputFilter;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_PublishPost;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.fragment.home.Fragment_Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;

import static com.valranex.dmd.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Real-name authentication, then the publish check that reads it. */
@RunWith(RobolectricTestRunner.class)
public class RealAuthTest {

    @Test
    public void authenticatedUserPassesThePublishCheck() throws Exception {
        final Fragment_Mine mine = mineTab("13911130001", "小陈");
        final Store.User u = user();
        Activity home = mine.getActivity();

        // not yet authenticated: the publish button offers authentication instead of the editor
        home.findViewById(R.id.rb_Interaction).performClick();
        home.findViewById(R.id.img_PublishPost).performClick();
        // A null intent means the click started no activity.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未通过实名认证审核,请先提交资料!"));
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.rb_Mine).performClick();
        final Activity_RealAuth auth = (Activity_RealAuth) open(mine, R.id.lv_RealAuth);
        auth.tv_Commit.performClick();
        // The name is checked before the ID number, so each commit below gets past one more check.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        auth.edit_Name.setText("陈小明");
        auth.tv_Commit.performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        auth.edit_CardId.setText("110101199001011234");
        auth.tv_Commit.performClick();
        // A successful submission finishes the activity; polling isFinishing waits for the request
        // to come back.
        assertTrue(until(auth::isFinishing));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("陈小明", "110101199001011234"), Arrays.asList(u.trueRealname, u.idCardNo));
        // the update event makes the Mine tab read the user again
        assertTrue(until(() -> "已认证".equals(mine.lv_RealAuth.getRightMess())));

        // opened again, the screen shows what was sent and takes no second submission
        Activity_RealAuth again = (Activity_RealAuth) open(mine, R.id.lv_RealAuth);
        assertEquals("审核通过", text(again.tv_Commit));
        // The button and both fields must all be disabled; the OR fails if any one of them is
        // still enabled.
        assertFalse(again.tv_Commit.isEnabled() || again.edit_Name.isEnabled() || again.edit_CardId.isEnabled());
        assertEquals("陈小明", text(again.edit_Name));

        // now the publish button opens the editor, which reads User/getUserAuth for its limits
        home.findViewById(R.id.rb_Interaction).performClick();
        home.findViewById(R.id.img_PublishPost).performClick();
        final Activity_PublishPost editor = (Activity_PublishPost) AppHost.follow(home);
        // The editor is waited on until the link button is selected, which here marks that the
        // auth answer has been applied.
        assertTrue(until(editor.tv_AddLink::isSelected));
        InputFilter[] filters = editor.edit_Content.getFilters();
        // The first input filter on the content field is a LengthFilter capped at 1000 characters.
        assertEquals(1000, ((InputFilter.LengthFilter) filters[0]).getMax());
    }
}
