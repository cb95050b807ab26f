/*
 * Lets a signed-in user publish a new post with a title, content, optional pictures and an
 * optional link to another post. onBind registers this screen as the picture helper's permission
 * listener and requests permissions with type "1", and initAuthData then sets the content length
 * cap, picture limit, link right and notice. A commit click checks title and content, gathers
 * picture ids and the chosen link, confirms the login state and sends Request_PublishPost. A
 * successful answer under type 20021 posts Event_Updata 10006 and shows a success dialog whose
 * countdown closes both the dialog and the screen.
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
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.other.Activity_BaseAuthReq;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.dialog.Dialog_PublishPostSucess;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.other.auth.Entity_MyAuth;
import com.valranex.dmd.entity.other.auth.Entity_PostAuth;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.post.Request_PublishPost;
import com.valranex.dmd.util.addComment.CheckMorePermissListener;
import com.valranex.dmd.util.addComment.GridMoreImgUtil;
import com.valranex.dmd.util.addComment.MoreUploadReqUtil;
import com.bradatec.AFiyFrame.comm.user.UserComm;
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
 * 发布帖子
 */
public class Activity_PublishPost extends Activity_BaseAuthReq implements OnToolBarListener,BaseDialog.ExDialogCallBack, CheckMorePermissListener {

	@ViewInject(R.id.topBar)
	public ToolCommBar topBar;
	@ViewInject(R.id.edit_Title)
	public EditText edit_Title;
	@ViewInject(R.id.edit_Content)
	public EditText edit_Content;
	@ViewInject(R.id.mrv_Pic)
	public MyRecyclerView mrv_Pic;
	@ViewInject(R.id.lin_VipNotice)
	public LinearLayout lin_VipNotice;
	@ViewInject(R.id.tv_AddLink)
	public TextView tv_AddLink;
	@ViewInject(R.id.tv_Notice)
	public TextView tv_Notice;
	
	
	/**
	 * Owns the picture grid; created in DataInit, given this screen as permission listener in
	 * onBind, and given limits in initAuthData.
	 */
	protected MoreUploadReqUtil moreUploadReqUtil;
	/**
	 * Post picked as a link target. It is set in onActivityResult and cleared by tv_ClearPost, and
	 * checkData sends it as link_type "2" plus its id.
	 */
	protected Entity_Post selectPost;
	
	protected Dialog_PublishPostSucess dialogPublishPostSucess;
	/**
	 * Seconds left on the success dialog; the handler lowers it per message 1001, and at 0 the
	 * dialog and the activity both close.
	 */
	protected int time=3;
	/**
	 * Timer key from TimerUtil, stopped in onDestroy when set.
	 */
	protected String timeKey;
	
	/**
	 * Opens the screen without extras; a null context does nothing, and the animation is set only
	 * for an Activity caller.
	 */
	public static void open(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, Activity_PublishPost.class);

			if (context instanceof Activity) {
				ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
			}

			context.startActivity(intent);
		}
	}

	@Override
	protected void DataInit() {
		super.DataInit();
		mrv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3));
		moreUploadReqUtil = new MoreUploadReqUtil(getContext(), mrv_Pic);

		initAuth();
	}
	
	@Override
	protected void onBind() {
		super.onBind();
		topBar.setOnToolBarListener(this);
		moreUploadReqUtil.setCheckPermissListener(this);
		// Type "1" asks for the publish permissions; eventBus repeats it on status 10011.
		getUserAuthReq("1");
	}
	
	private void initAuth() {
		UserComm.userInfo.getPublish_post_auth();
	}

	@ClickEvent({R.id.tv_Commit,R.id.tv_ClearPost,R.id.tv_AddLink,R.id.tv_ToVip})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.tv_AddLink:
			// Selected state mirrors can_insert_link from initAuthData; without it the user only
			// gets a toast.
			if(tv_AddLink.isSelected()) {
				Activity_AddLink.open(this);
			}else {
				Toa("您还未开通此权限");
			}
			break;
			
		case R.id.tv_ClearPost:
			tv_AddLink.setText("插入链接");
			selectPost=null;
			break;
		case R.id.tv_Commit:
			checkData();
			break;
		case R.id.tv_ToVip:
			Activity_Vip.open(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts only request code 1001 with RESULT_OK and a non-null selectPost extra, then
		// shows the chosen post's title on the link label.
		if(requestCode==1001&&resultCode==RESULT_OK&&data.getSerializableExtra("selectPost")!=null) {
			selectPost=(Entity_Post) data.getSerializableExtra("selectPost");
			tv_AddLink.setText(selectPost.getTitle());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publishpost;
	}

	@Override
	public void onLeftEvent(View v) {
		finish();
	}

	@Override
	public void onRightEvent(View v, ToolBarType barType) {

	}
	
	/**
	 * Each message 1001 lowers time and updates the dialog text. Once time reaches 0 and the
	 * dialog is still showing, it is dismissed and the activity finishes; from 3 this happens on
	 * the third message.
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
						finish();
					}
				}
				break;
			}
		}
	};
	
	/**
	 *  通知
	 */
	private void showPublishNotice() {
		// Reuses a single dialog; the timer starts only if the dialog was hidden, so a second
		// success does not add another timer.
		if (dialogPublishPostSucess == null) {
			dialogPublishPostSucess = new Dialog_PublishPostSucess(this);
		}
		if (!dialogPublishPostSucess.isShowing()) {
			dialogPublishPostSucess.show();
			dialogPublishPostSucess.setCloseTime(time+"");
			timeKey=TimerUtil.getInstance().addTimer(handler,1000, 1001);
		}
	}

	/**
	 * 	会员相关通知
	 * @param isAddPic  true 图片通知  false链接通知
	 */
	private void showVipNotice(boolean isAddPic) {
		// The text names pictures or links from isAddPic; the right-hand button leads to
		// OnBottomBtnClick with position 2.
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setContextTex("VIP会员才能添加"+(isAddPic?"图片":"链接")+"噢~")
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

	@Override
	public void OnBottomBtnClick(BaseDialog dialog, int postion, View view) {
		dialog.dismiss();
		switch (postion) {
			// Position 2 is the upgrade button and opens the VIP screen; other positions only
			// close the dialog.
			case 2:
				Activity_Vip.open(this);
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown only if one was started, since timeKey stays unset otherwise.
		if(!TextUtils.isEmpty(timeKey)) {
			TimerUtil.getInstance().stopTimer(timeKey);
		}
	}
	
	private void checkData() {
		String title=edit_Title.getText().toString();
		// Title is checked before content, so an empty title is reported first; text of spaces
		// passes both checks.
		if(TextUtils.isEmpty(title)) {
			Toa("请输入标题");
			return;
		}
		String content=edit_Content.getText().toString();
		if(TextUtils.isEmpty(content)) {
			Toa("请输入帖子内容");
			return;
		}
		String picIds=null;
		if(moreUploadReqUtil!=null) {
			picIds=moreUploadReqUtil.getPicIds();
		}
		String link_type=null;
		String link_url=null;
		String link_id=null;
		// Only a post link is built: link_type "2" and the post id, with link_url left null.
		if(selectPost!=null) {
			link_type="2";
			link_id=selectPost.getId();
		}
		publishPostReq(null,title,content,picIds,link_type,link_url,link_id);
	}
	
	private void publishPostReq(String category,String title,String content,String picIds,String link_type,String link_url,String link_id) {
		// A user who is not online is sent to login, and no request or loading dialog is started.
		if(!UserComm.IsOnLine()) {
			Activity_LoginRegister.open(this);
			return;
		}
		Request_PublishPost request_publishPost=new Request_PublishPost(category, title, content, picIds, link_type, link_url, link_id);
		showAndDismissLoadDialog(true,"正在提交帖子...");
		SendRequest(request_publishPost);
	}

	@Override
	public void onResponseOk(BaseHttpResponse response) {
		super.onResponseOk(response);
		MLog.d("aaaaa","发布帖子="+response.getDataByString());
		showAndDismissLoadDialog(false);
		Response_Comm<String> responseComm=new Response_Comm<String>(response);
		switch (response.getRequestTypeId()) {
		case 20021:
			// On success the screen stays open behind the dialog, and the countdown later finishes
			// it; on failure the server message is toasted and the user can retry.
			if(responseComm.succeed()) {
				EventBus.getDefault().post(new Event_Updata(10006));
				showPublishNotice();
				return;
			}
			Toa(responseComm.getErrMsg());
			break;
		default:

			break;
		}
	}
	
	@Override
	protected void initAuthData(Entity_MyAuth authData) {
		if(authData!=null&&authData.getPublish_post_auth()!=null) {
			Entity_PostAuth postAuth=authData.getPublish_post_auth();
			// word_number caps the content length through a LengthFilter; the title box gets no
			// filter here.
			int maxWord=Integer.valueOf(postAuth.getWord_number());
			edit_Content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWord)});
			
			int photoMax=Integer.valueOf(postAuth.getPicture_number());
			boolean isCanLink="1".equals(postAuth.getCan_insert_link());
			tv_AddLink.setSelected(isCanLink);
			
			// Only a value of 1 shows the notice row with the server text; anything else hides it.
			boolean isShowVip=authData.getNeed_show_notice()==1;
			lin_VipNotice.setVisibility(isShowVip?View.VISIBLE:View.GONE);
			if(isShowVip) {
				tv_Notice.setText(authData.getNotice_text());
			}
			// A limit of 0 or less clears the picture right; for example "0" gives hasPermiss
			// false, and onCheckPermiss then shows the VIP picture notice.
			boolean hasPermiss=photoMax>0;
			moreUploadReqUtil.setHasPermiss(hasPermiss);
			moreUploadReqUtil.setMaxPicNum(photoMax);
		}
	}
	
	@Override
	public void onResponseError(BaseHttpResponse response) {
		super.onResponseError(response);
		// Hides the loading dialog so a failed send does not block the screen, then toasts the
		// error text.
		showAndDismissLoadDialog(false);
		Toa(response.getErrorMsg());
	}
	
	@Override
	public void onCheckPermiss(GridMoreImgUtil imgUtil,boolean hasPermiss) {
		// When the picture helper reports no permission, the VIP dialog is shown with the picture
		// wording; nothing is shown when permission is granted.
		if(!hasPermiss) {
			showVipNotice(true);
		}
	}
	
	@Override
	public boolean getEventBusState() {
		return true;
	}
	
	@Subscribe
	public void eventBus(EventUpdate e){
		// Status 10011 re-requests permissions with type "1" so the caps are applied again; null
		// events and other statuses are ignored.
		if(e!=null&&e.getStatus()==10011) {
			getUserAuthReq("1");
		}
	}
}
