/*
 * Base for handlers that take events from child fragments for a parent object of type T. The
 * constructor stores the parent, and the getter and setter expose it; subclasses decide what each
 * requestType means and what to return.
 */
package com.bradatec.AFiyFrame.eventHandle.base;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

/**
 * 子Fragment中事件处理
 * @param <T> 父类
 */
public abstract class BaseEventHandle<T> {

    protected  T ParntObj;

    public BaseEventHandle(T parntObj){
        ParntObj=parntObj;
    }

    public abstract Object onChildFragmentEvent(BaseFragment fragment, int requestType, Object obj);

    public T getParntObj() {
        return ParntObj;
    }

    public void setParntObj(T parntObj) {
        ParntObj = parntObj;
    }
}
