/*
 * Builds a profile edit for UserCenter/editUserInfo. Its constructors fill different subsets of
 * the fields, such as the whole profile, only the illness pictures, or only birthday and sex. Any
 * field a constructor does not set stays null. The public fields can also be assigned after
 * construction.
 */
package com.valranex.dmd.request.loginRegister;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_UpdataUserInfo extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20006;
    }

    @Override
    public String getUrl() {
        return packageUrl("UserCenter/editUserInfo");
    }

    @RequestColumn("uid")
    public String uid;

    /**
     * 姓名
     */
    @RequestColumn("realname")
    public String realname;

    /**
     * 出生日期
     */
    @RequestColumn("birthday")
    public String birthday;

    /**
     * 性别
     */
    @RequestColumn("sex")
    public String sex;

    @RequestColumn("age")
    public String age;

    /**
     * 籍贯
     */
    @RequestColumn("native_place_id")
    public String native_place_id;

    /**
     * 患病照片
     */
    @RequestColumn("illness_pic_ids")
    public String illness_pic_ids;

    /**
     * 用户选择身体分类
     */
    @RequestColumn("user_choose_cate")
    public String user_choose_cate;

    /**
     * No comment describes this column; it is filled only by the eight-argument constructor.
     */
    @RequestColumn("define_category")
    public String define_category;

    /**
     * This constructor copies the arguments straight into their same-named fields, so the caller
     * must supply every value it wants sent.
     */
    public Request_UpdataUserInfo(String uid, String sex, String realname, String birthday, String native_place_id, String illness_pic_ids, String user_choose_cate, String define_category){
        this.uid = uid;
        this.sex = sex;
        this.age = age;
        this.realname = realname;
        this.birthday = birthday;
        this.native_place_id = native_place_id;
        this.illness_pic_ids = illness_pic_ids;
        this.user_choose_cate = user_choose_cate;
        this.define_category = define_category;
    }

    /**
     * Updates only the illness picture ids. Here uid comes from the caller rather than from
     * UserComm.
     */
    public Request_UpdataUserInfo(String uid, String illness_pic_ids){
        this.uid = uid;
        this.illness_pic_ids = illness_pic_ids;
    }

    /**
     * 变更信息
     * @param uid 未使用，始终取当前登录用户的 uid
     * @param birthday
     * @param sex
     */
    public Request_UpdataUserInfo(String uid,String birthday, String sex) {
        // This requires UserComm.userInfo to be non-null, since getUid() is called without an
        // IsOnLine() check.
        this.uid = UserComm.userInfo.getUid();
        this.birthday = birthday;
        this.sex = sex;
    }

    /**
     * Only uid is set here, from the logged-in user, so userInfo must already exist.
     */
    public Request_UpdataUserInfo() {
        uid = UserComm.userInfo.getUid();
    }
}
