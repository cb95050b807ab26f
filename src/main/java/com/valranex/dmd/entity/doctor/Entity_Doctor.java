/*
 * Holds one user profile record, with every value kept as a String except the picture list and
 * show_up_level. Most accessors pass values through unchanged. A few getters replace a null or
 * empty value with either "" or the placeholder "暂无", and getRealname falls back to getNickname.
 * The illness pictures are kept twice, as the string in illness_pic_ids and as the list in
 * illness_pic_array, and nothing here keeps the two in step.
 */
package com.valranex.dmd.entity.doctor;

import android.text.TextUtils;

import java.util.List;

public class Entity_Doctor {

    private String uid;
    private String hx_username;
    private String hx_password;
    private String user_type;
    private String doctor_id;
    private String user_level;
    private String is_vip;
    private String taste_num;//品鉴数
    private String platform_cate_id;
    private String doctor_title;
    private String job_title;
    private String brief_introduction;
    private String introduction;
    private String nickname;
    private String illness_pic_ids;//患病图片ID json
    /**
     * Neither setter updates illness_pic_ids or this list from the other, so the two can disagree
     * and callers must read the one that was filled.
     */
    private List<String> illness_pic_array;//患病图片ID 列表
    private String realname;
    private String id_card_no;
    private String age;
    private String sex;
    private String birthday;
    private String qq;
    private String native_place_id;
    private String province_id;
    private String city_id;
    private String area_id;
    private String street_id;
    private String address;
    private String score;//品鉴效果
    private String sign;
    private String payment_code;
    private String login;
    private String reg_ip;
    private String reg_time;
    private String last_login_ip;
    private String last_login_time;
    /**
     * status, check_status, realname_status, stop_speaking_status and blacklist_status are raw
     * strings with no defaults, and their getters return null when unset.
     */
    private String status;
    private String check_status;
    private String check_pass_time;
    private String check_fail_reason;
    private String realname_status;
    private String realname_time;
    private String realname_fail_reason;
    private String pay_member_status;
    /**
     * pay_expire_time and pay_expired_time are two separate fields with their own accessors;
     * reading one never returns the other.
     */
    private String pay_expire_time;
    private String pay_expired_time;
    private String star_doctor;
    private String stop_speaking_status;
    private String blacklist_status;
    private String jpush_id;
    private String is_login;
    private String update_time;
    /**
     * head_pic_url, head_pic_id and third_head_url are independent, and no getter chooses among
     * them, so any fallback between them is left to callers.
     */
    private String head_pic_url;
    private String head_pic_id;
    private String third_head_url;
    private String sex_exp;
    private String native_place_exp;
    private String check_status_exp;
    private String realname_status_exp;
    private String status_exp;
    private String reg_time_exp;
    private String user_level_exp;
    private String platform_cate_exp;
    private String up_level_exp;
    private String doctor_sign;//达人评语
    /**
     * Primitive int, so it reads 0 until set; up_level_exp is a separate String with no link to it
     * here.
     */
    private int show_up_level;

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

    public String getTaste_num() {
        return taste_num;
    }

    public void setTaste_num(String taste_num) {
        this.taste_num = taste_num;
    }

    public String getPlatform_cate_id() {
        return platform_cate_id;
    }

    public void setPlatform_cate_id(String platform_cate_id) {
        this.platform_cate_id = platform_cate_id;
    }

    public String getIllness_pic_ids() {
        return illness_pic_ids;
    }

    public void setIllness_pic_ids(String illness_pic_ids) {
        this.illness_pic_ids = illness_pic_ids;
    }

    public String getDoctor_sign() {
        // TextUtils.isEmpty is true for null and for zero length, so both give the placeholder
        // "暂无"; a single space is not empty and comes back as " ".
        return TextUtils.isEmpty(doctor_sign) ? "暂无" : doctor_sign;
    }

    public void setDoctor_sign(String doctor_sign) {
        this.doctor_sign = doctor_sign;
    }

    public String getJob_title() {
        // Never returns null, because null or "" becomes "", so callers can concatenate or compare
        // the result directly.
        return TextUtils.isEmpty(job_title) ? "" : job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getBrief_introduction() {
        // Same "暂无" fallback as getDoctor_sign; the stored field stays null, and only the returned
        // value changes.
        return TextUtils.isEmpty(brief_introduction) ? "暂无" : brief_introduction;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public String getIntroduction() {
        // A stored introduction whose text is exactly "暂无" looks the same through this getter as a
        // missing one.
        return TextUtils.isEmpty(introduction) ? "暂无" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNickname() {
        // Returns "" for null or empty; getRealname relies on this, so its own result is never
        // null either.
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic_id() {
        return head_pic_id;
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
        // Falls back through getNickname: realname null with nickname "abc" gives "abc", and
        // realname "" with nickname null gives "".
        return TextUtils.isEmpty(realname) ? getNickname() : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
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

    /**
     * Unlike getHead_pic_url in Entity_Chat, this returns the raw value and substitutes nothing
     * for null.
     */
    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getSex_exp() {
        return sex_exp;
    }

    public void setSex_exp(String sex_exp) {
        this.sex_exp = sex_exp;
    }

    /**
     * One of the few getters here that defaults to ""; the other _exp getters return null when the
     * value was never set.
     */
    public String getNative_place_exp() {
        return TextUtils.isEmpty(native_place_exp) ? "" : native_place_exp;
    }

    public void setNative_place_exp(String native_place_exp) {
        this.native_place_exp = native_place_exp;
    }

    public String getCheck_status_exp() {
        return check_status_exp;
    }

    public void setCheck_status_exp(String check_status_exp) {
        this.check_status_exp = check_status_exp;
    }

    public String getRealname_status_exp() {
        return realname_status_exp;
    }

    public void setRealname_status_exp(String realname_status_exp) {
        this.realname_status_exp = realname_status_exp;
    }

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

    public String getUser_level_exp() {
        return user_level_exp;
    }

    public void setUser_level_exp(String user_level_exp) {
        this.user_level_exp = user_level_exp;
    }

    public String getPlatform_cate_exp() {
        return platform_cate_exp;
    }

    public void setPlatform_cate_exp(String platform_cate_exp) {
        this.platform_cate_exp = platform_cate_exp;
    }

    public int getShow_up_level() {
        return show_up_level;
    }

    public void setShow_up_level(int show_up_level) {
        this.show_up_level = show_up_level;
    }

    public String getUp_level_exp() {
        return up_level_exp;
    }

    public void setUp_level_exp(String up_level_exp) {
        this.up_level_exp = up_level_exp;
    }

    /**
     * Plain pass-through that may return null, unlike getJob_title, which defaults to "".
     */
    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list are seen by later
     * callers; it is null until set.
     */
    public List<String> getIllness_pic_array() {
        return illness_pic_array;
    }

    public void setIllness_pic_array(List<String> illness_pic_array) {
        this.illness_pic_array = illness_pic_array;
    }
}
