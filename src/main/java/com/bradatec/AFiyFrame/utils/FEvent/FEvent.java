/*
 * Holds one lazily created instance that registers objects in a static table keyed by hash code,
 * wrapping each in an FEventSaveEntity; getInstance creates the instance, and with it the table,
 * so it must run before register.
 */
package com.bradatec.AFiyFrame.utils.FEvent;

import com.bradatec.AFiyFrame.utils.FEvent.entity.FEventSaveEntity;

import java.util.Hashtable;

public class FEvent
{
    protected static volatile FEvent Instace;
    protected static Hashtable<Integer, Object> InsideVessel;

    public static FEvent getInstance()
    {
        if (Instace == null)
            createObj();
        return Instace;
    }

    public static FEvent obj()
    {
        return getInstance();
    }

    protected synchronized static void createObj()
    {
        if (Instace == null)
            Instace = new FEvent();
    }

    protected FEvent()
    {
        InsideVessel = new Hashtable<Integer, Object>();
    }

    /**
     * Null is skipped, and an object whose hash code is already a key is ignored even if it is a
     * different object; returns this for chaining.
     */
    public FEvent register(Object obj)
    {
        if (obj != null)
        {
            int key = obj.hashCode();
            if (!InsideVessel.containsKey(key))
                InsideVessel.put(key, new FEventSaveEntity(obj));
        }

        return this;
    }

}
