/*
 * Checks that a signed-in user is saved and read back by the launch screen after the in-memory
 * user is cleared, and that nothing is restored after logging out; signing in goes through the
 * login screen against the local backend.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.content.Intent;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.activity.other.Activity_In;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** UserComm with SpfUtils: the signed-in user survives a restart; a logged-out one does not. */
@RunWith(RobolectricTestRunner.class)
public class UserCommTest {

    @Test
    public void theSavedUserIsReadAgainAfterARestartUntilLogOut() throws Exception {
        // Logging out first removes any user saved by an earlier test, so the later reads can only
        // find the one signed in here.
        UserComm.loginOut();
        // A nickname with non-ASCII characters checks that the saved copy keeps them unchanged.
        AppHost.registered("13977700077", "fw-pass").nickname = "小明 ü";
        AppHost.signIn("13977700077", "fw-pass");
        String uid = UserComm.userInfo.getUid();

        UserComm.userInfo = null; // the process ends; the launch screen reads the saved user
        AppHost.launch(Activity_In.class, new Intent());
        assertEquals(uid, UserComm.userInfo.getUid());
        assertEquals("13977700077", UserComm.userInfo.getMobile());
        assertEquals("小明 ü", UserComm.userInfo.getNickname());

        UserComm.loginOut();
        AppHost.launch(Activity_In.class, new Intent());
        // Only the saved copy could refill userInfo on this launch, so null here shows that
        // loginOut removed it as well.
        assertNull(UserComm.userInfo);
        assertFalse(UserComm.IsOnLine());
    }
}
