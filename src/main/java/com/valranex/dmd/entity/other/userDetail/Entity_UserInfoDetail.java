/*
 * Holds one user's profile and account record as a flat set of fields, nearly all Strings, with
 * one getter and one setter per field. No accessor transforms, validates or defaults its value: a
 * setter stores the reference it receives, and the getter hands back that same reference, null
 * included. Fields that are never set stay null, except show_up_level, an int that reads 0. The
 * fields ending in _exp sit beside fields with similar stems, but no code here derives one from
 * the other, so each has to be set on its own.
 */
package com.valranex.dmd.entity.other.userDetail;

public class Entity_UserInfoDetail {
  /**
   * uid is a plain String that nothing checks for null, emptiness or format, so callers must
   * compare identities themselves with equals.
   */
  private String uid;
  /**
   * hx_username and hx_password are stored and returned unchanged, like every other field; this
   * class applies no encoding or masking to them.
   */
  private String hx_username;
  private String hx_password;
  /**
   * user_type, user_level, is_vip and similar status fields are kept as text, so any check against
   * a given value is a string comparison, and a null field fails that check unless the caller
   * guards against it.
   */
  private String user_type;
  private String doctor_id;
  private String user_level;
  private String is_vip;
  /**
   * taste_num is a String, so arithmetic on it needs a parse by the caller, and Integer.parseInt
   * throws NumberFormatException for null, empty or non-numeric text.
   */
  private String taste_num;
  /**
   * user_choose_cate and platform_cate_id are separate fields, and setting one never updates the
   * other.
   */
  private String user_choose_cate;
  private String platform_cate_id;
  /**
   * illness_pic_ids is a single String, held apart from illness_pic_array further down; the class
   * never splits this string or keeps the two in step.
   */
  private String illness_pic_ids;
  private String doctor_sign;
  private String job_title;
  private String brief_introduction;
  private String introduction;
  private String nickname;
  private String head_pic_id;
  private String third_head_url;
  /**
   * realname and true_realname are two distinct fields with no rule relating them, so code that
   * reads one does not see values written to the other.
   */
  private String realname;
  private String true_realname;
  private String id_card_no;
  /**
   * age and birthday are both text, and age is not computed from birthday here, so the two may
   * disagree.
   */
  private String age;
  private String sex;
  private String birthday;
  private String qq;
  /**
   * The location ids from native_place_id down to street_id are independent strings, and nothing
   * here checks that they fit together; address is stored alongside them without being built from
   * them.
   */
  private String native_place_id;
  private String province_id;
  private String city_id;
  private String area_id;
  private String street_id;
  private String address;
  /**
   * score is a String; see taste_num for what parsing it involves.
   */
  private String score;
  private String sign;
  private String payment_code;
  private String login;
  private String reg_ip;
  /**
   * Time fields such as reg_time, last_login_time and update_time are raw strings whose format
   * this class neither fixes nor checks. Comparing them as strings orders them correctly only if
   * the format is fixed-width with the largest unit first.
   */
  private String reg_time;
  private String last_login_ip;
  private String last_login_time;
  private String status;
  /**
   * check_status, check_pass_time and check_fail_reason are set independently, so a fail reason
   * can remain set after check_status changes unless a caller clears it.
   */
  private String check_status;
  private String check_pass_time;
  private String check_fail_reason;
  /**
   * The realname_status trio behaves the same way as the check_status trio above.
   */
  private String realname_status;
  private String realname_time;
  private String realname_fail_reason;
  private String pay_member_status;
  /**
   * pay_expire_time and pay_expired_time are two fields with near-identical names and separate
   * accessors. Writing through setPay_expire_time leaves pay_expired_time unchanged, so choose the
   * accessor pair carefully.
   */
  private String pay_expire_time;
  private String pay_expired_time;
  private String star_doctor;
  private String is_recommend;
  private String stop_speaking_status;
  private String blacklist_status;
  /**
   * jpush_id and is_login are carried as text like the rest, and setting them has no side effect.
   */
  private String jpush_id;
  private String is_login;
  private String update_time;
  /**
   * head_pic_url, head_pic_id and third_head_url are three unlinked fields, and none is filled in
   * from another when it is empty.
   */
  private String head_pic_url;
  
  /**
   * The _exp strings from here on are stored exactly as given; sex_exp is not derived from sex,
   * nor native_place_exp from native_place_id.
   */
  private String sex_exp;
  private String native_place_exp;
  
  private String check_status_exp;
  private String realname_status_exp;
  private String status_exp;
  private String reg_time_exp;
  /**
   * illness_pic_array is typed Object, so its runtime type depends on whatever set it; callers
   * must test it with instanceof before casting to avoid ClassCastException.
   */
  private Object illness_pic_array;
  /**
   * user_app_level is held apart from user_level and user_level_exp, and the three are never
   * reconciled here.
   */
  private String user_app_level;
  private String user_level_exp;
  /**
   * platform_cate_exp and platform_category_exp are separate fields with distinct accessors, like
   * the pay_expire pair.
   */
  private String platform_cate_exp;
  private String platform_category_exp;
  /**
   * show_up_level is the only int field, so it defaults to 0 rather than null, and an unset value
   * cannot be told apart from an explicit 0.
   */
  private int show_up_level;
  private String up_level_exp;
  
  /**
   * Like every getter below, this returns the field as stored, or null when unset; contrast
   * Entity_MyAuth.getNotice_text, which maps null to an empty string.
   */
  public String getUid() {
    return uid;
  }
  
  /**
   * Like every setter below, this assigns without validation, so passing null clears the field.
   */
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
  
  public String getUser_choose_cate() {
    return user_choose_cate;
  }
  
  public void setUser_choose_cate(String user_choose_cate) {
    this.user_choose_cate = user_choose_cate;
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
    return doctor_sign;
  }
  
  public void setDoctor_sign(String doctor_sign) {
    this.doctor_sign = doctor_sign;
  }
  
  public String getJob_title() {
    return job_title;
  }
  
  public void setJob_title(String job_title) {
    this.job_title = job_title;
  }
  
  public String getBrief_introduction() {
    return brief_introduction;
  }
  
  public void setBrief_introduction(String brief_introduction) {
    this.brief_introduction = brief_introduction;
  }
  
  public String getIntroduction() {
    return introduction;
  }
  
  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }
  
  public String getNickname() {
    return nickname;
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
    return realname;
  }
  
  public void setRealname(String realname) {
    this.realname = realname;
  }
  
  public String getTrue_realname() {
    return true_realname;
  }
  
  public void setTrue_realname(String true_realname) {
    this.true_realname = true_realname;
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
  
  /**
   * This reads pay_expire_time only; see getPay_expired_time for the other field.
   */
  public String getPay_expire_time() {
    return pay_expire_time;
  }
  
  public void setPay_expire_time(String pay_expire_time) {
    this.pay_expire_time = pay_expire_time;
  }
  
  /**
   * This reads pay_expired_time, not pay_expire_time.
   */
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
  
  public String getIs_recommend() {
    return is_recommend;
  }
  
  public void setIs_recommend(String is_recommend) {
    this.is_recommend = is_recommend;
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
    return sex_exp;
  }
  
  public void setSex_exp(String sex_exp) {
    this.sex_exp = sex_exp;
  }
  
  public String getNative_place_exp() {
    return native_place_exp;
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
  
  /**
   * Returns the stored Object as is, with no copy or conversion.
   */
  public Object getIllness_pic_array() {
    return illness_pic_array;
  }
  
  public void setIllness_pic_array(Object illness_pic_array) {
    this.illness_pic_array = illness_pic_array;
  }
  
  public String getUser_app_level() {
    return user_app_level;
  }
  
  public void setUser_app_level(String user_app_level) {
    this.user_app_level = user_app_level;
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
  
  public String getPlatform_category_exp() {
    return platform_category_exp;
  }
  
  public void setPlatform_category_exp(String platform_category_exp) {
    this.platform_category_exp = platform_category_exp;
  }
  
  /**
   * Returns 0 when never set, since int fields default to zero.
   */
  public int getShow_up_level() {
    return show_up_level;
  }
  
  /**
   * Accepts any int, including negatives, because no range is checked.
   */
  public void setShow_up_level(int show_up_level) {
    this.show_up_level = show_up_level;
  }
  
  public String getUp_level_exp() {
    return up_level_exp;
  }
  
  public void setUp_level_exp(String up_level_exp) {
    this.up_level_exp = up_level_exp;
  }
}
