/*
 * Supplies HxUserInfoInterface objects through getInstance, which builds a new
 * UserInfoToHxUserInfo on every call.
 */
package com.bradatec.AFiyFrame.utils.other.huanxin.Impl;

import com.bradatec.AFiyFrame.utils.other.huanxin.Entity.Entity_HxUserInfo;
import com.bradatec.AFiyFrame.utils.other.huanxin.Interface.HxUserInfoInterface;

public class UserInfoToHxUserInfo extends HxUserInfoInterface
{


	public static HxUserInfoInterface getInstance()
	{
		return new UserInfoToHxUserInfo();
	}
	@Override
	public Entity_HxUserInfo Conver(Object obj)
	{
		return null;
	}
}
