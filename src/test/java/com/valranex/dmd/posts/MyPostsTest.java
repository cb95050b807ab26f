/*
 * Seeds, for one account, two posts of its own, a doctor's post that it comments on and gets a
 * reply under, a reply on its own post, and two collects. It signs in and opens the post-list
 * screen from the Mine tab's collected entry. Then it checks all four pages at once, uncollects
 * one post, switches tabs, and opens a comment's post. Pages are found by class in the fragment
 * manager and checked through their row titles and contents.
 */
package com.valranex.dmd.posts;

import android.support.v4.app.Fragment;
import android.view.*;
import backend.Store;
import com.valranex.dmd.*;
import com.valranex.dmd.activity.home.*;
import com.valranex.dmd.activity.userInfo.post.Activity_MyPostList;
import com.valranex.dmd.fragment.myPostList.*;
import java.util.*;
import org.junit.*;
import org.robolectric.*;

import static org.junit.Assert.*;

/** My posts: published, my comments, replies to me, collected (with uncollect). */
public class MyPostsTest extends PostsBase {

    @Test
    public void theFourListsFromTheMineTabAndUncollect() throws Exception {
        // The account is registered before seeding, so its uid can own the posts, comment and
        // collects.
        Store.User me = AppHost.registered("13900000601", "pw123456");
        Store.Post mine1 = seedPost(me.uid, "101", "我的第一帖"), mine2 = seedPost(me.uid, "101", "我的第二帖");
        Store.Post doctors = seedPost("1", "101", "医生谈运动");
        Store.Reply myComment = seedReply(doctors, null, me.uid, "每天走一万步可以吗", null);
        // This reply answers the user's comment, so it shows under replies to me along with the
        // reply on mine1.
        seedReply(doctors, myComment, "1", "可以，循序渐进", null);
        seedReply(mine1, null, "2", "坚持就好", null);
        // The collects are added mine2 first, then the doctor's post.
        for (Store.Post p : Arrays.asList(mine2, doctors)) {
            Store.Collect c = new Store.Collect();
            c.uid = me.uid;
            c.postId = p.id;
            store.collects.add(c);
        }

        Activity_Home home = signIn("13900000601");
        home.findViewById(R.id.rb_Mine).performClick();
        home.getTopStackFragment().getView().findViewById(R.id.tv_Collect).performClick();
        final Activity_MyPostList screen = (Activity_MyPostList) AppHost.follow(home);
        // Entering through tv_Collect lands on page 3, the collected list.
        assertEquals(3, screen.vp_MyPost.getCurrentItem());
        // The pages are keyed by class, so nothing depends on the order the fragment manager lists
        // them.
        Map<Class<?>, Fragment> pages = new HashMap<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) pages.put(f.getClass(), f);
        final Fragment_MyPublish published = (Fragment_MyPublish) pages.get(Fragment_MyPublish.class);
        final Fragment_MyComment comments = (Fragment_MyComment) pages.get(Fragment_MyComment.class);
        final Fragment_MyReply replies = (Fragment_MyReply) pages.get(Fragment_MyReply.class);
        final Fragment_MyCollect collected = (Fragment_MyCollect) pages.get(Fragment_MyCollect.class);
        // In each list the later item comes first. mine2 comes before mine1 as the later-seeded
        // post, and the doctor's post comes before mine2 as the later collect.
        assertTrue(AppHost.waitFor(() -> column(published.rv_Publish, R.id.tv_Title).equals(Arrays.asList(mine2.title, mine1.title))
                && column(comments.rv_Comment, R.id.tv_Content).equals(Collections.singletonList("每天走一万步可以吗"))
                && column(replies.rv_Comment, R.id.tv_Content).equals(Arrays.asList("坚持就好", "可以，循序渐进"))
                && column(collected.rv_Collect, R.id.tv_Title).equals(Arrays.asList(doctors.title, mine2.title)), 8000));
        // In the replies list the title column is the post each reply sits on, in the same order
        // as the contents.
        assertEquals(Arrays.asList(mine1.title, doctors.title), column(replies.rv_Comment, R.id.tv_Title));

        // uncollect the first: gone from the list and from the stand-in
        row(collected.rv_Collect, 0).findViewById(R.id.tv_CancelCollect).performClick();
        assertTrue(AppHost.waitFor(() -> column(collected.rv_Collect, R.id.tv_Title).equals(Collections.singletonList(mine2.title)), 5000));
        // No collect may remain for this user and the doctor's post.
        for (Store.Collect c : store.collects) assertFalse(c.uid.equals(me.uid) && c.postId.equals(doctors.id));

        // the tabs switch the pages; a row of my comments opens the post commented on
        ((ViewGroup) screen.stl_Post.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, screen.vp_MyPost.getCurrentItem());
        // Clears intents started earlier, so the next read sees only the row tap.
        Shadows.shadowOf(screen).clearNextStartedActivities();
        tapRow(comments.rv_Comment, 0);
        // A comment row opens the post it was written on, the doctor's post.
        assertEquals(doctors.id, Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("postId"));
    }
}
