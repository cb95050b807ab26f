/*
 * Carries one update record from the version check, with every value held as a string. is_force
 * and isAppInteriorUp parse two of these strings into the flags the update dialog branches on. The
 * getters for android_type, is_force and serverlevel substitute defaults for null or empty values,
 * so the flag methods never parse an empty string.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity;

import android.text.TextUtils;

public class Entity_NewRes {
    protected String type;//类型
    protected String android_type;//2：内部更新，打开链接
    protected String is_force;//1：必须更新  0：不强制
    protected String AppVersionUp = "1.0";//新版本号
    protected String resourceId = "0";//更新表内资源Id
    protected String project_name = "";//项目名称
    protected String serverlevel = "";
    protected String upDate = "";//更新时间
    protected String resourceDescription = "";//升级描述
    protected String resourceUrl = "";//更新地址
    protected String resourceSize = "0kb";//资源大小

    /**
     * Parses the defaulted value: null or empty becomes "0" and gives false, "1" gives true, and
     * any other integer gives false. Text that is not an integer throws NumberFormatException.
     */
    public boolean is_force() {
        int Android_force = Integer.valueOf(getIs_force());
        return Android_force == 1;
    }

    /**
     * A null or empty android_type defaults to "1", so only an explicit "2" returns true.
     * Non-numeric text throws NumberFormatException, as in is_force.
     */
    public boolean isAppInteriorUp() {
        return Integer.valueOf(getAndroid_type()) == 2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAndroid_type() {
        return TextUtils.isEmpty(android_type) ? "1" : android_type;
    }

    public void setAndroid_type(String android_type) {
        this.android_type = android_type;
    }

    public String getIs_force() {
        return TextUtils.isEmpty(is_force) ? "0" : is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * Uses the same fallback as the other defaulted getters and returns "0" for null or empty.
     */
    public String getServerLevel() {
        return serverlevel == null || "".equals(serverlevel) ? "0" : serverlevel;
    }

    public void setServerLevel(String serverlevel) {
        this.serverlevel = serverlevel;
    }

    public String getUpDate() {
        return upDate;
    }

    public void setUpDate(String upDate) {
        this.upDate = upDate;
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public void setResourceDescription(String resourceDescription) {
        this.resourceDescription = resourceDescription;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(String resourceSize) {
        this.resourceSize = resourceSize;
    }

    public String getAppVersionUp() {
        return AppVersionUp;
    }

    public void setAppVersionUp(String appVersionUp) {
        AppVersionUp = appVersionUp;
    }
}
