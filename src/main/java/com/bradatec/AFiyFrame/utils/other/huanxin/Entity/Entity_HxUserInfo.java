package com.bradatec.AFiyFrame.utils.other.huanxin.Entity;

/**
 * 环信聊天中显示的用户信息
 */
public class Entity_HxUserInfo {
}
