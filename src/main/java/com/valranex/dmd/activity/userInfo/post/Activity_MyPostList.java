/*
 * Shows the user's own posts as four swipeable tabs (published, commented, replies received and
 * collected), each backed by its own fragment on one ViewPager. open() starts the screen with a
 * tab index in the "position" extra. DataInit reads that index and builds the fragments and tab
 * strip. onBind then attaches the listeners and jumps the pager to that tab, so DataInit must run
 * before onBind. The toolbar's left button closes the screen.
 */
package com.valranex.dmd.activity.userInfo.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.valranex.dmd.R;
import com.valranex.dmd.fragment.myPostList.Fragment_MyCollect;
import com.valranex.dmd.fragment.myPostList.Fragment_MyComment;
import com.valranex.dmd.fragment.myPostList.Fragment_MyPublish;
import com.valranex.dmd.fragment.myPostList.Fragment_MyReply;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

/*****
 * 说明:帖子列表 包含 我的发表 我的评论 回复我的 我的收藏
 *****/
public class Activity_MyPostList extends BaseFragmentActivity implements OnToolBarListener, ViewPager.OnPageChangeListener {

    @ViewInject({R.id.topBar})
    public ToolCommBar topBar;

    @ViewInject({R.id.stl_Post})
    public SlidingTabLayout stl_Post;

    @ViewInject({R.id.vp_MyPost})
    public ViewPager vp_MyPost;

    /**
     * Fragments in tab order; index i here pairs with title[i], so the two must be kept in step
     * when a tab is added or moved.
     */
    protected ArrayList<Fragment> fragmentList;

    protected String[] title;
    /**
     * Tab to show first, 0 to 3; it stays 0 when the launching intent carries no "position" extra.
     */
    protected int defaultPos = 0;

    /**
     * A null context is ignored, and the breathe transition is applied only when the caller is an
     * Activity. Example: open(ctx, 2) lands on the replies tab "回复我的".
     */
    public static void open(Context context,int index){
            if (context!=null){
                Intent intent = new Intent(context,Activity_MyPostList.class);
                if (context instanceof Activity){
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                }
                intent.putExtra("position",index);
                context.startActivity(intent);
            }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypostlist;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        defaultPos =getIntent().getIntExtra("position",0);
        initFragment();
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        vp_MyPost.addOnPageChangeListener(this);
        // Uses the defaultPos read in DataInit; by this point initFragment has already given the
        // pager its pages.
        vp_MyPost.setCurrentItem(defaultPos);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(Fragment_MyPublish.newInstance());
        fragmentList.add(Fragment_MyComment.newInstance());
        fragmentList.add(Fragment_MyReply.newInstance());
        fragmentList.add(Fragment_MyCollect.newInstance());
        title = new String[]{"我发表的", "我评论的", "回复我的", "我收藏的"};
        stl_Post.setViewPager(vp_MyPost, title,this, fragmentList);
        // A limit equal to the tab count (4) keeps every tab's fragment alive while swiping, so no
        // tab is rebuilt when revisited.
        vp_MyPost.setOffscreenPageLimit(title.length);
    }
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventcode, Object data) {
        return null;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
