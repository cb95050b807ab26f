/*
 * Holder that keeps one registered object in a protected field set only by its constructor.
 */
package com.bradatec.AFiyFrame.utils.FEvent.entity;

/**
 * FEvent 注册表中保存的一项：被注册的对象。
 */
public class FEventSaveEntity {

    protected Object obj;

    public FEventSaveEntity(Object obj) {
        this.obj = obj;
    }
}
