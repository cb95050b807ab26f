/*
 * Lets the user write a comment on a post, or a reply when a reply_id is passed, and sends it to
 * the server. DataInit reads both ids from the intent and hides the picture grid and link row for
 * replies. onBind then requests the user's permissions with type "2", and initAuthData applies the
 * returned text length, picture count, link right and notice. A commit click checks the text,
 * collects picture ids from MoreUploadReqUtil and any linked post chosen through onActivityResult,
 * and sends Request_ReplyPost, whose answer onResponseOk handles under request type 20031.
 */
package com.valranex.dmd.activity.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.other.Activity_BaseAuthReq;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.dialog.Dialog_PublishPostSucess;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.other.auth.Entity_CommentAuth;
import com.valranex.dmd.entity.other.auth.Entity_MyAuth;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.post.Request_ReplyPost;
import com.valranex.dmd.util.addComment.MoreUploadReqUtil;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TimerUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通用发布 回复或者评论
 */
public class Activity_PublishComment extends Activity_BaseAuthReq implements OnToolBarListener, BaseDialog.ExDialogCallBack {
	@ViewInject(R.id.topBar)
	public ToolCommBar topBar;
	@ViewInject(R.id.mrv_Pic)
	public MyRecyclerView mrv_Pic;
	@ViewInject(R.id.lin_AddLink)
	public LinearLayout lin_AddLink;
	@ViewInject(R.id.edit_Content)
	public EditText edit_Content;
	@ViewInject(R.id.lin_VipNotice)
	public LinearLayout lin_VipNotice;
	@ViewInject(R.id.tv_Notice)
	public TextView tv_Notice;
	@ViewInject(R.id.tv_AddLink)
	public TextView tv_AddLink;
	
	/**
	 * Taken from the intent extras in DataInit and passed unchanged, with reply_id, to
	 * Request_ReplyPost.
	 */
	protected String post_id;
	protected String reply_id;
	/**
	 * Post picked as a link target. It is set in onActivityResult, cleared by tv_ClearPost, and
	 * turned into link_type "2" plus its id in checkData.
	 */
	protected Entity_Post selectPost;
	/**
	 * True when reply_id is null or empty, meaning a comment on the post itself, which may carry
	 * pictures and a link; false means a reply, where both inputs are hidden.
	 */
	protected boolean isComment;
	protected MoreUploadReqUtil moreUploadReqUtil;
	
	protected Dialog_PublishPostSucess dialogPublishPostSucess;
	/**
	 * Countdown shown on the success dialog; the handler lowers it by one per message 1001 and
	 * closes the dialog once it reaches 0.
	 */
	protected int time=3;
	/**
	 * Key returned by TimerUtil.addTimer, kept so onDestroy can stop that timer.
	 */
	protected String timeKey;
	
	/**
	 * Starts this screen with both ids as extras. A null context does nothing, and the transition
	 * animation is set only when the caller is an Activity; a null or empty reply_id makes it a
	 * comment.
	 */
	public static void open(Context context, String post_id, String reply_id) {
		if (context != null) {
			Intent intent = new Intent(context, Activity_PublishComment.class);

			if (context instanceof Activity) {
				ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
			}

			intent.putExtra("post_id", post_id);
			intent.putExtra("reply_id", reply_id);
			context.startActivity(intent);
		}
	}
	
	@Override
	protected void DataInit() {
		super.DataInit();
		post_id=getIntent().getStringExtra("post_id");
		reply_id=getIntent().getStringExtra("reply_id");
		isComment = TextUtils.isEmpty(reply_id);
		
		topBar.setTitle(isComment?"评论":"回复");
		
		mrv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3));

		// initAuthData calls this helper without a null check, so it must exist before any
		// permission data is applied.
		moreUploadReqUtil = new MoreUploadReqUtil(getContext(), mrv_Pic);
		mrv_Pic.setVisibility(isComment?View.VISIBLE:View.GONE);
		lin_AddLink.setVisibility(isComment?View.VISIBLE:View.GONE);
	}
	
	@Override
	protected void onBind() {
		super.onBind();
		topBar.setOnToolBarListener(this);
		// Type "2" asks for the reply permissions; eventBus repeats the same call when status
		// 10011 arrives.
		getUserAuthReq("2");
	}
	
	@ClickEvent({R.id.tv_AddLink,R.id.tv_Commit,R.id.tv_ToVip,R.id.tv_ClearPost})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.tv_AddLink:
			// The selected state of tv_AddLink holds the can_insert_link right set in
			// initAuthData; without it only a toast is shown.
			if(tv_AddLink.isSelected()) {
				Activity_AddLink.open(this);
			}else {
				Toa("您还未开通此权限");
			}
			break;
		case R.id.tv_ToVip:
			Activity_Vip.open(this);
			break;
		// Resets the label and drops the chosen post, so the next commit sends no link fields.
		case R.id.tv_ClearPost:
			tv_AddLink.setText("插入链接");
			selectPost=null;
			break;
		case R.id.tv_Commit:
			checkData();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1001 with RESULT_OK and a non-null selectPost extra is accepted; the
		// label then shows that post's title.
		if(requestCode==1001&&resultCode==RESULT_OK&&data.getSerializableExtra("selectPost")!=null) {
			selectPost=(Entity_Post) data.getSerializableExtra("selectPost");
			tv_AddLink.setText(selectPost.getTitle());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publishcomment;
	}
	
	@Override
	public void onLeftEvent(View v) {
		finish();
	}

	@Override
	public void onRightEvent(View v, ToolBarType barType) {

	}
	
	/**
	 * Drives the success dialog countdown: each message 1001 lowers time and shows it, and at 0 or
	 * below closes the dialog if it is still showing. Starting from 3, the third message closes
	 * it. Unlike the post screen, it does not finish the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				time--;
				dialogPublishPostSucess.setCloseTime(time+"");
				if (time <= 0) {
					if (dialogPublishPostSucess.isShowing()) {
						dialogPublishPostSucess.setCloseTime(time+"");
						dialogPublishPostSucess.dismiss();
					}
				}
				break;
			}
		}
	};
	
	/**
	  * 通知
	  */
	private void showPublishNotice() {
		// One dialog instance is reused, and the timer is added only when the dialog was not
		// already showing, so repeated calls do not stack timers.
		if (dialogPublishPostSucess == null) {
			dialogPublishPostSucess = new Dialog_PublishPostSucess(this);
		}
		if (!dialogPublishPostSucess.isShowing()) {
			dialogPublishPostSucess.show();
			dialogPublishPostSucess.setCloseTime(time+"");
			timeKey=TimerUtil.getInstance().addTimer(handler, 1000, 1001);
		}
	}
	
	private void showVipNotice() {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setContextTex("VIP会员才能添加图片噢~")
				.setContextTexColor(Color.parseColor("#3C3E45"))
				.setTopVisibility(false)
				.setLeftBtnStr("我知道了").setLeftBtnStrColor(Color.parseColor("#666666"))
				.setRightBtnStr("去升级").setRightBtnStrColor(Color.parseColor("#549CFF"))
				.setCallBack(this);
		dialog.show();
	}
	
	@Override
	public void OnExitClick(BaseDialog dialog, View view) {
		dialog.dismiss();
	}

	/**
	 * Every button only closes the dialog; the switch has nothing but a default branch.
	 */
	@Override
	public void OnBottomBtnClick(BaseDialog dialog, int postion, View view) {
		dialog.dismiss();
		switch (postion) {
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timeKey is set only once a countdown has started, so the stop call is skipped otherwise.
		if(!TextUtils.isEmpty(timeKey)) {
			TimerUtil.getInstance().stopTimer(timeKey);
		}
	}
	
	private void checkData() {
		String content=edit_Content.getText().toString();
		// Only emptiness is checked, so text of spaces is sent; length is already capped by the
		// filter set in initAuthData.
		if(TextUtils.isEmpty(content)) {
			Toa("请输入评论内容");
			return;
		}
		String pic_ids=null;
		if(moreUploadReqUtil!=null) {
			pic_ids=moreUploadReqUtil.getPicIds();
		}
		String link_type=null;
		String link_url=null;
		String link_id=null;
		if(selectPost!=null) {
			// Only a link to an existing post is built here: link_type "2" with the post's id,
			// while link_url stays null.
			link_type="2";
			link_id=selectPost.getId();
		}
		replyPostReq(content,pic_ids,link_type,link_url,link_id);
	}
	
	private void replyPostReq(String content,String pic_ids,String link_type,String link_url,String link_id) {
		Request_ReplyPost request=new Request_ReplyPost(post_id, reply_id, content,pic_ids,link_type,link_url,link_id);
		// The loading dialog stays up until onResponseOk or onResponseError hides it.
		showAndDismissLoadDialog(true,"正在提交");
		SendRequest(request);
	}
	
	@Override
	public void onResponseOk(BaseHttpResponse response) {
		super.onResponseOk(response);
		showAndDismissLoadDialog(false);
		Response_Comm<String> responseComm=new Response_Comm<String>(response);
		switch (response.getRequestTypeId()) {
		// On success two Event_Updata events, 10007 and 10009, are posted and the activity
		// finishes. The server message is toasted in both outcomes, so on success the toast
		// follows finish.
		case 20031:
			MLog.d("aaaaa","发表帖子评论==="+response.getDataByString());
			if(responseComm.succeed()) {
				EventBus.getDefault().post(new Event_Updata(10007));
				EventBus.getDefault().post(new Event_Updata(10009));
				finish();
			}
			Toa(responseComm.getErrMsg());
			break;
		default:

			break;
		}
	}
	
	@Override
	protected void initAuthData(Entity_MyAuth authData) {
		if(authData!=null&&authData.getReply_post_auth()!=null) {
			Entity_CommentAuth commentAuth=authData.getReply_post_auth();
			// word_number becomes the content box's maximum length through a LengthFilter,
			// replacing any filters set earlier.
			int maxWord=Integer.valueOf(commentAuth.getWord_number());
			edit_Content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWord)});
			
			int photoMax=Integer.valueOf(commentAuth.getPicture_number());
			boolean isCanLink="1".equals(commentAuth.getCan_insert_link());
			tv_AddLink.setSelected(isCanLink);
			
			// Need_show_notice equal to 1 shows the notice row with the server text; any other
			// value hides it.
			boolean isShowVip=authData.getNeed_show_notice()==1;
			lin_VipNotice.setVisibility(isShowVip?View.VISIBLE:View.GONE);
			if(isShowVip) {
				tv_Notice.setText(authData.getNotice_text());
			}
			// A picture limit of 0 or less removes the picture right; for example picture_number
			// "0" gives hasPermiss false and a maximum of 0.
			boolean hasPermiss=photoMax>0;
			moreUploadReqUtil.setHasPermiss(hasPermiss);
			moreUploadReqUtil.setMaxPicNum(photoMax);
		}
	}
	

	@Override
	public void onResponseError(BaseHttpResponse response) {
		super.onResponseError(response);
		showAndDismissLoadDialog(false);
		// Hides the loading dialog first so a failed request does not leave it showing, then
		// toasts the error text.
		Toa(response.getErrorMsg());
	}
	
	@Override
	public boolean getEventBusState() {
		return true;
	}
	
	@Subscribe
	public void eventBus(EventUpdate e){
		// Status 10011 runs the permission request again so the limits are re-read; other statuses
		// and null events are ignored.
		if(e!=null&&e.getStatus()==10011) {
			getUserAuthReq("2");
		}
	}
}
