/*
 * Keeps one shared name-to-image map, where each image is a URL string or a resource id stored as
 * its decimal text. Callers register images by name and read them back with getImg; close empties
 * the map and drops the shared instance.
 */
package com.bradatec.AFiyFrame.utils.other.huanxin.HxUtils;

import java.util.LinkedHashMap;

public class HxImgUtil
{
	protected String UtilTag = "HxImgUtil";
	/**
	 * LinkedHashMap keeps insertion order, and putting a name that is already present replaces its
	 * value.
	 */
	protected LinkedHashMap<String, String > mImgFlow;

	// ------------------------单例----------------------------------
	public static HxImgUtil getInstance()
	{
		if ( Instance == null) CreateObj();
		return Instance;
	}
	public static HxImgUtil mObj()
	{return getInstance();}

	protected HxImgUtil()
	{
		mImgFlow = new LinkedHashMap<String, String>();
	}
	public HxImgUtil AddImgByUrl(String name, String imgSrc)
	{
		mImgFlow.put(name, imgSrc);
		return this;
	}
	public HxImgUtil AddImgByRes(String name, int res)
	{
		// The id becomes text: res 2131165184 is stored as "2131165184", so getImg returns a
		// String that the caller must parse back.
		return AddImgByUrl(name, res+"");
	}

	public String getImg(String name)
	{
		return mImgFlow.get(name);
	}

	public void close()
	{
		mImgFlow.clear();
		mImgFlow = null;
		// Clearing Instance makes the next getInstance call build a new instance with a new empty
		// map.
		Instance = null;
		System.gc();
	}
	protected static volatile HxImgUtil Instance = null;
	/**
	 * Synchronized, with a second null check, so concurrent first calls from getInstance create
	 * only one instance.
	 */
	protected synchronized static void CreateObj()
	{
		if (Instance == null) Instance = new HxImgUtil();
	}
}
