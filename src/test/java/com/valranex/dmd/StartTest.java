/*
 * Runs the app from its manifest launcher against the local backend. The launch screen must wait
 * about two seconds before opening the home screen, and the home tab's post list must come to hold
 * every post title in the backend store. The home screen is reached with AppHost.follow, because
 * Robolectric only records started activities without opening them.
 */
package com.valranex.dmd;

import android.app.Activity;
import android.content.Intent;

import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.activity.other.Activity_In;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.fragment.home.Fragment_Home;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: launcher, launch screen, home screen with the posts that the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void launcherOpensHomeAfterTwoSecondsAndHomeListsThePosts() throws Exception {
        assertEquals(Activity_In.class, AppHost.launcherClass());
        Activity in = AppHost.launch(Activity_In.class, new Intent());
        AppHost.pass(1900);
        // At 1900 ms nothing has been started; the next 200 ms cross the 2 s mark.
        assertNull("home opens only after 2 s", AppHost.follow(in));
        AppHost.pass(200);
        assertTrue(in.isFinishing());
        final Activity_Home home = (Activity_Home) AppHost.follow(in);

        List<String> held = new ArrayList<>();
        // Titles are read from the backend store, so the check does not depend on fixed post data.
        for (Store.Post p : AppHost.server.store().posts.values()) {
            held.add(p.title);
        }
        final Fragment_Home tab = (Fragment_Home) home.getTopStackFragment();
        // The posts load over the network, so the looper is driven until at least as many items as
        // stored posts are shown, or 5 s pass.
        assertTrue(AppHost.waitFor(() -> tab.rv_Post.getAdapter().getItemCount() >= held.size(), 5000));
        BaseRecycleAdapter<?> adapter = (BaseRecycleAdapter<?>) tab.rv_Post.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            shown.add(((Entity_Post) adapter.getItem(i)).getTitle());
        }
        // containsAll, so extra items or another order do not fail the test.
        assertTrue(shown + " vs " + held, shown.containsAll(held));
    }
}
