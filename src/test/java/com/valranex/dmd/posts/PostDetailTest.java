/*
 * Drives the post detail screen through a signed-in user's taps under Robolectric and checks it
 * against the backend store, which PostsBase snapshots before each test and restores after it. The
 * open helper seeds a post by uid "1", a picture upload, a comment with that picture by a newly
 * registered user, and an answer to it by uid "1". It then signs in, taps the first home row and
 * waits for the detail screen to show the post's title. Both tests begin with open, which also
 * fills the post and picture fields the assertions compare against, and each passes its own mobile
 * so the registered users differ.
 */
package com.valranex.dmd.posts;

import android.content.*;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import backend.Store;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImageList;
import com.valranex.dmd.*;
import com.valranex.dmd.activity.home.*;
import com.valranex.dmd.activity.post.*;
import com.valranex.dmd.fragment.home.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;

/** Post detail: the post and its replies, collect and uncollect, share, picture zoom and save. */
public class PostDetailTest extends PostsBase {

    /**
     * Set by open and read afterwards to match the title, the id at the end of the loaded page
     * url, and the collect records.
     */
    private Store.Post post;
    /**
     * The upload seeded by open: its url names the file the picture viewer saves, and its bytes
     * must match that file.
     */
    private Store.Upload picture;

    /** A doctor's post with a patient's picture comment he answered, opened from the home list. */
    private Activity_PostDetail open(String mobile) throws Exception {
        post = seedPost("1", "101", "餐后血糖怎么测");
        picture = seedUpload(RuntimeEnvironment.getApplication());
        // The commenter's mobile is the test's mobile with "0" appended, so it never equals the
        // user who signs in, e.g. "13900000301" gives "139000003010".
        Store.User patient = AppHost.registered(mobile + "0", "pw123456");
        Store.Reply comment = seedReply(post, null, patient.uid, "我一般餐后两小时测", String.valueOf(picture.id));
        // Replying as uid "1", the post's author, makes the comment answered; the first test
        // relies on this when tapping that row starts nothing.
        seedReply(post, comment, "1", "对，从第一口饭开始计时", null);
        Activity_Home home = signIn(mobile);
        final Fragment_Home tab = (Fragment_Home) home.getTopStackFragment();
        // The home list loads asynchronously; tapping before a row exists would leave row
        // returning null and the tap failing.
        assertTrue(AppHost.waitFor(() -> tab.rv_Post.getAdapter().getItemCount() > 0, 5000));
        tapRow(tab.rv_Post, 0);
        final Activity_PostDetail detail = (Activity_PostDetail) AppHost.follow(home);
        // The post loads after the screen is created, so this waits for the title rather than
        // reading it at once.
        assertTrue(AppHost.waitFor(() -> detail.tv_PostTitle.getText().toString().equals(post.title), 5000));
        return detail;
    }

    @Test
    public void detailShowsPostAndRepliesAndCollectToggles() throws Exception {
        final Activity_PostDetail detail = open("13900000301");
        assertEquals("王明", detail.tv_Name.getText().toString());
        // The count is "(1)" although two replies exist, because the answer is shown inside the
        // first comment's row (tv_ReplyContent) and not as a row of its own.
        assertEquals("(1)", detail.tv_Comment.getText().toString());
        // The post body is loaded into a WebView placed as the first child of fram_Webview, at a
        // url ending in /h5/post/ followed by the post id.
        assertTrue(Shadows.shadowOf((WebView) detail.fram_Webview.getChildAt(0)).getLastLoadedUrl().endsWith("/h5/post/" + post.id));
        assertEquals(Collections.singletonList("我一般餐后两小时测"), column(detail.mrv_CommentList, R.id.tv_Content));
        assertEquals("对，从第一口饭开始计时", column(detail.mrv_CommentList, R.id.tv_ReplyContent).get(0));
        // Hidden because the seeded post carries no link.
        assertEquals(View.GONE, detail.tv_OtherPost.getVisibility());

        // collect, then uncollect: the label, its state and the stand-in follow
        for (final boolean on : new boolean[]{true, false}) {
            // The first pass collects and the second uncollects, so each pass expects the state
            // left by the one before: selected, a count of "1" and a store record, then back to
            // "0" with the record gone.
            detail.tv_Zan.performClick();
            assertTrue(AppHost.waitFor(() -> detail.tv_Zan.isSelected() == on, 5000));
            assertEquals(on ? "收藏成功" : "已取消收藏", ShadowToast.getTextOfLatestToast());
            assertEquals(on ? "1" : "0", detail.tv_Zan.getText().toString());
            assertEquals(on, store.collects.stream().anyMatch(c -> c.postId.equals(post.id)));
        }

        // an answered comment offers no further reply; the header opens the doctor
        tapRow(detail.mrv_CommentList, 0);
        // Tapping the answered comment starts no reply composer.
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        detail.findViewById(R.id.lin_ToDetail).performClick();
        Intent doctor = Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue(doctor.getComponent().getClassName().endsWith("Activity_DoctorDetail"));
        // The extra carries "1", the author uid given to seedPost in open.
        assertEquals("1", doctor.getStringExtra("userId"));
    }

    @Test
    public void shareThroughUMengAndPictureZoomAndSave() throws Exception {
        final Activity_PostDetail detail = open("13900000302");
        // share: WeChat is there, but the share service is not available here
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package with Robolectric's package manager, so the screen sees the share
        // target as installed before the share popup opens.
        Shadows.shadowOf(detail.getPackageManager()).installPackage(wechat);
        detail.findViewById(R.id.lin_right).performClick();
        // The share popup opened by lin_right is the newest window, so lastWindow finds its
        // tv_Wechat cell.
        lastWindow(detail).findViewById(R.id.tv_Wechat).performClick();
        assertTrue(AppHost.waitFor(() -> "微信分享服务不可用".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // the comment's picture opens zoomed
        RecyclerView pics = (RecyclerView) row(detail.mrv_CommentList, 0).findViewById(R.id.mrv_CommentPics);
        tapRow(pics, 0);
        // The zoom popup has become the newest window, and its photoView must be showing.
        assertTrue(lastWindow(detail).findViewById(R.id.photoView).isShown());

        // the picture viewer (no screen opens it) saves the picture's bytes under the camera folder
        new PopWindowImageList(detail, detail.findViewById(R.id.topBar), Collections.singletonList(picture.url)).show();
        lastWindow(detail).findViewById(R.id.lin_SavePic).performClick();
        assertTrue(AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"), 5000));
        // The path joins the sd path, /DCIM/Camera/, the whole url and ".jpg", so every slash in
        // the url becomes a nested folder under Camera.
        File saved = new File(AppCommInfo.DiskPath.DiskPath_SdPath + "/DCIM/Camera/" + picture.url + ".jpg");
        // Equal bytes show the file holds exactly what the store served for the upload, with no
        // re-encoding.
        assertArrayEquals(picture.bytes, Files.readAllBytes(saved.toPath()));
    }
}
