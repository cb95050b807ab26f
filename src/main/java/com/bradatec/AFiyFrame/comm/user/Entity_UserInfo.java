/*
 * Holds one user's profile. RequestUserInfo builds an instance with Response_Comm.getDataToObj and
 * passes it to UserComm.SetUserInfo. Almost every value is stored as a String, even counts, ids,
 * flags and times. Only the three unread counters, the two binding flags and show_up_level are
 * ints, and these read 0 until set. Most getters return the field unchanged, so they can return
 * null. Some getters normalize instead: several text getters turn null or empty into "", the post
 * counters turn it into "0", and the name and avatar getters fall back to a second field. The
 * nested Entity_UserAuth holds posting limits, once for publishing and once for replying.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 用户
 */
public class Entity_UserInfo {

    /**
     * Returned unchanged by getUid, so it stays null when the response carries no value; nothing
     * here checks its format.
     */
    private String uid;
    /**
     * Both values are stored together, and their getters return them as set, null included, with
     * no empty-string fallback.
     */
    private String hx_username;//用户环信id
    private String hx_password;//环信登录密码

    /**
     * Kept as free text, not mapped to a fixed set of values, so any comparison against it must
     * match the exact stored string.
     */
    private String user_type;//用户类型

    /**
     * A String flag rather than a boolean, returned as it is by getIs_vip.
     */
    private String is_vip;//VIP用户
    /**
     * getPayment_code returns this unchanged, so an absent value reads as null, not "".
     */
    private String payment_code;//支付密码
    /**
     * 用户等级
     */
    private String user_level;
    /**
     * Separate from user_level, with its own getter and setter; writing one level field never
     * changes the other.
     */
    private String user_app_level;//用户等级
    private String doctor_id;//用户编号
    /**
     * getHead_pic_id returns this only when it is non-empty, otherwise it returns third_head_url,
     * so the raw field and the getter can differ.
     */
    private String head_pic_id;// 头像
    /**
     * Used directly and as the avatar fallback. When both this and head_pic_id are empty,
     * getHead_pic_id returns this field unchanged, which may be null.
     */
    private String third_head_url;// 第三方登录头像
    private String realname;//  昵称/真实姓名
    /**
     * Never returned directly by getNickname, because that getter delegates to getRealname.
     * getRealname reaches this field only when realname is null or empty.
     */
    private String nickname;
    /**
     * Kept apart from realname. getTrue_realname turns null or empty into "" and never falls back
     * to the other name fields.
     */
    private String true_realname;// 真实姓名

    /**
     * getId_card_no turns null or empty into "", so callers get a non-null String.
     */
    private String id_card_no;// 身份证号
    /**
     * Stored as text, not a number. getAge yields "" when the value is missing, so any numeric
     * parse must handle the empty case.
     */
    private String age;// 年龄
    /**
     * getSex returns this raw code. The companion sex_exp field has a getter that defaults to ""
     * instead.
     */
    private String sex;//  性别
    private String birthday;// 出生日期
    private String mobile;// 电话号码
    private String qq;// QQ
    /**
     * Paired with native_place_exp the same way sex is paired with sex_exp: the id getter is raw,
     * and the _exp getter defaults to "".
     */
    private String native_place_id;// 籍贯
    /**
     * The four location codes are independent Strings. None is checked against the others, and
     * each getter returns null when unset.
     */
    private String province_id;// 户口所在省份编码
    private String city_id;// 户口所在城市编码
    private String area_id;// 户口所在县区编码
    private String street_id;// 户口所在地址

    private String address;// 家庭住址
    /**
     * Each of status, check_status and realname_status has a matching _exp field declared further
     * down. All six getters return raw values, so either half of a pair may be null.
     */
    private String status;// 账号状态
    private String check_status;// 用户审核状态
    private String check_pass_time;// 用户审核通过时间
    private String check_fail_reason;// 用户审核失败原因
    private String realname_status;// 实名认证状态
    private String realname_time;// 用户实名认证通过时间
    private String realname_fail_reason;// 用户实名认证失败原因

    /**
     * 会员状态
     */
    private String pay_member_status;
    /**
     * This field and pay_expire_time differ by one letter and each has its own getter and setter.
     * Writing one never updates the other, so a caller reads whichever one the response fills.
     */
    private String pay_expired_time;
    private String pay_expire_time;

    /**
     * A String, not a number, returned unchanged by getScore.
     */
    private String score;// 积分
    /**
     * getUser_level_exp turns null or empty into "".
     */
    private String user_level_exp;//等级说明
    /**
     * Returned raw; the separate reg_time_exp field below has its own raw getter.
     */
    private String reg_time; //用户注册时间

    /**
     * The unread counters are protected ints, so code in the same package or in subclasses can
     * reach them without the accessors. They start at 0, and a missing value cannot be told apart
     * from a real zero.
     */
    protected int un_read_message_number;// 用户未读私信数
    protected int unread_chat_ask_number;// 聊天未读消息

    protected int unread_chat_private_number;// 用户私聊未读消息

    public int getUnread_chat_ask_number() {
        return unread_chat_ask_number;
    }

    public void setUnread_chat_ask_number(int unread_chat_ask_number) {
        this.unread_chat_ask_number = unread_chat_ask_number;
    }

    public int getUnread_chat_private_number() {
        return unread_chat_private_number;
    }

    public void setUnread_chat_private_number(int unread_chat_private_number) {
        this.unread_chat_private_number = unread_chat_private_number;
    }

    public String getTrue_realname() {
        // TextUtils.isEmpty is true for null and for length zero, so both become "". A string of
        // spaces is not empty and is returned as it is.
        return TextUtils.isEmpty(true_realname) ? "" : true_realname;
    }

    public void setTrue_realname(String true_realname) {
        this.true_realname = true_realname;
    }

    /**
     * 会员状态说明
     */
    private String valid_pay_time_exp;

    public String getValid_pay_time_exp() {
        // Same normalization as getTrue_realname: for example null gives "", and any non-empty
        // text is returned unchanged.
        return TextUtils.isEmpty(valid_pay_time_exp) ? "" : valid_pay_time_exp;
    }

    public void setValid_pay_time_exp(String valid_pay_time_exp) {
        this.valid_pay_time_exp = valid_pay_time_exp;
    }

    public String getUser_app_level() {
        return user_app_level;
    }

    public void setUser_app_level(String user_app_level) {
        this.user_app_level = user_app_level;
    }

    /**
     * Posting limits stored as Strings, including the yes/no and count values, and each getter
     * returns exactly what was set, null when absent. It implements Serializable, and all four
     * fields are Strings, which are serializable themselves. The outer class keeps one instance in
     * publish_post_auth and another in reply_post_auth.
     */
    public static class Entity_UserAuth implements Serializable {

        /**
         * 能否插入链接
         */
        private String can_insert_link;

        /**
         * 每天最多能够发帖数
         */
        private String daily_post_number;
        /**
         * 可插入图片数量
         */
        private String picture_number;
        /**
         * Unlike the three fields above it has no description, but like them it is returned raw.
         */
        private String word_number;

        public String getWord_number() {
            return word_number;
        }

        public void setWord_number(String word_number) {
            this.word_number = word_number;
        }


        public String getPicture_number() {
            return picture_number;
        }

        public void setPicture_number(String picture_number) {
            this.picture_number = picture_number;
        }

        public String getCan_insert_link() {
            return can_insert_link;
        }

        public void setCan_insert_link(String can_insert_link) {
            this.can_insert_link = can_insert_link;
        }

        public String getDaily_post_number() {
            return daily_post_number;
        }

        public void setDaily_post_number(String daily_post_number) {
            this.daily_post_number = daily_post_number;
        }
    }


    /**
     * These counts are Strings read through getters that map null or empty to "0". For example an
     * unset post_number reads "0", and "12" reads "12", so the value can be shown or parsed
     * without a null check.
     */
    protected String post_number;// 用户发帖数
    protected String post_reply_number;// 用户回复数
    protected String post_be_reply_number;// 用户被评论数
    protected String post_collect_number;// 用户帖子收藏量
    /**
     * Two independent instances, one for publishing and one for replying. Their getters return
     * them unchanged, so either can be null when the response leaves it out.
     */
    protected Entity_UserAuth publish_post_auth;
    protected Entity_UserAuth reply_post_auth;

    public Entity_UserAuth getPublish_post_auth() {
        return publish_post_auth;
    }

    public void setPublish_post_auth(Entity_UserAuth publish_post_auth) {
        this.publish_post_auth = publish_post_auth;
    }

    public Entity_UserAuth getReply_post_auth() {
        return reply_post_auth;
    }

    public void setReply_post_auth(Entity_UserAuth reply_post_auth) {
        this.reply_post_auth = reply_post_auth;
    }

    private String reg_ip;
    private String last_login_ip;
    /**
     * Both ints default to 0 when never set, and their getters return them unchanged.
     */
    private int is_band_weixin;
    private int is_band_qq;
    /**
     * 平台服务分类
     */
    private String platform_cate_id;

    /**
     * Returned raw, unlike platform_cate_exp, whose getter defaults to "".
     */
    public String getPlatform_cate_id() {
        return platform_cate_id;
    }

    public void setPlatform_cate_id(String platform_cate_id) {
        this.platform_cate_id = platform_cate_id;
    }

    /**
     * 服务分类名称
     */
    private String platform_cate_exp;
    /**
     * 品鉴次数
     */
    private String taste_num;

    /**
     * Both fields of this pair are Strings returned unchanged by their getters.
     */
    private String need_renew_notice;
    private String renew_notice_exp;

    public String getNeed_renew_notice() {
        return need_renew_notice;
    }

    public void setNeed_renew_notice(String need_renew_notice) {
        this.need_renew_notice = need_renew_notice;
    }

    public String getRenew_notice_exp() {
        return renew_notice_exp;
    }

    public void setRenew_notice_exp(String renew_notice_exp) {
        this.renew_notice_exp = renew_notice_exp;
    }


    public int getIs_band_weixin() {
        return is_band_weixin;
    }

    public void setIs_band_weixin(int is_band_weixin) {
        this.is_band_weixin = is_band_weixin;
    }

    public int getIs_band_qq() {
        return is_band_qq;
    }

    public void setIs_band_qq(int is_band_qq) {
        this.is_band_qq = is_band_qq;
    }

    public String getPost_number() {
        // Example: post_number null or "" gives "0", and "5" gives "5". The other three post
        // counters follow the same rule.
        return TextUtils.isEmpty(post_number) ? "0" : post_number;
    }

    public void setPost_number(String post_number) {
        this.post_number = post_number;
    }

    public String getPost_reply_number() {
        return TextUtils.isEmpty(post_reply_number) ? "0" : post_reply_number;
    }

    public void setPost_reply_number(String post_reply_number) {
        this.post_reply_number = post_reply_number;
    }

    public String getPost_be_reply_number() {
        return TextUtils.isEmpty(post_be_reply_number) ? "0" : post_be_reply_number;
    }

    public void setPost_be_reply_number(String post_be_reply_number) {
        this.post_be_reply_number = post_be_reply_number;
    }

    public String getPost_collect_number() {
        return TextUtils.isEmpty(post_collect_number) ? "0" : post_collect_number;
    }

    public void setPost_collect_number(String post_collect_number) {
        this.post_collect_number = post_collect_number;
    }

    public int getUn_read_message_number() {
        return un_read_message_number;
    }

    public void setUn_read_message_number(int un_read_message_number) {
        this.un_read_message_number = un_read_message_number;
    }


    public String getUser_level_exp() {
        return TextUtils.isEmpty(user_level_exp) ? "" : user_level_exp;
    }

    public void setUser_level_exp(String user_level_exp) {
        this.user_level_exp = user_level_exp;
    }

    public String getPlatform_cate_exp() {
        return TextUtils.isEmpty(platform_cate_exp) ? "" : platform_cate_exp;
    }

    public void setPlatform_cate_exp(String platform_cate_exp) {
        this.platform_cate_exp = platform_cate_exp;
    }

    /**
     * As an int it defaults to 0 when unset. The text in up_level_exp reads "" through its getter
     * when missing.
     */
    private int show_up_level;//是否显示升级提示

    public int getShow_up_level() {
        return show_up_level;
    }

    public void setShow_up_level(int show_up_level) {
        this.show_up_level = show_up_level;
    }

    //升级提示
    private String up_level_exp;

    public String getUp_level_exp() {
        return TextUtils.isEmpty(up_level_exp) ? "" : up_level_exp;
    }

    public void setUp_level_exp(String up_level_exp) {
        this.up_level_exp = up_level_exp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * A String count returned unchanged; nothing converts or defaults it.
     */
    public String getTaste_num() {
        return taste_num;
    }

    public void setTaste_num(String taste_num) {
        this.taste_num = taste_num;
    }

    /**
     * 疾病资料
     */
    private String illness_pic_ids;
    /**
     * Two forms are kept side by side, a single String and a List. Setting one does not update the
     * other.
     */
    private List<String> illness_pic_array;

    public List<String> getIllness_pic_array() {
        // Returns the stored list reference itself, as the setter stored it, so changes made
        // through the returned list alter this object.
        return illness_pic_array;
    }

    public void setIllness_pic_array(List<String> illness_pic_array) {
        this.illness_pic_array = illness_pic_array;
    }

    public String getIllness_pic_ids() {
        return illness_pic_ids;
    }

    public void setIllness_pic_ids(String illness_pic_ids) {
        this.illness_pic_ids = illness_pic_ids;
    }

    /**
     * Refers to a field declared below. Java allows members to be used before their declaration
     * within a class.
     */
    public String getBrief_introduction() {
        return brief_introduction;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    /**
     * 简介
     */
    private String brief_introduction;
    /**
     * 详细介绍
     */
    private String introduction;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNickname() {
        // Returns getRealname, not the nickname field. With realname "A" and nickname "B" it
        // yields "A". With realname null and nickname "B" it yields "B". With both empty it yields
        // "".
        return getRealname();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic_id() {
        // Example: head_pic_id "" and third_head_url "u" gives "u". If both are null, it returns
        // null, because getThird_head_url applies no default.
        return TextUtils.isEmpty(head_pic_id) ? getThird_head_url() : head_pic_id;
    }

    public void setHead_pic_id(String head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getThird_head_url() {
        return third_head_url;
    }

    public void setThird_head_url(String third_head_url) {
        this.third_head_url = third_head_url;
    }

    public String getRealname() {
        // Checks realname first, then nickname, then falls back to "". Realname "" with nickname
        // "N" gives "N", and realname "R" wins regardless of nickname.
        return TextUtils.isEmpty(realname) ? (TextUtils.isEmpty(nickname) ? "" : nickname) : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getId_card_no() {
        return TextUtils.isEmpty(id_card_no) ? "" : id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getAge() {
        return TextUtils.isEmpty(age) ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        // Raw code; use getSex_exp for the companion text, which never returns null.
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return TextUtils.isEmpty(birthday) ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getNative_place_id() {
        return native_place_id;
    }

    public void setNative_place_id(String native_place_id) {
        this.native_place_id = native_place_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getCheck_pass_time() {
        return check_pass_time;
    }

    public void setCheck_pass_time(String check_pass_time) {
        this.check_pass_time = check_pass_time;
    }

    public String getCheck_fail_reason() {
        return check_fail_reason;
    }

    public void setCheck_fail_reason(String check_fail_reason) {
        this.check_fail_reason = check_fail_reason;
    }

    public String getRealname_status() {
        return realname_status;
    }

    public void setRealname_status(String realname_status) {
        this.realname_status = realname_status;
    }

    public String getRealname_time() {
        return realname_time;
    }

    public void setRealname_time(String realname_time) {
        this.realname_time = realname_time;
    }

    public String getRealname_fail_reason() {
        return realname_fail_reason;
    }

    public void setRealname_fail_reason(String realname_fail_reason) {
        this.realname_fail_reason = realname_fail_reason;
    }

    public String getPay_member_status() {
        return pay_member_status;
    }

    public void setPay_member_status(String pay_member_status) {
        this.pay_member_status = pay_member_status;
    }

    public String getPay_expire_time() {
        return pay_expire_time;
    }

    public void setPay_expire_time(String pay_expire_time) {
        this.pay_expire_time = pay_expire_time;
    }

    public String getPay_expired_time() {
        return pay_expired_time;
    }

    public void setPay_expired_time(String pay_expired_time) {
        this.pay_expired_time = pay_expired_time;
    }

    public String getStar_doctor() {
        return star_doctor;
    }

    public void setStar_doctor(String star_doctor) {
        this.star_doctor = star_doctor;
    }

    public String getStop_speaking_status() {
        return stop_speaking_status;
    }

    public void setStop_speaking_status(String stop_speaking_status) {
        this.stop_speaking_status = stop_speaking_status;
    }

    public String getBlacklist_status() {
        return blacklist_status;
    }

    public void setBlacklist_status(String blacklist_status) {
        this.blacklist_status = blacklist_status;
    }

    public String getJpush_id() {
        return jpush_id;
    }

    public void setJpush_id(String jpush_id) {
        this.jpush_id = jpush_id;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getSex_exp() {
        return TextUtils.isEmpty(sex_exp) ? "" : sex_exp;
    }

    public void setSex_exp(String sex_exp) {
        this.sex_exp = sex_exp;
    }

    public String getNative_place_exp() {
        return TextUtils.isEmpty(native_place_exp) ? "" : native_place_exp;
    }

    public void setNative_place_exp(String native_place_exp) {
        this.native_place_exp = native_place_exp;
    }

    /**
     * Backing fields for the getters above. All of them are returned raw except sex_exp and
     * native_place_exp, whose getters map null or empty to "".
     */
    private String star_doctor;
    private String stop_speaking_status;
    private String blacklist_status;
    private String jpush_id;
    private String is_login;
    private String update_time;
    /**
     * Separate from head_pic_id and third_head_url, and not part of the getHead_pic_id fallback.
     */
    private String head_pic_url;
    private String sign;
    private String login;
    private String last_login_time;
    private String sex_exp;
    private String native_place_exp;

    public String getCheck_status_exp() {
        return check_status_exp;
    }

    public void setCheck_status_exp(String check_status_exp) {
        this.check_status_exp = check_status_exp;
    }

    /**
     * Declared after its accessors. getCheck_status_exp returns it raw, so it is null until set.
     */
    private String check_status_exp;

    public String getRealname_status_exp() {
        return realname_status_exp;
    }

    public void setRealname_status_exp(String realname_status_exp) {
        this.realname_status_exp = realname_status_exp;
    }

    private String realname_status_exp;

    public String getStatus_exp() {
        return status_exp;
    }

    public void setStatus_exp(String status_exp) {
        this.status_exp = status_exp;
    }

    public String getReg_time_exp() {
        return reg_time_exp;
    }

    public void setReg_time_exp(String reg_time_exp) {
        this.reg_time_exp = reg_time_exp;
    }

    private String status_exp;

    private String reg_time_exp;

    public String getDefine_category() {
        // Turns null or empty into "", while getFinal_define_category below returns its field raw
        // and can give null.
        return TextUtils.isEmpty(define_category) ? "" : define_category;
    }

    public void setDefine_category(String define_category) {
        this.define_category = define_category;
    }

    public String getFinal_define_category() {
        return final_define_category;
    }

    public void setFinal_define_category(String final_define_category) {
        this.final_define_category = final_define_category;
    }

    /**
     * Unlike define_category, this field has no default in its getter.
     */
    private String final_define_category;

    /**
     * 媒体进入个人中心显示
     */
    private String define_category;
}
