/*
 * Serializable base whose toString and toJson both return the object as JSON, produced by GsonUtil
 * from its runtime class.
 */
package com.bradatec.AFiyFrame.base.entity;

import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;

import java.io.Serializable;

public class MyBaseEntity implements Serializable {
    @Override
    public String toString() {
        return GsonUtil.getInstance().ObjToJson(this,this.getClass());
    }

    public String toJson(){
        return toString();
    }
}
