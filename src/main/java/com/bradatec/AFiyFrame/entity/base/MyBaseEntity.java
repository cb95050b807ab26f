/*
 * Base for serializable entities whose string form is JSON, built by GsonUtil from the runtime
 * class so subclass fields are included.
 */
package com.bradatec.AFiyFrame.entity.base;

import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;

import java.io.Serializable;

public class MyBaseEntity implements Serializable{
    /**
     * to Json
     * */
    @Override
    public String toString() {
        return GsonUtil.getInstance().ObjToJson(this,this.getClass());
    }

    public String toJson()
    {
        return toString();
    }
}
