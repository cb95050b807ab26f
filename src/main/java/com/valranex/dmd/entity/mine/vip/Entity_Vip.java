package com.valranex.dmd.entity.mine.vip;

/**
 * One VIP package on sale. id is sent as pay_package_id when ordering; is_recommend "1" marks the
 * recommended package.
 */
public class Entity_Vip {
    private String id;
    private String money;
    private String package_name;
    private String money_show;
    private String is_recommend;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getMoney_show() {
        return money_show;
    }

    public String getIs_recommend() {
        return is_recommend;
    }
}
