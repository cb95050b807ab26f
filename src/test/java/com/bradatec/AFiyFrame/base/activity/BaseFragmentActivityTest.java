/*
 * Robolectric test that drives the login/register screen through AppHost: it launches the screen,
 * taps the register link, then presses back twice. After each step it compares fragment_stack with
 * a list of page names, checks which fragment is visible or hidden, and reads the title bar text.
 * Each transition is followed by AppHost.pass before the asserts, except the last back press,
 * whose finishing is checked at once.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.content.Intent;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.login.Activity_LoginRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The fragment stack of BaseFragmentActivity, through the login/register screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    @Test
    public void fragmentClickPushesBackPopsAndTheLastBackFinishes() {
        Activity_LoginRegister screen = AppHost.launch(Activity_LoginRegister.class, new Intent());
        AppHost.pass(10);
        assertEquals(Collections.singletonList("登录"), screen.fragment_stack);
        BaseFragment login = screen.getTopStackFragment();
        assertTrue(login.isVisible());

        // Fragmeng_Login's @ClickEvent on tv_Register pushes the register page
        screen.findViewById(R.id.tv_Register).performClick();
        AppHost.pass(500);
        assertEquals(Arrays.asList("登录", "注册"), screen.fragment_stack);
        assertTrue(login.isHidden());
        assertTrue(screen.getTopStackFragment().isVisible());
        // While register is on top, the bar shows that page's name.
        assertEquals("注册", screen.toolCommBar.setTitleStr());

        screen.onBackPressed();
        AppHost.pass(500);
        assertEquals(Collections.singletonList("登录"), screen.fragment_stack);
        // assertSame shows the login fragment was hidden and shown again, not recreated.
        assertSame(login, screen.getTopStackFragment());
        assertFalse(login.isHidden());
        // Back on the first page, the bar title is the empty string rather than the page's stack
        // name.
        assertEquals("", screen.toolCommBar.setTitleStr());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        // With one page left, back finishes the activity instead of popping.
        assertTrue(screen.isFinishing());
    }
}
