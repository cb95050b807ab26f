/*
 * Event object carrying an integer status code, an optional payload and an optional login pair.
 * The constants name the status values: notification codes from 1 to 26, with gaps, and requested
 * actions from 10001 upward. The no-argument constructor leaves status at -1, a value no constant
 * uses.
 */
package com.bradatec.AFiyFrame.event;

public class EventUpdate {

    public static final int UpdataPersonInfo = 1;//更新个人信息
    public static final int RequestMsgStatus = 2;
    public static final int UpdataMsgStatus = 3;
    public static final int RegisterSussceful = 4;//注册成功
    public static final int CoursePayFinish = 5;
    public static final int PublicInformSuccessful = 6;
    public static final int LoginSussceful = 7;
    public static final int FlashVideoList = 8;//刷新视频列表
    public static final int FlashInformList = 9;//刷新信息列表
    public static final int FlashUserInfo = 10;
    public static final int FlashAliveList = 11;
    public static final int FlashCommentList = 12;
    public static final int SetPayPwdSuccess = 13;
    public static final int FlashCollectList = 21;//刷新收藏列表
    public static final int FlashAskList = 22;//询问列表
    public static final int AskClose = 23;
    public static final int AutoLoginFail = 24;
    public static final int HXLoginSucess = 25;//登录群聊成功
    public static final int LoginOutTime = 26;//登录过期

    //切换登录
    public static final int LoginOtherDevice = 20;

    /****
     * 用户需要动作
     ****/
    public static final int Action_GetUserInfoFromNet = 10001;
    public static final int Action_WXPay=10010;
    public static final int Action_PaySucess=10011;
    public static final int Action_UpdataOrderDetail=10012;
    public static final int RePlayVideo=10013;

    /**
     * -1 marks an event whose status was never set.
     */
    protected int status=-1;
    private Object obj;
    private TempLoginEntity tempLoginEntity;

    public TempLoginEntity getTempLoginEntity() {
        return tempLoginEntity;
    }

    public void setTempLoginEntity(TempLoginEntity tempLoginEntity) {
        this.tempLoginEntity = tempLoginEntity;
    }

    public EventUpdate(){}

    public EventUpdate(int status){
        this.status=status;
    }

    /**
     * Same result as the status constructor followed by setData.
     */
    public EventUpdate(int status, Object obj) {
        this.status = status;
        this.obj = obj;
    }

    /**
     * Returns this so an event can be built in one expression, e.g. new
     * EventUpdate(Action_PaySucess).setData(obj).
     */
    public EventUpdate setData(Object obj){
        this.obj=obj;
        return this;
    }

    public Object getData(){
        return obj;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This inner class is not static, so an instance can only be created through an EventUpdate
     * instance (event.new TempLoginEntity(mobile, password)) and keeps a reference to that event.
     */
    public class TempLoginEntity
    {
        public String mobile;
        public String password;

        public TempLoginEntity(String mobile, String password)
        {
            this.mobile = mobile;
            this.password = password;
        }
    }

}
