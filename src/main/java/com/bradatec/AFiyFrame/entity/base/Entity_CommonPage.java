/*
 * Base class for paged responses; subclasses inherit the page_info field and its accessors.
 */
package com.bradatec.AFiyFrame.entity.base;

/**
 * 分页数据的公共父类，服务端在 page_info 中返回分页信息
 */
public class Entity_CommonPage {
    protected Entity_PageInfo page_info;

    public Entity_PageInfo getPageInfo() {
        return page_info;
    }

    public void setPageInfo(Entity_PageInfo page_info) {
        this.page_info = page_info;
    }
}
