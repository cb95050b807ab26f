/*
 * Acts as a dynamic-proxy handler around a softly held target. Each proxied call goes straight to
 * the target when the target implements the method's interface. Otherwise it is routed to a method
 * of the same parameter types, named by the method name or by a configured substitute, on the
 * target's class.
 */
package com.bradatec.AFiyFrame.utils.reflect.invocation;

import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InvoComm implements InvocationHandler
{


	public static InvoComm found(Object obj)
	{
		return found(obj, null);
	}

	public static InvoComm found(Object obj, String InvoCationMethodName)
	{
		return new InvoComm(obj).setInvoCationMethodName(InvoCationMethodName);
	}

	protected String InvoCationMethodName;
	protected Object InvoCationMethodObj;
	/**
	 * Held softly, so the target can be reclaimed under memory pressure; after that, every invoke
	 * returns null.
	 */
	protected SoftReference<Object> InvoObj;

	public InvoComm(Object iobj)
	{
		InvoObj = new SoftReference<Object>(iobj);
	}

	public InvoComm setInvoCationMethodName(String InvoCationMethodName)
	{
		this.InvoCationMethodName = InvoCationMethodName;
		return this;
	}

	public InvoComm setInvoCationMethodObj(Object InvoCationMethodObj)
	{
		this.InvoCationMethodObj = InvoCationMethodObj;
		return this;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		Object obj = null;
		if ($() != null) {
			// Example: for a proxied Runnable.run whose target is not a Runnable, with the name
			// set to "start", the public start() of the target's class is called.
			Class<?> cls = method.getDeclaringClass();
			if (cls.isInstance($())) {
				obj = method.invoke($(), args);
			} else {
				Class InvoCls = $().getClass();
				// getMethod finds public methods only. It throws NoSuchMethodException when none
				// matches, so the null check never skips anything.
				Method InvoMethod = InvoCls.getMethod(eCM(method), method.getParameterTypes());
				// The method is looked up on the target's class but called on eCMObj(), so a
				// configured invocation object must be an instance of that class.
				if (InvoMethod != null) obj = InvoMethod.invoke(eCMObj(), args);
			}
		}
		return obj;
	}

	protected Object $()
	{
		Object obj = null;
		if (InvoObj != null) {
			if (InvoObj.get() == null) {
				// Once the referent is gone, the reference is discarded, so later calls skip the
				// lookup and return null.
				InvoObj.clear();
				InvoObj = null;
			} else {
				obj = InvoObj.get();
			}
		}

		return obj;
	}

	protected String eCM(Method method)
	{
		// A null or empty substitute name falls back to the proxied method's own name.
		return InvoCationMethodName == null || TextUtils.isEmpty(InvoCationMethodName) ? method.getName() : InvoCationMethodName;
	}

	protected Object eCMObj()
	{
		return InvoCationMethodObj != null ? InvoCationMethodObj : $();
	}
}
