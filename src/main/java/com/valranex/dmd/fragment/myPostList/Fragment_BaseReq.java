/*
 * Abstract base fragment for the my-post lists: a first-load flag and a required loadData hook.
 */
package com.valranex.dmd.fragment.myPostList;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

/**
 * 【我的帖子】列表父类
 */
public abstract class Fragment_BaseReq extends BaseFragment {
    //是否是第一次加载
    protected boolean isFirstLoad = true;

    public abstract void loadData();
}
