/*
 * Publishes a comment with three pictures and a link from the post detail screen, then a text-only
 * reply to it, checking toasts, the reloaded comment list and the backend store. The composer
 * helper follows the screen that detail started and waits until its text field has input filters.
 * The order matters: the reply composer is opened by tapping the new comment's row, so the comment
 * must be committed and shown first.
 */
package com.valranex.dmd.posts;

import android.content.*;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import backend.Store;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.valranex.dmd.*;
import com.valranex.dmd.activity.post.*;
import com.valranex.dmd.util.addComment.Entity_ImgInfo;
import java.util.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;

/** Publishing a reply: a comment on a post (pictures, link) or a reply to a comment. */
public class PublishCommentTest extends PostsBase {

    /** The composer the detail screen opened, once the user's permissions (length cap) arrived. */
    private static Activity_PublishComment composer(Activity_PostDetail detail) throws Exception {
        final Activity_PublishComment screen = (Activity_PublishComment) AppHost.follow(detail);
        // Filters appear on edit_Content only once the user's permissions, which carry the length
        // cap, have arrived.
        assertTrue(AppHost.waitFor(() -> screen.edit_Content.getFilters().length > 0, 5000));
        return screen;
    }

    @Test
    public void commentWithPictureAndLinkThenReplyToIt() throws Exception {
        final Store.Post post = seedPost("2", "201", "降压药什么时候吃");
        Store.Post linked = seedPost("2", "201", "高血压饮食要少盐");
        // The status "2" is set on the stored user before signIn; PublishPostTest uses the same
        // value for a user who may publish.
        AppHost.registered("13900000501", "pw123456").realnameStatus = "2";
        signIn("13900000501");
        // Opens the detail directly with a postId extra instead of going through the home list.
        final Activity_PostDetail detail = AppHost.launch(Activity_PostDetail.class, new Intent().putExtra("postId", post.id));
        assertTrue(AppHost.waitFor(() -> detail.tv_PostTitle.getText().toString().equals(post.title), 5000));
        // Drops earlier started activities, so getNextStartedActivity further down returns only
        // what the link tap starts.
        Shadows.shadowOf(detail).clearNextStartedActivities();

        detail.findViewById(R.id.tv_ToComment).performClick();
        final Activity_PublishComment screen = composer(detail);
        screen.findViewById(R.id.tv_Commit).performClick();
        // A commit with empty text only shows this prompt; the composer stays open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        screen.edit_Content.setText("我是早上起床后吃");
        // the stand-in allows three pictures a comment: with three, the camera cell goes
        String pill = picture(screen, "pill.jpg", Color.BLUE);
        // The same file is picked three times and yields three grid entries.
        pickPictures(screen, screen.mrv_Pic, pill, pill, pill);
        final BaseRecycleAdapter<?> grid = (BaseRecycleAdapter<?>) screen.mrv_Pic.getAdapter();
        // Waits until the third picture's resource id is no longer -1; that id is the key of its
        // upload in the store.
        assertTrue(AppHost.waitFor(() -> grid.getItemCount() == 3 && ((Entity_ImgInfo) grid.getItem(2)).getResId() != -1, 5000));
        screen.tv_AddLink.performClick();
        // link picks the post by title on the add-link screen and hands that screen's result back
        // to the composer.
        link(screen, linked.title);
        screen.findViewById(R.id.tv_Commit).performClick();
        assertTrue(AppHost.waitFor(screen::isFinishing, 5000));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // the detail reloads: the comment with its pictures and its link, which opens that post
        assertTrue(AppHost.waitFor(() -> column(detail.mrv_CommentList, R.id.tv_Content).equals(Collections.singletonList("我是早上起床后吃")), 5000));
        assertEquals("(1)", detail.tv_Comment.getText().toString());
        View row = row(detail.mrv_CommentList, 0);
        assertEquals(3, ((RecyclerView) row.findViewById(R.id.mrv_CommentPics)).getAdapter().getItemCount());
        assertEquals(linked.title, column(detail.mrv_CommentList, R.id.tv_Link).get(0));
        row.findViewById(R.id.tv_Link).performClick();
        // Tapping the link starts a detail screen with the linked post's id as postId.
        assertEquals(linked.id, Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("postId"));

        // a reply to that comment: text only, shown under it
        tapRow(detail.mrv_CommentList, 0);
        final Activity_PublishComment reply = composer(detail);
        // In reply mode the composer hides both the picture grid and the link row.
        assertEquals(View.GONE, reply.mrv_Pic.getVisibility());
        assertEquals(View.GONE, reply.lin_AddLink.getVisibility());
        reply.edit_Content.setText("饭前还是饭后？");
        reply.findViewById(R.id.tv_Commit).performClick();
        assertTrue(AppHost.waitFor(reply::isFinishing, 5000));
        assertTrue(AppHost.waitFor(() -> column(detail.mrv_CommentList, R.id.tv_ReplyContent).equals(Collections.singletonList("饭前还是饭后？")), 5000));
        // Takes the last value the store's replies map yields as the new reply; its replyId must
        // point at the comment committed above.
        Store.Reply last = null;
        for (Store.Reply r : store.replies.values()) last = r;
        assertEquals("我是早上起床后吃", store.replies.get(last.replyId).content);
    }
}
