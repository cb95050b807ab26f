/*
 * Event object posted on the event bus to tell receivers what changed: type holds one of the
 * Updata_ codes and tag optionally carries a payload. Receivers such as Fragment_Home switch on
 * getType().
 */
package com.valranex.dmd.event;

public class Event_Updata
{
  public final static int Updata_LoginSucess     = 10001;//登陆成功
  public final static int Updata_LoginOut        = 10002;//用户退出
  public final static int Updata_UserInfo        = 10003;//更新用户信息
  public final static int Updata_UnReadMsgNum    = 10004;//更新未读消息
  public final static int Updata_DataMonitoring    = 10005;//数据监测更新
  public final static int Updata_PostList        = 10006;//帖子列表更新
  public final static int Updata_PostDetail       = 10007;//帖子详情更新
  public final static int Updata_PostCollectStatus       = 10008;//帖子收藏状态更新
  public final static int Updata_PostCommentList       = 10009;//帖子评论列表更新
    /**
     * The codes from 10010 on carry no label; every code must stay distinct, since receivers match
     * on the int value alone.
     */
    public final static int Updata_ChatList = 10010;
    public final static int Updata_NewChat = 10011;
    public final static int Updata_ChatList1 = 10012;

    protected int type;
  protected  Object tag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Event_Updata(int type, Object tag)
  {
    this.type = type;
    this.tag = tag;
  }

  /**
   * Leaves tag null, so receivers of this form must not expect a payload.
   */
  public Event_Updata(int type)
  {
    this.type = type;
  }
  /**
   * Type stays 0, which matches none of the declared codes.
   */
  public Event_Updata()
  {

  }
}
