/*
 * Holds paging values, mostly as strings; getPage_now treats a missing current page as "1", and
 * hasOtherPage compares that page with page_count to tell whether more pages follow.
 */
package com.bradatec.AFiyFrame.entity.base;

import android.text.TextUtils;

public class Entity_PageInfo
{
    private String page_size;
    private String page_now;
    private int page_count;
    private String total;

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getPage_now() {
        return TextUtils.isEmpty(page_now)?"1":page_now;
    }

    public void setPage_now(String page_now) {
        this.page_now = page_now;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean hasOtherPage()
    {
        // For example, page_now "2" with page_count 3 gives true, and a page_count left at 0 gives
        // false; a non-numeric page_now throws NumberFormatException.
        int pageNow = Integer.parseInt(getPage_now());
        return pageNow < page_count;
    }
}
