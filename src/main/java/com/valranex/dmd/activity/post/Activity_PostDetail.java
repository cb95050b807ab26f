/*
 * Shows one post: reads a post id from the launching intent, builds a WebView at runtime for the
 * post body, then requests the post detail and fills the header texts, collect count, related link
 * and comment list from the answer. DataInit builds views and onBind wires listeners and sends the
 * first detail request, whose reply reaches onResponseOk and initData. The field entityPost holds
 * the last loaded detail and is shared by the click, share and collect handlers, which do nothing
 * until it is set. Toggling the collect state sends a second request whose reply patches
 * entityPost in place, and EventBus events from elsewhere trigger a fresh detail request.
 */
package com.valranex.dmd.activity.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.doctor.Activity_DoctorDetail;
import com.valranex.dmd.activity.doctor.Activity_UserDetail;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.other.Activity_H5;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.adapter.post.Adapter_PostComment;
import com.valranex.dmd.entity.doctor.Entity_Share;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.post.Entity_CollectResult;
import com.valranex.dmd.entity.post.Entity_PostComment;
import com.valranex.dmd.entity.post.Entity_PostDetail;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.popwindow.PopWindowForComment;
import com.valranex.dmd.popwindow.PopWindowForShare;
import com.valranex.dmd.request.post.Request_ChangeCollectStatus;
import com.valranex.dmd.request.post.Request_GetPostDetail;
import com.valranex.dmd.util.auth.AuthUtil;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 帖子详情
 */
public class Activity_PostDetail extends BaseActivity implements OnToolBarListener, OnRItemClick, PopWindowForComment.onPopCommentStataChange,Adapter_PostComment.OnPostHeadClick {


    /**
     * Does nothing for a null context; the transition animation is set only when the caller is an
     * Activity, and the "postId" extra is what DataInit reads back.
     */
    public static void open(Context context, String postId) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_PostDetail.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("postId", postId);
            context.startActivity(intent);
        }
    }

    /**
     * Not inflated from the layout: created in DataInit, added to fram_Webview, and torn down
     * together with that frame in onDestroy.
     */
    protected MyWebView webView;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.fram_Webview)
    public FrameLayout fram_Webview;
    @ViewInject(R.id.tv_PostTitle)
    public TextView tv_PostTitle;
    @ViewInject(R.id.img_Head)
    public MyCircleImageView img_Head;
    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;
    @ViewInject(R.id.tv_Date)
    public TextView tv_Date;
    @ViewInject(R.id.tv_Zan)
    public TextView tv_Zan;
    @ViewInject(R.id.tv_OtherPost)
    public TextView tv_OtherPost;
    @ViewInject(R.id.tv_Comment)
    public TextView tv_Comment;
    @ViewInject(R.id.mrv_CommentList)
    public MyRecyclerView mrv_CommentList;
    @ViewInject(R.id.line_OtherPost)
    public View line_OtherPost;
    /**
     * The adapter is built around this same list object, so initData clears and refills it in
     * place rather than replacing it.
     */
    protected Adapter_PostComment adapterPostComment;
    protected List<Entity_PostComment> postCommentList;
    protected String postId;

    protected PopWindowForShare popWindowForShare;
    protected PopWindowForComment popWindowForComment;
    /**
     * Stays null until the first successful detail reply; every handler that reads it checks for
     * null first.
     */
    protected Entity_PostDetail entityPost;

    @Override
    protected void DataInit() {
        super.DataInit();
        postId = getIntent().getStringExtra("postId");
        // A missing or empty id finishes the activity and skips all setup, leaving webView, the
        // adapter and the list null; onBind relies on this by returning early when the adapter is
        // null.
        if (TextUtils.isEmpty(postId)) {
            finish();
        } else {
            webView = WebViewUtil.newWebView(this);
            fram_Webview.addView(webView);
            initWeb();
            initWebviewINFO();
            mrv_CommentList.setLayoutManager(new LinearLayoutManager(this) {     // scrollView+recyclerview 判断滑动相互冲突问题
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            postCommentList = new ArrayList<>();
            adapterPostComment = new Adapter_PostComment(this, postCommentList);
            mrv_CommentList.setAdapter(adapterPostComment);
        }
    }


    private void initWebviewINFO() {
        // Every navigation inside the WebView is cancelled by returning true; a non-empty URL is
        // handed to AppUtil.goUrl and an empty one is only logged, so the post page itself never
        // navigates away.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    AppUtil.goUrl(Activity_PostDetail.this, url);
                }
                MLog.d("aaaaa", "url=" + url);
                return true;
            }
        });
    }

    private void initWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // content width (width of page  need to display keep same with the width of WebView) and scaling up if necessary
        webView.getSettings().setLoadWithOverviewMode(true);
        // use wide viewport settings (wide screen scaling up)
        webView.getSettings().setUseWideViewPort(true);
        //setting support cache
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed content is allowed only from API 21, and the cache-first mode is set from API 19;
        // below 19 the default cache mode stays.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setCacheMode(WebSettings. LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //clear cache
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        // Null only when DataInit finished early for a missing id; the toolbar listener above is
        // still set in that case, but no detail request is sent.
        if (adapterPostComment == null) {
            return;
        }
        adapterPostComment.setRClick(this);
        adapterPostComment.setOnPostHeadClick(this);

        // Sent last, after the adapter listeners are attached, so the comment list is ready to be
        // clicked when the reply fills it.
        getPostDetailReq();
    }

    @ClickEvent({R.id.tv_Zan, R.id.tv_ToComment, R.id.tv_OtherPost, R.id.lin_ToDetail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Zan:
                // Collect toggling needs the post to be loaded; the login check happens inside
                // changeCollectStatus.
                if (entityPost != null && entityPost.getPost_info() != null) {
                    changeCollectStatus(postId);
                }
                break;
            case R.id.tv_ToComment:
                // Offline users go to login; online users who fail the auth check get the
                // real-name dialog instead of the comment screen.
                if (UserComm.IsOnLine()) {
                    if (AuthUtil.checkAuth(getContext(), false, false)) {
                        Activity_PublishComment.open(this, postId, null);
                    } else {
                        showVipNotice();
                    }
                } else {
                    Activity_LoginRegister.open(this);
                }
                break;
            case R.id.tv_OtherPost:
                if (entityPost != null) {
                    Entity_Post entity_post = entityPost.getPost_info();
                    if (entity_post != null) {
                        // Link type "1" opens an H5 page with the link title and URL, "2" opens
                        // another post by its link id; any other non-null value leaves actionId at
                        // -1 and nothing happens.
                        int actionId = -1;
                        switch (entity_post.getLink_type()) {
                            case "1":
                                actionId = 0;
                                break;
                            case "2":
                                actionId = 1;
                                break;
                        }
                        switch (actionId) {
                            case 0:
                                Activity_H5.open(this, entity_post.getLink_show_title(), entity_post.getLink_url());
                                break;
                            case 1:
                                // Starts a new instance of this same activity on top of the
                                // current one, so each related post adds a screen to the back
                                // stack.
                                open(Activity_PostDetail.this, entity_post.getLink_id());
                                break;
                        }
                    }
                }
                break;
            case R.id.lin_ToDetail:
                if (entityPost != null && entityPost.getPost_info() != null) {
                    Entity_Post entity_post = entityPost.getPost_info();
                    // The author type picks the profile screen: "1" is a user profile, "2" a
                    // doctor profile, and any other value does nothing.
                    int actionId = -1;
                    switch (entity_post.getUser_type()) {
                        case "1":
                            actionId = 1;
                            break;
                        case "2":
                            actionId = 2;
                            break;
                    }
                    switch (actionId) {
                        case 1:
                            Activity_UserDetail.open(this, entityPost.getPost_info().getUid());
                            break;
                        case 2:
                            Activity_DoctorDetail.open(Activity_PostDetail.this, entityPost.getPost_info().getUid());
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postdetail;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        toShare();
    }

    private void toShare() {
        // Before the detail is loaded this does nothing; once loaded, a missing share box shows a
        // toast and otherwise the popup, created once and then reused, is refilled with the
        // current share fields.
        if (entityPost != null && entityPost.getPost_info() != null) {
            Entity_Share entity_share = entityPost.getPost_info().getShare_box();
            if (entity_share == null) {
                Toa("暂无分享内容");
            } else {
                if (popWindowForShare == null) {
                    popWindowForShare = new PopWindowForShare(this);
                }
                popWindowForShare.setShare_title(entity_share.getShare_title());
                popWindowForShare.setShare_description(entity_share.getShare_content());
                popWindowForShare.setShare_image(entity_share.getShare_image_url());
                popWindowForShare.setShare_url(entity_share.getShare_url());
                popWindowForShare.showAndMiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webView);// 如果没在基类调用该函数，则需要主动回调
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webView);// 如果没在基类调用该函数，则需要主动回调
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the runtime-created WebView is destroyed along with
        // its container.
        WebViewUtil.webViewDestroy(webView, fram_Webview);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        Entity_PostComment postComment = adapterPostComment.getItem(postion);
        if (!postComment.hasReply()) {
            Activity_PublishComment.open(this, postId,postComment.getId());
        }
    }

    @Override
    public void onCancleClick(View cancleView, TextView commentEdit) {
        popWindowForComment.dismiss();
    }

    @Override
    public void onSendClick(View sendView, TextView commentEdit, boolean isReplay, Object data) {
        popWindowForComment.dismiss();
    }

    @Override
    public void onDismiss(TextView commentEdit) {

    }

    /**
     * The reply is handled under request type 20029 in onResponseOk; when offline no request is
     * sent and the login screen opens instead.
     */
    private void changeCollectStatus(String aimId) {
        if (UserComm.IsOnLine()) {
            Request_ChangeCollectStatus changeCollectStatus = new Request_ChangeCollectStatus(aimId);
            showAndDismissLoadDialog(true, "正在提交");
            SendRequest(changeCollectStatus);
        } else {
            Activity_LoginRegister.open(this);
        }
    }

    private void getPostDetailReq() {
        // Also used for every refresh triggered by a collect reply or an EventBus event, always
        // for the id fixed in DataInit.
        Request_GetPostDetail getPostDetail = new Request_GetPostDetail(this.postId);
        showAndDismissLoadDialog(false);
        SendRequest(getPostDetail);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20024:
                if (response.succeed()) {
                    // This local shadows the field; the field is only replaced inside initData,
                    // and only when the parsed object is not null.
                    Entity_PostDetail entityPost = (Entity_PostDetail) response.getDataToObj(Entity_PostDetail.class);
                    initData(entityPost);
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            // The three events go out for every successful collect reply, even a null result; this
            // activity's own Event_Updata subscriber reacts only to 10001 and 10007, so 10006 and
            // 10008 do not refetch here.
            case 20029:
                if (response.succeed()) {
                    Entity_CollectResult result = (Entity_CollectResult) response.getDataToObj(Entity_CollectResult.class);
                    //收藏成功==更新列表页面
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    EventBus.getDefault().post(new Event_Updata(10006));
                    EventBus.getDefault().post(new Event_Updata(10008));
                    if (result != null) {
                        // With no detail loaded yet the whole detail is fetched again; otherwise
                        // only the three collect fields are patched into entityPost so later reads
                        // match the screen, and the button shows the new count text and is
                        // selected only when is_collect is 1.
                        if (entityPost==null || entityPost.getPost_info()==null) {
                            getPostDetailReq();
                        }else {
                            entityPost.getPost_info().setCollect_num(result.getCollect_num());
                            entityPost.getPost_info().setCollect_num_exp(result.getCollect_num_exp());
                            entityPost.getPost_info().setIs_collect(result.getIs_collect());
                            tv_Zan.setText(result.getCollect_num_exp());
                            tv_Zan.setSelected(result.getIs_collect() == 1);
                            String resultStr = result.getErrmsg();
                            Toa(resultStr);
                        }

                    }
                } else {
                    Toa(response.getErrMsg());
                }
                break;
        }
    }

    private void initData(Entity_PostDetail entityPost) {
        // A null detail is ignored and the current screen is kept; a detail without post info
        // still replaces the field and the comment list but leaves the header texts unchanged.
        if (entityPost != null) {
            this.entityPost = entityPost;
            Entity_Post entity_post = entityPost.getPost_info();
            if (entity_post != null) {
                WebViewUtil.loadUrl(webView, entity_post.getPost_detail_h5_url());
                tv_PostTitle.setText(entity_post.getTitle());
                tv_Name.setText(entity_post.getName_title());
                tv_Date.setText(entity_post.getCreate_time_exp());
                tv_Zan.setText(entity_post.getCollect_num_exp());
                tv_Zan.setSelected(entity_post.getIs_collect() == 1);

                // The link label is set even when it ends up hidden; a null title shows as "null"
                // after the prefix.
                String link_show_title = entity_post.getLink_show_title();
                tv_OtherPost.setText("相关链接：" + link_show_title);
                String lingType = entity_post.getLink_type();
                boolean isHasLink = false;
                // A link counts only when its type is non-empty and not "0": type "2" shows the
                // link row and its divider, while "" or "0" hides both.
                if (!TextUtils.isEmpty(lingType) && !"0".equals(lingType)) {
                    isHasLink = true;
                }
                tv_OtherPost.setVisibility(isHasLink ? View.VISIBLE : View.GONE);
                line_OtherPost.setVisibility(!isHasLink ? View.GONE : View.VISIBLE);
                tv_Comment.setText("(" + entity_post.getReply_num() + ")");
                AppUtil.setImgByUrl(img_Head, entity_post.getHead_pic_url(), R.mipmap.ic_default_head);
            }
            List<Entity_PostComment> reply_list = entityPost.getReply_list();
            // A null reply list keeps the comments already shown; a non-null one, even empty,
            // replaces them all.
            if (reply_list != null) {
                postCommentList.clear();
                postCommentList.addAll(reply_list);
                adapterPostComment.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_Updata event_updata) {
        if (event_updata != null) {
            switch (event_updata.getType()) {
                case 10001:
                case 10007:
                    getPostDetailReq();
                    break;
            }
        }
    }

    @Subscribe
    public void eventBus1(EventUpdate event) {
        if (event != null) {
            switch (event.getStatus()) {
                case 20:
                    getPostDetailReq();
                    break;
            }
        }
    }

    /**
     * Both buttons and the exit action close the dialog; button position 2 also opens the
     * real-name auth screen, and any other position only closes it.
     */
    private void showVipNotice() {
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("您还未通过实名认证审核,请先提交资料!").setContextTexColor(Color.parseColor("#3C3E45")).setTopVisibility(false).setLeftBtnStr("取消").setLeftBtnStrColor(Color.parseColor("#666666")).setRightBtnStr("去认证").setRightBtnStrColor(Color.parseColor("#549CFF")).setCallBack(new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog dialog, int postion, View view) {
                dialog.dismiss();
                switch (postion) {
                    case 2:
                        Activity_RealAuth.open(Activity_PostDetail.this.getContext());
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onPostHead(Adapter_PostComment adapter, int position) {
        Entity_PostComment comment = adapterPostComment.getItem(position);
        switch (comment.getUser_type()) {
            case "1":
                Activity_UserDetail.open(this, comment.getUid());
                break;
            case "2":
                Activity_DoctorDetail.open(this, comment.getUid());
                break;
        }
    }
}
