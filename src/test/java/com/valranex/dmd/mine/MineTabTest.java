/*
 * Drives the Mine tab through the MineHost helpers against the store behind AppHost.backend(). The
 * first test seeds an unread private message, signs a user in, and checks the card's labels,
 * counters and badges. It then clicks every entry and checks which activity, and which page of it,
 * each one starts. The second test edits the stored user, pulls the list down, and checks that the
 * card is read again and that the VIP renewal dialog shows only once. Each test uses its own phone
 * number, so their store records stay apart.
 */
package com.valranex.dmd.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.fragment.home.Fragment_Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import backend.Store;

import static com.valranex.dmd.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Mine tab: the user card from User/getUserInfo, its counters, and the screen each entry opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void showsTheUserAndEachEntryOpensItsScreen() throws Exception {
        // a private message from a doctor, not read yet
        Store store = AppHost.backend().store();
        // The chat is seeded before mineTab opens the tab, so the first read of the user already
        // sees it; toUid is the account registered under the same phone number that mineTab signs
        // in with.
        Store.Chat chat = new Store.Chat();
        chat.id = store.newIntId();
        chat.uid = "1";
        chat.toUid = AppHost.registered("13911120001", "pw13911120001").uid;
        chat.kind = "2";
        chat.contentType = "1";
        chat.content = "你好";
        store.chats.add(chat);

        // mineTab hands back the Mine fragment already showing; every view checked below is a
        // field of it.
        Fragment_Mine mine = mineTab("13911120001", "老李");
        TextView privateBadge = (TextView) mine.lv_Msg.findViewById(R.id.right2Text);
        // The expected list pairs one to one with the actual list: the VIP label and button, the
        // auth row, the published and collected counts, then the message counter and the
        // private-message badge raised by the seeded chat.
        assertEquals(Arrays.asList("普通会员", "开通VIP", "未认证", "我发布的 0", "我收藏的 0", "2", "1"),
                Arrays.asList(text(mine.tv_VipDec), text(mine.tv_BuyVip), mine.lv_RealAuth.getRightMess(),
                        text(mine.tv_Publish), text(mine.tv_Collect),
                        text(mine.tv_MsgNum), text(privateBadge)));
        // The VIP notice is hidden for a non-VIP user, and both message badges show because of the
        // unread chat. The doctor-enquiry badge stays hidden because nothing was seeded for it.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), Arrays.asList(mine.tv_VipNotice.getVisibility(),
                mine.tv_MsgNum.getVisibility(), privateBadge.getVisibility(), mine.lv_DoctorEnquiry.findViewById(R.id.right2Text).getVisibility()));
        // the badge's unset size (-1 dp) must not become 0 px on a density-1.0 screen
        assertTrue(privateBadge.getHeight() > 0);

        // each entry and the screen its case names; fram_Msg is listed in @ClickEvent as 2131296467
        assertEquals(2131296467, R.id.fram_Msg);
        // ids and screens are parallel arrays of sixteen entries each, so index i of one belongs
        // to index i of the other. tv_MyPost and tv_Publish both expect page 0 of the post list.
        int[] ids = {R.id.tv_UserInfo, R.id.lv_RealAuth, R.id.tv_BuyVip, R.id.lv_Msg, R.id.lv_DoctorEnquiry, R.id.lv_AboutUs,
                R.id.lv_BindAccount, R.id.tv_Setting, R.id.fram_Msg, R.id.lv_DataMonitoring, R.id.lv_Feedback,
                R.id.tv_MyPost, R.id.tv_Publish, R.id.tv_Comment, R.id.tv_Reply, R.id.tv_Collect};
        // Names are relative to com.valranex.dmd.activity.userInfo, and "#n" is the int "position"
        // extra, so MyPostList opened with position 3 becomes "post.Activity_MyPostList#3".
        String[] screens = {"Activity_UserInfo", "Activity_RealAuth", "vip.Activity_Vip", "Activity_PrivateMsg",
                "Activity_DoctorEnquiry", "Activity_AboutUs", "Activity_BindAccount", "Activity_Setting", "Activity_SystemMsg",
                "DataMonitoring.Activity_DataMonitoring", "Activity_Feedback",
                "post.Activity_MyPostList#0", "post.Activity_MyPostList#0", "post.Activity_MyPostList#1",
                "post.Activity_MyPostList#2", "post.Activity_MyPostList#3"};
        Activity home = mine.getActivity();
        for (int i = 0; i < ids.length; i++) {
            mine.getView().findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is matched only
            // with the start it caused. A click that starts nothing yields null and fails on the
            // next line.
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            String shown = next.getComponent().getClassName().replace("com.valranex.dmd.activity.userInfo.", "")
                    + (next.hasExtra("position") ? "#" + next.getIntExtra("position", -1) : "");
            // The resource entry name is the failure message, so a mismatch names the entry that
            // opened the wrong screen.
            assertEquals(home.getResources().getResourceEntryName(ids[i]), screens[i], shown);
        }
    }

    @Test
    public void pullingDownReadsTheUserAgainWithTheVipNotice() throws Exception {
        // A separate account from the first test, so the edits below touch only this user's
        // record.
        Fragment_Mine mine = mineTab("13911120002", "小周");
        Store.User u = user();
        u.nickname = "周周";
        u.vipLevel = "1";
        // The expiry is set three days ahead (3 × 86 400 000 ms), and the card and the dialog
        // below both show it.
        u.vipExpire = System.currentTimeMillis() + 3 * 86400000L;
        // Formatted with the same pattern the card and the dialog use, in the default time zone,
        // so the date strings match.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.vipExpire));
        // Dragging from y 50 to y 450 pulls the list down, which makes the tab read the edited
        // user again.
        drag(mine.mxrv_Mine, 50, 450);
        // The nickname only changes once the new user data has been applied, so it serves as the
        // signal that the refresh is done.
        assertTrue(until(() -> "周周".equals(text(mine.tv_NickName))));
        assertEquals(Arrays.asList("VIP会员", "续费VIP", "VIP会员到期时间:" + end), Arrays.asList(text(mine.tv_VipDec),
                text(mine.tv_BuyVip), text(mine.tv_VipNotice)));
        assertEquals(View.VISIBLE, mine.tv_VipNotice.getVisibility());
        // the renewal notice comes up on the home screen, once however often the card is drawn again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "您的VIP会员将于" + end + "到期,请及时续费"));
        // After the dialog is dismissed, a second refresh must not raise another one.
        ShadowDialog.getLatestDialog().dismiss();
        u.nickname = "周二";
        drag(mine.mxrv_Mine, 50, 450);
        assertTrue(until(() -> "周二".equals(text(mine.tv_NickName))));
        // Had a new dialog come up, getLatestDialog would return it while it is showing; a false
        // here means the dismissed dialog is still the latest one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
