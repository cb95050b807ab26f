/*
 * Home screen fragment: a pull-to-refresh page with an auto-sliding banner, a horizontal row of
 * recommended doctors, a post list and shortcut buttons. DataInit builds the lists, adapters and
 * refresh helper, and onBind, which uses all of them, wires the listeners and starts a refresh.
 * Each refresh reaches onRefreshLoad, which sends the home-page request for that page.
 * onResponseOk then passes the parsed Entity_MainPageInfo to initData, which rebuilds the banner,
 * replaces the doctor row and adds the posts through the helper. An Updata_PostList bus event
 * starts the refresh again, and onDestroy stops the banner's auto-slide.
 */
package com.valranex.dmd.fragment.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.doctor.Activity_DoctorDetail;
import com.valranex.dmd.activity.doctor.Activity_DoctorList;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.other.Activity_H5;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.activity.userInfo.Activity_DoctorEnquiry;
import com.valranex.dmd.activity.userInfo.DataMonitoring.Activity_DataMonitoring;
import com.valranex.dmd.adapter.home.Adapter_Post;
import com.valranex.dmd.adapter.home.Adapter_RecommendExpert;
import com.valranex.dmd.adapter.home.OnPostPicListener;
import com.valranex.dmd.entity.doctor.Entity_Doctor;
import com.valranex.dmd.entity.home.Entity_MainPageInfo;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.home.Entity_Slide;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.home.Request_GetHomePage;
import com.bradatec.AFiyFrame.adpter.comm.Adpter_ViewPagerCoom;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.DotViewUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.ViewPagerUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtil$;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.viewPageDot.ViewPageDotView;
import com.bradatec.AFiyFrame.view.viewpager.ViewPagerX;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_Home extends BaseFragment implements OnRefreshViewLintener, OnRItemClick,OnPostPicListener
{



  @ViewInject(R.id.mxrv_Home)
  public MyXRefreshView  mxrv_Home;
  @ViewInject(R.id.rv_Recommend)
  public RecyclerView    rv_Recommend;
  @ViewInject(R.id.rv_Post)
  public RecyclerView    rv_Post;
  @ViewInject(R.id.vp_TopAdv)
  public ViewPagerX      vpTopAdv;
  @ViewInject(R.id.dot_Top)
  public ViewPageDotView dotTop;
  @ViewInject(R.id.topBar)
  public ToolCommBar      toolCommBar;



  protected Adapter_Post            adapterPost;
  protected List<Entity_Post>       postList;
  protected Adapter_RecommendExpert adapterRecommendExpert;
  protected List<Entity_Doctor>     expertList;
  /**
   * Drives refresh and paging for adapterPost: it supplies the page to onRefreshLoad and takes
   * fetched posts via addList.
   */
  protected GcXRefreshViewUtil$      gcXRefreshViewUtil;
  private Adpter_ViewPagerCoom adapterSlide;
  /**
   * Key from the auto-slide registry for the current banner, kept so it can be removed before a
   * new one is added and again in onDestroy.
   */
  private String                 vpSlideKey;

  @Override public int getLayoutId()
  {
    return R.layout.fragment_home;
  }



  public static Fragment_Home newInstance()
  {
    Fragment_Home fragment = new Fragment_Home();
    return fragment;
  }

  @Override protected void DataInit()
  {
    super.DataInit();
    // This row scrolls horizontally only; vertical scrolling is switched off in its layout
    // manager.
    rv_Recommend.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false){
      @Override public boolean canScrollVertically()
      {
        return false;
      }
    });
    expertList = new ArrayList<>();
    adapterRecommendExpert = new Adapter_RecommendExpert(getContext(), expertList);
    rv_Recommend.setAdapter(adapterRecommendExpert);
    // Vertical scrolling is off here too, so the post list does not scroll on its own inside the
    // page.
    rv_Post.setLayoutManager(new LinearLayoutManager(getContext()){
      @Override public boolean canScrollVertically()
      {
        return false;
      }
    });
    postList = new ArrayList<>();
    adapterPost = new Adapter_Post(getContext(), postList);
    rv_Post.setAdapter(adapterPost);

    // Created last because it needs both the refresh view and the adapterPost built just above.
    gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_Home, getContext(), adapterPost);
  }

@Override public void onBind()
  {
    super.onBind();
    gcXRefreshViewUtil.setOnRefreshViewLintener(this);
    adapterPost.setRClick(this);
    adapterPost.setOnPostPicListener(this);
    adapterRecommendExpert.setRClick(this);
    // Starts the first load; the helper then calls onRefreshLoad with the page to fetch.
    gcXRefreshViewUtil.startRefresh();
  }

  /**
   * Builds or refills the banner pages from the slide list and returns the adapter the caller
   * should keep. A null or empty list returns null, so initData drops its stored adapter and the
   * next non-empty list builds a new one. With no adapter yet, it creates one and registers
   * auto-slide every 3000 ms. With an existing adapter, it swaps the image views in place and
   * leaves auto-slide as it is.
   */
  public Adpter_ViewPagerCoom VpInit(ViewPager viewPager, Adpter_ViewPagerCoom adapter, List<Entity_Slide> list) {
    if (list != null && list.size() != 0) {
      // Every banner image gets the same id, so taps are told apart by each view's Entity_Slide
      // tag, not by the id.
      int id = R.id.HOME_TOP_ADV;
      if (adapter == null) {
        List<View> listImg = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
          ImageView img = new ImageView(getContext());
          AppUtil.setImgByUrl(img,list.get(i).getPic_url(), ImageView.ScaleType.FIT_XY);
          listImg.add(img);
          img.setTag(list.get(i));
          img.setId(id);
        }
        adapter = new Adpter_ViewPagerCoom(listImg);
        viewPager.setAdapter(adapter);
        // Dropping the previous key first means a rebuilt banner does not leave an earlier
        // auto-slide registered under this fragment.
        if (vpSlideKey != null) {
          ViewPagerUtil.getInstance().RemoveAutoSlide(vpSlideKey);
        }
        vpSlideKey = ViewPagerUtil.getInstance().AddAutoSlide(viewPager, 3000);
      } else {
        adapter.getList().clear();
        for (int i = 0; i < list.size(); i++) {
          ImageView img = new ImageView(getContext());
          AppUtil.setImgByUrl(img,list.get(i).getPic_url() ,ImageView.ScaleType.FIT_XY);
          img.setId(id);
          img.setTag(list.get(i));
          adapter.getList().add(img);
        }
        adapter.notifyDataSetChanged();
        viewPager.postInvalidate();
      }
      // Runs after either branch, so every current page gets a click listener.
      for (int i = 0; i < adapter.getList().size(); i++) {
        ((View) adapter.getList().get(i)).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Entity_Slide data = (Entity_Slide)v.getTag();
            if (data != null) {
              // Only target type "1" opens the slide URL with its title in Activity_H5; "0" and
              // any other value do nothing.
              switch (data.getTarget_type()) {
                case "1":
                  String targetUrl = data.getSlide_url();
                  Activity_H5.open(getContext(),data.getSlide_title(),targetUrl);

                  break;
                case "0":
                default:
              }
            }
          }
        });
      }

      // The dot count follows the slide list, for example 4 slides give 4 dots.
      dotTop.setNumOfCircles(list.size());
      DotViewUtil.setDotChange(viewPager, dotTop);
      return adapter;
    } else {
      return null;
    }
  }

  @Override public void onDestroy()
  {
    // Stops the banner auto-slide registered in VpInit before the fragment goes away.
    ViewPagerUtil.getInstance().RemoveAutoSlide(vpSlideKey);
    super.onDestroy();
  }

@Override public String getFragmentTag()
  {
    return "DMD家园";
  }

  @Override public boolean getAnnotationSate()
  {
    return true;
  }

  /**
   * Whatever refreshMode is, only nowPage is used; for example, nowPage 2 sends page "2".
   */
  @Override public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int nowPage, int nextPage)
  {
   getHomeDataReq(nowPage);
  }

  /**
   * Data monitoring and private messages need a logged-in user and open the login screen
   * otherwise. tv_Label passes code 1020 to SendPrent, and the doctor list opens without a login
   * check.
   */
  @ClickEvent({R.id.tv_PrivateMsg,R.id.tv_Label,R.id.tv_FindDoctor,R.id.tv_DataMonitoring}) public void click(View view)
  {
    switch (view.getId())
    {
      case R.id.tv_DataMonitoring :
       if(UserComm.IsOnLine()){
         Activity_DataMonitoring.open(getContext());
       }else{
         Activity_LoginRegister.open(getContext());
       }
        break;
      case R.id.tv_Label :
        SendPrent(1020);
        break;
      case R.id.tv_FindDoctor:
        Activity_DoctorList.open(getContext());
        break;
      case R.id.tv_PrivateMsg :

        if(UserComm.IsOnLine()){
          Activity_DoctorEnquiry.open(getContext());
        }else{
          Activity_LoginRegister.open(getContext());
        }
        break;
    }
  }

/**
 * Both adapters share this listener. adapter.getId() tells which list was tapped, and the position
 * indexes into that same adapter.
 */
@Override public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion)
  {
    switch (adapter.getId()){
      case R.id.rv_Recommend:
        Activity_DoctorDetail.open(getContext(),adapterRecommendExpert.getItem(postion).getUid());
        break;
      case R.id.rv_Post:
        Activity_PostDetail.open(getContext(),adapterPost.getItem(postion).getId());
        break;
    }
  }

  /**
   * The page number is sent as a string; the loading dialog shown here is hidden again in
   * onResponseOk or onResponseError.
   */
  private void getHomeDataReq(int page){
    Request_GetHomePage requestGetHomePage = new Request_GetHomePage(page + "");
    showAndDismissLoadDialog(true);
    SendRequest(requestGetHomePage);
  }

  @Override public void onResponseOk(BaseHttpResponse Responedata)
  {
    super.onResponseOk(Responedata);
    showAndDismissLoadDialog(false);
    Response_Comm responseComm = new Response_Comm(Responedata);
    switch (Responedata.getRequestTypeId())
    {
      // completeRefresh runs on success and on failure, so the refresh view never stays in its
      // loading state; other request ids pass through untouched.
      case 20027:
       if(responseComm.succeed()){
         Entity_MainPageInfo mainPageInfo = (Entity_MainPageInfo) responseComm.getDataToObj(Entity_MainPageInfo.class);
         initData(mainPageInfo);
       }else {
         Toa(responseComm.getErrMsg());
       }
        gcXRefreshViewUtil.completeRefresh();
        break;

    }
  }

 /**
  * Null info changes nothing. Slides are rebuilt only when a slide list is present. The doctor row
  * is cleared first, so a missing doctor list leaves it empty. Posts go to the helper's addList
  * together with the page info.
  */
 private void initData(Entity_MainPageInfo mainPageInfo){
    if(mainPageInfo!=null){
      List<Entity_Slide> slide_list = mainPageInfo.getSlide_list();
      if(slide_list!=null){

        adapterSlide =  VpInit(vpTopAdv, adapterSlide, slide_list);
      }

      List<Entity_Doctor> recommend_doctor_list = mainPageInfo.getRecommend_doctor_list();
      expertList.clear();
      if(recommend_doctor_list != null){
        expertList.addAll(recommend_doctor_list);
      }
      adapterRecommendExpert.notifyDataSetChanged();
      List<Entity_Post> post_list = mainPageInfo.getPost_list();
      if(post_list!=null){
        gcXRefreshViewUtil.addList(mainPageInfo.getPost_list(), mainPageInfo.getPageInfo());
      }
    }
 }

  /**
   * On a failed request this hides the dialog, shows the error and ends the refresh, leaving all
   * lists as they were.
   */
  @Override public void onResponseError(BaseHttpResponse Responedata)
  {
    super.onResponseError(Responedata);
    showAndDismissLoadDialog(false);
    Toa(Responedata.getErrorMsg());
    gcXRefreshViewUtil.completeRefresh();
  }

  @Override public boolean getEventBusState()
  {
    return true;
  }

  /**
   * Only Updata_PostList is handled; it reloads through the same startRefresh path that onBind
   * uses for the first load.
   */
  @Subscribe public void eventBus(Event_Updata eventUpdata)
  {
    if (eventUpdata != null)
    {
      switch (eventUpdata.getType())
      {
        case Event_Updata.Updata_PostList:
          gcXRefreshViewUtil.startRefresh();
          break;
      }
    }
  }

    /**
     * Tapping a post's picture opens the same detail screen as tapping the post row.
     */
    @Override
    public void onPostPicClick(Entity_Post entityPost) {
        Activity_PostDetail.open(getContext(),entityPost.getId());
    }
}
