package com.valranex.dmd.posts;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import backend.Store;
import com.bradatec.AFiyFrame.comm.user.*;
import com.valranex.dmd.*;
import com.valranex.dmd.activity.home.*;
import com.valranex.dmd.activity.post.Activity_AddLink;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/**
 * Base of the posts tests: a user's taps, pulls and picked pictures, and seeded data. What a test
 * adds to the JVM-wide stand-in is taken out after it. Screens of earlier tests (never destroyed)
 * are unsubscribed from the event bus, as onDestroy would, lest they answer this test's events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PostsBase {
    static Store store;
    private Set<String> posts, replies;
    private Set<Integer> uploads;
    private List<Store.Collect> collects;

    @BeforeClass
    public static void backend() throws Exception {
        store = AppHost.backend().store();
    }

    @Before
    public void remember() throws Exception {
        AppHost.newProcess();
        synchronized (store) {
            posts = new HashSet<>(store.posts.keySet());
            replies = new HashSet<>(store.replies.keySet());
            uploads = new HashSet<>(store.uploads.keySet());
            collects = new ArrayList<>(store.collects);
        }
    }

    @After
    public void restore() throws Exception {
        synchronized (store) {
            store.posts.keySet().retainAll(posts);
            store.replies.keySet().retainAll(replies);
            store.uploads.keySet().retainAll(uploads);
            store.collects.retainAll(collects);
        }
        AppHost.newProcess();
    }

    /** Signs in from a logged-out start (else the login screen also opens home at once). */
    static Activity_Home signIn(String mobile) throws Exception {
        UserComm.loginOut();
        return (Activity_Home) AppHost.signIn(mobile, "pw123456");
    }

    static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The row at {@code position}, laid out (null if it cannot be). */
    static View row(RecyclerView list, int position) {
        layout(list);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            layout(list);
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Texts of the view {@code id} in every row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            out.add(row == null ? "?" : ((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Every text under {@code v}, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Scrolls a refresh view's content to its top (down) or end (up), then drags it that way. */
    static void pull(ViewGroup refreshView, boolean down) {
        AppHost.pass(1000); // the header of the last refresh slides away
        layout(refreshView);
        for (int i = 0; i < refreshView.getChildCount(); i++) {
            if (refreshView.getChildAt(i) instanceof NestedScrollView) refreshView.getChildAt(i).scrollTo(0, down ? 0 : 99999);
        }
        layout(refreshView);
        long t = SystemClock.uptimeMillis();
        float x = 240, y = down ? 50 : refreshView.getHeight() - 50, dy = down ? 30 : -30;
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy * 20, 0));
    }

    /** A real picture file of one colour (or, with color 0, a photo-sized one of noise). */
    static String picture(Context context, String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        if (color == 0) {
            int[] noise = new int[1600 * 1200];
            Random random = new Random(7);
            for (int i = 0; i < noise.length; i++) noise[i] = 0xff000000 | random.nextInt(0xffffff);
            b = Bitmap.createBitmap(noise, 1600, 1200, Bitmap.Config.ARGB_8888);
        }
        File f = new File(context.getExternalFilesDir("Pictures"), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps the grid's camera cell and answers the picker it opens with these paths. */
    static void pickPictures(Activity screen, RecyclerView grid, String... paths) {
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.image).performClick();
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Assert.assertTrue(asked.toString(), asked.getComponent().getClassName().endsWith("ImgSelActivity"));
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(paths))));
    }

    /** On the add-link screen {@code from} opened, picks the post {@code title}; hands it back. */
    static void link(Activity from, String title) throws Exception {
        Intent asked = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        final Activity_AddLink links = (Activity_AddLink) AppHost.follow(from);
        Assert.assertTrue(AppHost.waitFor(() -> links.rv_Link.getAdapter().getItemCount() > 0, 5000));
        tapRow(links.rv_Link, column(links.rv_Link, R.id.tv_Title).indexOf(title));
        links.findViewById(R.id.tv_Commit).performClick();
        Shadows.shadowOf(from).receiveResult(asked, Shadows.shadowOf(links).getResultCode(), Shadows.shadowOf(links).getResultIntent());
    }

    /** Posts, replies and pictures put straight into the stand-in, as if sent earlier. */
    static Store.Post seedPost(String uid, String cateId, String title) {
        Store.Post p = new Store.Post();
        p.id = store.newId();
        p.uid = uid;
        p.cateId = cateId;
        p.catePath.addAll(store.catePaths.get(cateId));
        p.title = title;
        p.content = title + " 的内容";
        p.time = System.currentTimeMillis();
        synchronized (store) { store.posts.put(p.id, p); }
        return p;
    }

    static Store.Reply seedReply(Store.Post post, Store.Reply to, String uid, String content, String picId) {
        Store.Reply r = new Store.Reply();
        r.id = store.newId();
        r.postId = post.id;
        r.uid = uid;
        r.replyId = to == null ? "" : to.id;
        r.content = content;
        if (picId != null) r.picIds.add(picId);
        r.time = System.currentTimeMillis();
        synchronized (store) { store.replies.put(r.id, r); }
        return r;
    }

    static Store.Upload seedUpload(Context context) throws Exception {
        Store.Upload u = new Store.Upload();
        u.id = store.newIntId();
        u.contentType = "image/png";
        u.bytes = Files.readAllBytes(new File(picture(context, "seed.png", 0xff3366cc)).toPath());
        u.url = backend.BackendServer.BASE + "/files/" + u.id + ".png";
        synchronized (store) { store.uploads.put(u.id, u); }
        return u;
    }

    /** The newest of the activity's windows (its own, dialogs, popups). */
    static View lastWindow(Activity activity) {
        List<View> all = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return all.get(all.size() - 1);
    }
}
