/*
 * Publishes a post from the interaction tab and follows it into the lists. tapPublish stores a
 * user with the given real-name status and category "101", signs in, switches to the interaction
 * tab and taps publish, and screen then follows to the publish screen and waits for its length
 * cap. With status "0" a notice dialog appears and leads to Activity_RealAuth. With status "2" the
 * second test runs the field checks, picture uploads (a large one compressed, small ones sent
 * unchanged), a deletion, a link and the commit. It then checks the stored post, the countdown
 * notice, the home list and the detail's link.
 */
package com.valranex.dmd.posts;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import backend.Store;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.valranex.dmd.*;
import com.valranex.dmd.activity.home.*;
import com.valranex.dmd.activity.post.*;
import com.valranex.dmd.fragment.home.*;
import com.valranex.dmd.util.addComment.Entity_ImgInfo;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;

/** Publishing a post: real-name check, title and text, pictures, a link, success notice, lists. */
public class PublishPostTest extends PostsBase {

    /** Signs in a user of this real-name status, taps publish on the interaction tab. */
    private static Fragment_Interaction tapPublish(String mobile, String realnameStatus) throws Exception {
        Store.User u = AppHost.registered(mobile, "pw123456");
        u.realnameStatus = realnameStatus;
        u.userChooseCate = "101";
        Activity_Home home = signIn(mobile);
        home.findViewById(R.id.rb_Interaction).performClick();
        Fragment_Interaction tab = (Fragment_Interaction) home.getTopStackFragment();
        // Clears activities started earlier, so the next started activity is the one the publish
        // tap opens.
        Shadows.shadowOf(home).clearNextStartedActivities();
        tab.getView().findViewById(R.id.img_PublishPost).performClick();
        return tab;
    }

    /** The publish screen the tab opened, once the user's permissions (the length cap) arrived. */
    private static Activity_PublishPost screen(Fragment_Interaction tab) throws Exception {
        final Activity_PublishPost screen = (Activity_PublishPost) AppHost.follow(tab.getActivity());
        // The same wait as in PublishCommentTest: filters appear only once the user's permissions
        // have arrived.
        assertTrue(AppHost.waitFor(() -> screen.edit_Content.getFilters().length > 0, 5000));
        return screen;
    }

    @Test
    public void withoutRealNameTheAuthenticationIsOfferedFirst() throws Exception {
        Fragment_Interaction tab = tapPublish("13900000401", "0");
        Dialog notice = ShadowDialog.getLatestDialog();
        // texts gathers every TextView string under the dialog's decor view, so the notice is
        // found wherever it sits in the layout.
        assertTrue(texts(notice.getWindow().getDecorView()).contains("您还未通过实名认证审核,请先提交资料!"));
        notice.findViewById(R.id.dialog_base_btn_confirm).performClick();
        // Confirming the notice starts Activity_RealAuth.
        assertTrue(Shadows.shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName().endsWith("Activity_RealAuth"));
    }

    @Test
    public void publishWithPicturesAndALinkThenThePostShowsInTheLists() throws Exception {
        Store.Post linked = seedPost("2", "201", "家庭血压测量要点");
        Fragment_Interaction tab = tapPublish("13900000402", "2");
        final Activity_PublishPost screen = screen(tab);
        screen.findViewById(R.id.tv_Commit).performClick();
        // The title is checked before the content: an empty title prompts first, and only once it
        // is set does the content prompt appear.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        screen.edit_Title.setText("我的控糖三个月");
        screen.findViewById(R.id.tv_Commit).performClick();
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        screen.edit_Content.setText("坚持饮食记录和散步。");

        // a photo (over 1 MB: compressed first), two small pictures (sent as they are); one taken out
        String photo = picture(screen, "a.jpg", 0), small = picture(screen, "b.png", Color.GREEN);
        pickPictures(screen, screen.mrv_Pic, photo, small, small);
        // Three pictures plus the camera cell make four items.
        assertTrue(AppHost.waitFor(() -> screen.mrv_Pic.getAdapter().getItemCount() == 4, 8000));
        BaseRecycleAdapter<?> grid = (BaseRecycleAdapter<?>) screen.mrv_Pic.getAdapter();
        byte[] smallBytes = bytes(small);
        List<byte[]> sent = new ArrayList<>();
        // Each of the first three items' resource id is the key of its upload in the store.
        for (int i = 0; i < 3; i++) sent.add(store.uploads.get(((Entity_ImgInfo) grid.getItem(i)).getResId()).bytes);
        // Both small uploads are byte-identical to the file and are dropped, so the single item
        // left proves the photo was the only one changed.
        sent.removeIf(b -> Arrays.equals(b, smallBytes));
        assertEquals(1, sent.size());
        // 1 << 20 is 1048576 bytes: the original is larger than that, and what was sent is smaller
        // than the original.
        assertTrue(sent.get(0).length < bytes(photo).length && bytes(photo).length > 1 << 20);
        // The decoded width is still 1600, so the picture was compressed without being scaled
        // down.
        assertEquals(1600, BitmapFactory.decodeByteArray(sent.get(0), 0, sent.get(0).length).getWidth());
        // The id of the first picture is kept, to check later that the deleted picture is absent
        // from the post.
        String gone = String.valueOf(((Entity_ImgInfo) grid.getItem(0)).getResId());
        row(screen.mrv_Pic, 0).findViewById(R.id.img_Del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_btn_confirm).performClick();
        // After confirming, two pictures and the camera cell remain.
        assertEquals(3, grid.getItemCount());

        screen.tv_AddLink.performClick();
        link(screen, linked.title);
        // The link button now shows the linked post's title.
        assertEquals(linked.title, screen.tv_AddLink.getText().toString());

        final int before = store.posts.size(); // none sent on the empty fields
        screen.findViewById(R.id.tv_Commit).performClick();
        assertTrue(AppHost.waitFor(() -> store.posts.size() == before + 1, 5000));
        // The new post is the one whose key parses to the highest number, since keys from newId
        // are compared as ints.
        Store.Post made = store.posts.get(String.valueOf(store.posts.keySet().stream().mapToInt(Integer::parseInt).max().getAsInt()));
        assertEquals(Arrays.asList(store.userByMobile("13900000402").uid, "我的控糖三个月", "坚持饮食记录和散步。", "2", linked.id),
                Arrays.asList(made.uid, made.title, made.content, made.linkType, made.linkId));
        // Two pictures are left after the deletion.
        assertEquals(2, made.picIds.size());
        assertFalse(made.picIds.contains(gone));

        // the success notice counts down three seconds, then the screen closes
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 3000));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("3 秒钟后自动跳转"));
        AppHost.pass(2100);
        // After 2100 ms the screen is still open; after another 1000 ms it has finished, so it
        // closes between 2.1 s and 3.1 s.
        assertFalse(screen.isFinishing());
        AppHost.pass(1000);
        assertTrue(screen.isFinishing());

        // the home list reloads with it first; its detail names the linked post
        tab.getActivity().findViewById(R.id.rb_MainPage).performClick();
        final Fragment_Home home = (Fragment_Home) ((Activity_Home) tab.getActivity()).getTopStackFragment();
        // The new post must be the first row.
        assertTrue(AppHost.waitFor(() -> column(home.rv_Post, R.id.tv_Title).get(0).equals(made.title), 5000));
        tapRow(home.rv_Post, 0);
        final Activity_PostDetail detail = (Activity_PostDetail) AppHost.follow(tab.getActivity());
        // tv_OtherPost shows only for a post with a link, and only once the detail has loaded.
        assertTrue(AppHost.waitFor(() -> detail.tv_OtherPost.isShown(), 5000));
        // The label is the fixed prefix followed by the linked post's title.
        assertEquals("相关链接：" + linked.title, detail.tv_OtherPost.getText().toString());
        detail.tv_OtherPost.performClick();
        assertEquals(linked.id, Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("postId"));
    }

    /**
     * Reads a picked file whole, to compare it with uploaded bytes and to check its size.
     */
    private static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(Paths.get(path));
    }
}
