package com.bradatec.AFiyFrame.utils.other.huanxin.Interface;

import com.bradatec.AFiyFrame.utils.other.huanxin.Entity.Entity_HxUserInfo;

/**
 * 把应用的用户对象转换为环信用户信息
 */
public abstract class HxUserInfoInterface {
    public abstract Entity_HxUserInfo Conver(Object obj);
}
