/*
 * Holds the data for one pending fragment operation: the fragment class, pId, params, a tag and a
 * push flag. release drops the object references and keeps pId and the flag.
 */
package com.bradatec.AFiyFrame.base.fragment;

import com.bradatec.AFiyFrame.base.entity.MyBaseEntity;

public class BaseFragment$$Temp extends MyBaseEntity {
    public Object[] params;
    public int pId;
    public Class<? extends BaseFragment> cls;
    public String ftag;
    /**
     * 0 means push and 1 means not a push; the three-argument constructor defaults to push.
     */
    private int type=0;

    public BaseFragment$$Temp(Class<? extends BaseFragment> cls, int pId, boolean isPush, Object[] params) {
        this.cls=cls;
        this.params=params;
        this.pId=pId;
        setType(isPush);
    }

    public BaseFragment$$Temp(Class<? extends BaseFragment> cls, int pId, Object[] params) {
        this(cls, pId,true,params);
    }


    public BaseFragment$$Temp setType(boolean isPush){
        type=isPush?0:1;
        return this;
    }


    public boolean isPush(){
        return type==0;
    }

    public BaseFragment$$Temp release(){
        cls=null;
        params=null;
        ftag = null;
        return this;
    }
}
