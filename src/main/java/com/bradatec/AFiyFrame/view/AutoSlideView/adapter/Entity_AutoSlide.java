/*
 * Holds one entry for the auto-scrolling list: a line of text plus a left image, given either as a
 * URL or as a drawable resource id, read through plain getters.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.adapter;

/**
 * 自动滚动列表的一条数据：文字，加左边的图片（网址优先，没有网址时用资源 id，资源 id 大于 0 才有效）。
 * 具体的数据类继承它并填写这些字段。
 */
public class Entity_AutoSlide {
    protected String text;
    protected String leftImg;
    protected int leftImgRes;

    public String getText() {
        return text;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public int getLeftImgRes() {
        return leftImgRes;
    }
}
