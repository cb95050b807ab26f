/*
 * Exercises AnnotationUtil's field injection and click wiring in two places: a real app screen
 * with its confirm dialog, and a small RecyclerView holder defined here. Views are found either by
 * numeric resource id or by id name (strId, strIds). The assertions read the injected views' text,
 * ids and visibility, and the effect of their clicks.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.userInfo.Activity_BindAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * View injection and click wiring (AnnotationUtil) through the app's screens and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationUtilTest {

    /**
     * Activity: numeric @ViewInject fields and @ClickEvent with literal ids (pinned in public.xml).
     * Dialog: BaseDialog's fields injected by id name (strId) and its buttons wired by strIds.
     */
    @Test
    public void activityIdsAndDialogIdNames() {
        // The user set before launch decides the injected labels: WeChat is marked bound, so its
        // row and the QQ row show different texts.
        Entity_UserInfo user = new Entity_UserInfo();
        user.setUid("fw-1");
        user.setIs_band_weixin(1);
        UserComm.userInfo = user;
        Activity_BindAccount screen = AppHost.launch(Activity_BindAccount.class, new Intent());
        assertEquals("已绑定", screen.tv_BindWX.getText().toString());
        assertEquals("去绑定", screen.tv_BindQQ.getText().toString());

        // Clicking the bound WeChat row opens a confirm dialog whose buttons and hidden top part
        // are reached through fields injected by id name.
        screen.findViewById(R.id.lin_WeChat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("解除", ((TextView) dialog.findViewById(R.id.dialog_base_btn_confirm)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_base_btn_cancel)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_base_top).getVisibility());

        // Cancel must close the dialog and leave the binding as it was, so the label does not
        // change.
        dialog.findViewById(R.id.dialog_base_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("已绑定", screen.tv_BindWX.getText().toString());
    }

    /** No app holder uses the annotations: a minimal one, injected by id name and by id. */
    static class Row extends RecyclerView.ViewHolder {
        @ViewInject(strId = "tv_Age")
        TextView age;
        @ViewInject(R.id.viewLine)
        View line;
        int clicks;

        Row(View itemView) {
            super(itemView);
            // Injection runs in the constructor, so both fields are filled from itemView before
            // the holder is used.
            AnnotationUtil.ViewInject(this, true);
        }

        /**
         * One method is wired to two views, one by numeric id and one by id name; the two clicks
         * below must count exactly 2, so each view is wired once.
         */
        @ClickEvent(value = R.id.viewLine, strIds = "tv_Age")
        void click(View v) {
            clicks++;
        }
    }

    @Test
    public void viewHolderIdNamesAndIds() {
        // The inflated layout must contain both tv_Age and viewLine, or injection has nothing to
        // find.
        Row row = new Row(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.adapter_select_age, null));
        assertEquals(R.id.tv_Age, row.age.getId());
        assertEquals(R.id.viewLine, row.line.getId());
        row.age.performClick();
        row.line.performClick();
        assertEquals(2, row.clicks);
    }
}
