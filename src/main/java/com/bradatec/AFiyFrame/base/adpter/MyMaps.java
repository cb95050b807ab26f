package com.bradatec.AFiyFrame.base.adpter;

import android.view.View;

import java.util.HashMap;

/**
 * 列表条目中 id 到 View 的缓存，作为条目根 View 的 tag 保存（见 CommViewHoldView）。
 * ImageLoadUtil 临时借用 ImageView 的 tag 时，会把这种 tag 还原。
 */
public class MyMaps extends HashMap<Integer, View> {
}
