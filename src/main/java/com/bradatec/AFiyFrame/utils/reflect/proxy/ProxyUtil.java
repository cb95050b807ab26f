/*
 * Builds java.lang.reflect proxies that implement the given interfaces, and by default routes
 * their calls through an InvoComm wrapped around a new instance of ObjCls.
 */
package com.bradatec.AFiyFrame.utils.reflect.proxy;

import com.bradatec.AFiyFrame.utils.reflect.invocation.InvoComm;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ProxyUtil
{
	public static Object proxy(Class IClass, Class ObjCls, InvocationHandler invocation) throws IllegalAccessException, InstantiationException
	{
		return proxy(new Class[]{IClass}, ObjCls, invocation);
	}

	public static Object proxy(Class IClass, Class ObjCls) throws IllegalAccessException, InstantiationException
	{
		return proxy(new Class[]{IClass}, ObjCls);
	}

	public static Object proxy(Class[] IClasss, Class ObjCls) throws IllegalAccessException, InstantiationException
	{
		// ObjCls needs an accessible no-argument constructor; newInstance throws otherwise.
		return proxy(IClasss, ObjCls, new InvoComm(ObjCls.newInstance()));
	}



	public static Object proxy(Class[] IClasss, Class ObjCls, InvocationHandler invocation) throws IllegalAccessException, InstantiationException
	{

		// ObjCls's class loader defines the proxy, so every class in IClasss must be an interface
		// visible to that loader.
		Object obj = Proxy.newProxyInstance(ObjCls.getClassLoader(), IClasss, invocation);
		return obj;
	}


}
