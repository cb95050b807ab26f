/*
 * Exercises the profile screen opened from the Mine tab. After each edit it reads the stored user
 * directly to see what reached the backend. One test changes the avatar, sex, birthday, native
 * place, nickname, condition and condition pictures, submits for review, then starts a new process
 * and checks that the values show again. The other checks the toast each edit page gives for empty
 * or bad input and that the stored user stays unchanged. Edit pages are pushed onto the activity's
 * fragment stack, so getTopStackFragment tells which page is showing and whether a commit has
 * returned to the info page.
 */
package com.valranex.dmd.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.view.timePicker.WheelView;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.activity.other.Activity_In;
import com.valranex.dmd.activity.userInfo.Activity_UserInfo;
import com.valranex.dmd.fragment.home.Fragment_Mine;
import com.valranex.dmd.fragment.userInfo.Fragment_InputTypeContent;
import com.valranex.dmd.fragment.userInfo.Fragment_NickName;
import com.valranex.dmd.fragment.userInfo.Fragment_UploadPic;
import com.valranex.dmd.fragment.userInfo.Fragment_UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static com.valranex.dmd.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The profile screen: every change goes to the stand-in and shows again after a new launch. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void eachChangeReachesTheBackendAndShowsAfterARestart() throws Exception {
        Fragment_Mine mine = mineTab("13911110001", "阿明");
        // u is the store's record for the signed-in account; the asserts below poll its fields
        // rather than the screen.
        Store.User u = user();
        Activity_UserInfo screen = (Activity_UserInfo) open(mine, R.id.tv_UserInfo);
        Fragment_UserInfo info = (Fragment_UserInfo) screen.getTopStackFragment();
        // no condition fixed yet: its row shows the arrow
        assertNotNull(((TextView) info.lin_Sort.findViewById(R.id.rightText)).getCompoundDrawables()[2]);

        // avatar: gallery, crop, upload, User/updateHeadPic
        File head = picture("head", 0x3366cc);
        info.img_Head.performClick();
        // In the avatar popup, this picks the file option, which leads to the gallery and crop
        // steps in pickAndCrop.
        popupView().findViewById(R.id.dialog_account_info_alterForFile).performClick();
        pickAndCrop(screen, head);
        assertTrue(until(() -> !u.headPicUrl.isEmpty()));
        // The upload is found by the stored headPicId, and it must be byte-for-byte the picked
        // file.
        assertArrayEquals(Files.readAllBytes(head.toPath()), AppHost.server.store().uploads.get(Integer.valueOf(u.headPicId)).bytes);

        // sex: the second row (女)
        info.lv_Gender.performClick();
        RecyclerView rows = (RecyclerView) find(popupView(), v -> v instanceof RecyclerView);
        // Gives the popup list time to lay out; getChildAt only sees rows that have been laid out.
        AppHost.pass(50);
        // The second row is stored as sex "1", as the next line waits for.
        rows.getChildAt(1).performClick();
        assertTrue(until(() -> "1".equals(u.sex)));

        // birthday: year, month and day wheels turned to 1990-05-03
        info.lv_Age.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The parent of the first NumberPicker holds the wheels. Children 0, 2 and 4 are turned as
        // year, month and day, and the children between them are left alone.
        ViewGroup wheels = (ViewGroup) find(picker, v -> v instanceof NumberPicker).getParent();
        turn(wheels.getChildAt(0), 1990);
        turn(wheels.getChildAt(2), 5);
        turn(wheels.getChildAt(4), 3);
        findText(picker, "确定").performClick();
        // The day and month are stored zero-padded, so 5 and 3 become "1990-05-03".
        assertTrue(until(() -> "1990-05-03".equals(u.birthday)));

        // native place: the province wheel stopped on 江苏
        info.lv_BirthAddress.performClick();
        View address = popupView();
        ((WheelView) address.findViewById(R.id.leftWeelView)).setCurrentItem(9);
        address.findViewById(R.id.confirm).performClick();
        assertTrue(until(() -> "10".equals(u.nativePlaceId)));

        info.lv_Name.performClick();
        Fragment_NickName nick = (Fragment_NickName) screen.getTopStackFragment();
        nick.edit_Nickname.setText("明明");
        nick.getView().findViewById(R.id.tv_Commit).performClick();
        // The wait needs both conditions, the stored nickname and the return to the info page,
        // because the commit does both.
        assertTrue(until(() -> "明明".equals(u.nickname) && screen.getTopStackFragment() == info));

        // condition: a tap moves each wheel two rows (呼吸, then 慢阻肺), then the text
        info.lin_Sort.performClick();
        Fragment_InputTypeContent cond = (Fragment_InputTypeContent) screen.getTopStackFragment();
        View sort = tapUntilPopup(cond.lv_Sort);
        AppHost.pass(50);
        // A point one pixel above the bottom edge stays inside the wheel. Pressing and releasing
        // there acts as a tap, which moves each wheel two rows.
        int bottom = sort.findViewById(R.id.leftWeelView).getHeight() - 1;
        drag(sort.findViewById(R.id.leftWeelView), bottom, bottom);
        drag(sort.findViewById(R.id.rightWeelView), bottom, bottom);
        sort.findViewById(R.id.confirm).performClick();
        // The row shows the two wheel labels joined by "-".
        assertEquals("呼吸-慢阻肺", cond.lv_Sort.getRightMess());
        cond.edit_InputTypeContent.setText("咳喘三年,冬季加重");
        cond.getView().findViewById(R.id.tv_Commit).performClick();
        // The chosen sub-category is stored as id "302" in userChooseCate, and the typed text goes
        // to defineCategory.
        assertTrue(until(() -> "302".equals(u.userChooseCate) && screen.getTopStackFragment() == info));
        assertEquals("咳喘三年,冬季加重", u.defineCategory);

        // condition pictures: camera cell, picker, compression, uploads, submit
        info.getView().findViewById(R.id.tv_Pic).performClick();
        Fragment_UploadPic pics = (Fragment_UploadPic) screen.getTopStackFragment();
        AppHost.pass(50);
        // The first cell of the picture grid is the add cell, which opens the picker.
        pics.rv_Pic.getChildAt(0).findViewById(R.id.image).performClick();
        pickPictures(screen, picture("report1", 0xcc3333), picture("report2", 0x33cc33));
        // Three items means the two picked pictures plus the add cell.
        assertTrue(until(() -> pics.rv_Pic.getAdapter().getItemCount() == 3));
        pics.getView().findViewById(R.id.tv_Commit).performClick();
        // illnessPicIds is a comma-separated list, so two uploads give two parts.
        assertTrue(until(() -> u.illnessPicIds.split(",").length == 2 && screen.getTopStackFragment() == info));

        info.getView().findViewById(R.id.tv_Commit).performClick(); // submit for review
        // Submitting for review sets checkStatus to "2" in the store.
        assertTrue(until(() -> "2".equals(u.checkStatus)));

        // a new launch reads the user back
        AppHost.newProcess();
        Activity in = AppHost.launch(Activity_In.class, new Intent());
        // Lets the launch screen's timed step run before follow picks up the activity it starts.
        AppHost.pass(2100);
        Activity_Home home = (Activity_Home) AppHost.follow(in);
        home.findViewById(R.id.rb_Mine).performClick();
        Fragment_Mine mine2 = (Fragment_Mine) home.getTopStackFragment();
        assertTrue(until(() -> "明明".equals(text(mine2.tv_NickName))));
        Fragment_UserInfo shown = (Fragment_UserInfo) ((Activity_UserInfo) open(mine2, R.id.tv_UserInfo)).getTopStackFragment();
        // The condition row shows only the sub-category label, not the "呼吸-慢阻肺" path shown on the
        // edit page.
        assertEquals(Arrays.asList("明明", "女", "1990-05-03", "江苏", "慢阻肺"), Arrays.asList(text(shown.tv_Name),
                shown.lv_Gender.getRightMess(), shown.lv_Age.getRightMess(), shown.lv_BirthAddress.getRightMess(), shown.lin_Sort.getRightMess()));
        // Two items here, because the info page's picture list has no add cell.
        assertEquals(2, shown.mrv_Pic.getAdapter().getItemCount());
        // The cached user info in UserComm must carry the same avatar URL as the store.
        assertEquals(u.headPicUrl, UserComm.userInfo.getHead_pic_url());
    }

    @Test
    public void theEditPagesRefuseEmptyOrBadInput() throws Exception {
        Fragment_Mine mine = mineTab("13911110002", "阿强");
        Store.User u = user();
        Activity_UserInfo screen = (Activity_UserInfo) open(mine, R.id.tv_UserInfo);
        Fragment_UserInfo info = (Fragment_UserInfo) screen.getTopStackFragment();

        info.lv_Name.performClick();
        Fragment_NickName nick = (Fragment_NickName) screen.getTopStackFragment();
        // The nickname page opens filled with the current nickname.
        assertEquals("阿强", text(nick.edit_Nickname));
        nick.edit_Nickname.setText("");
        nick.getView().findViewById(R.id.tv_Commit).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // A trailing "!" is enough to be refused as a special symbol.
        nick.edit_Nickname.setText("阿强!");
        nick.getView().findViewById(R.id.tv_Commit).performClick();
        assertEquals("不能含有特殊符号", ShadowToast.getTextOfLatestToast());
        // The toolbar's left button pops the page without saving.
        nick.toolCommBar.findViewById(R.id.tv_Left).performClick();
        assertEquals(info, screen.getTopStackFragment());

        info.lin_Sort.performClick();
        Fragment_InputTypeContent cond = (Fragment_InputTypeContent) screen.getTopStackFragment();
        cond.edit_InputTypeContent.setText("头晕");
        cond.getView().findViewById(R.id.tv_Commit).performClick();
        // The category is checked before the text, so a typed text with no category still gets the
        // category message.
        assertEquals("请选择病情种类", ShadowToast.getTextOfLatestToast());
        // Confirming the popup without turning the wheels accepts the current rows. The next
        // commit then complains only about the empty text.
        tapUntilPopup(cond.lv_Sort).findViewById(R.id.confirm).performClick();
        cond.edit_InputTypeContent.setText("");
        cond.getView().findViewById(R.id.tv_Commit).performClick();
        assertEquals("请输入病情内容", ShadowToast.getTextOfLatestToast());
        cond.toolCommBar.findViewById(R.id.tv_Left).performClick();

        info.getView().findViewById(R.id.tv_Pic).performClick();
        ((Fragment_UploadPic) screen.getTopStackFragment()).getView().findViewById(R.id.tv_Commit).performClick();
        assertEquals("请提交至少一张图片", ShadowToast.getTextOfLatestToast());
        // Gives any request that might have been sent time to land, so the empty fields below
        // really mean nothing was stored.
        idle(500);
        // The nickname is still the one from registration, and the three condition fields are
        // still empty.
        assertEquals(Arrays.asList("阿强", "", "", ""), Arrays.asList(u.nickname, u.userChooseCate, u.defineCategory, u.illnessPicIds));
    }

    /** Turns a date wheel to a value as a finger does (the wheel reports the change). */
    private static void turn(View wheel, int value) throws Exception {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }
}
