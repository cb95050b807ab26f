/*
 * Keeps values in an access-ordered LinkedHashMap with a running total of their sizes. Once the
 * total passes the budget, it evicts from the least recently used end. put replaces any entry with
 * the same key, asks the subclass for the new size, adds it and trims; get refreshes an entry's
 * recency. currSize must equal the sum of the stored item sizes, and each public method that
 * changes entries keeps it so under the instance lock.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存缓存（LRU）：容量为虚拟机最大内存的 1/n，每项的大小由子类的 CountDataSize 计算，
 * 超出容量时先移除最久未使用的项。每项可带一个标记(flag)，可按标记批量移除；
 * 不带标记放入的项属于默认标记。
 *
 * @param <T> 缓存的数据类型
 */
public abstract class MemoryCache<T> {

    /**
     * 不带标记放入时使用的默认标记
     */
    public static final String DEFALUT_FLAG = "MemoryCache_Defalut";

    /**
     * Each entry records its flag and computed size, so eviction and flag removal can subtract
     * exactly what was added.
     */
    protected class CacheItem {
        T data;
        String flag;
        int size;

        CacheItem(T data, String flag, int size) {
            this.data = data;
            this.flag = flag;
            this.size = size;
        }
    }

    /**
     * 按访问顺序排列，最久未使用的在前
     */
    protected LinkedHashMap<String, CacheItem> cacheMap;
    protected long maxSize;
    protected long currSize;

    /**
     * @param divisor 容量为虚拟机最大内存的 1/divisor
     */
    public MemoryCache(int divisor) {
        // With 256 MB of maximum memory and a divisor of 8, the budget is 32 MB; a divisor of 0
        // throws ArithmeticException.
        maxSize = Runtime.getRuntime().maxMemory() / divisor;
        currSize = 0;
        // The third argument, true, selects access order, so get moves an entry to the end and
        // iteration starts at the least recently used entry.
        cacheMap = new LinkedHashMap<String, CacheItem>(16, 0.75f, true);
    }

    /**
     * 计算一项数据所占的大小
     */
    protected abstract int CountDataSize(String key, T data);

    public synchronized T get(String key) {
        // Looking the key up in the map is what marks the entry as recently used; a null key
        // returns null without touching the map.
        CacheItem item = key == null ? null : cacheMap.get(key);
        return item == null ? null : item.data;
    }

    public void put(String key, T data) {
        put(key, data, null);
    }

    /**
     * 放入缓存，同key替换旧项
     *
     * @param flag 标记，null为默认标记
     */
    public synchronized void put(String key, T data, String flag) {
        if (key == null || data == null) {
            return;
        }
        // Removing the key first, instead of overwriting it, subtracts the old size before the new
        // one is added and places the key at the most recent end.
        CacheItem old = cacheMap.remove(key);
        if (old != null) {
            currSize -= old.size;
        }
        // maxSize is in bytes, from maxMemory, so CountDataSize must count in bytes for the limit
        // to mean anything.
        int size = CountDataSize(key, data);
        cacheMap.put(key, new CacheItem(data, flag == null ? DEFALUT_FLAG : flag, size));
        currSize += size;
        trimToSize();
    }

    /**
     * 超出容量时从最久未使用的开始移除（刚放入的一项即使单独超出容量也保留）
     */
    protected void trimToSize() {
        Iterator<Map.Entry<String, CacheItem>> it = cacheMap.entrySet().iterator();
        // The size() > 1 guard keeps the newest entry: with maxSize 100, entries A(30) and B(40),
        // then C(120), the total is 190; removing A leaves 160 and removing B leaves 120, and the
        // loop stops with C alone.
        while (currSize > maxSize && cacheMap.size() > 1 && it.hasNext()) {
            CacheItem item = it.next().getValue();
            currSize -= item.size;
            it.remove();
        }
    }

    /**
     * 移除某标记的所有项
     *
     * @return 是否有项被移除
     */
    public synchronized boolean RemoveByFlag(String flag) {
        if (flag == null) {
            flag = DEFALUT_FLAG;
        }
        boolean result = false;
        Iterator<Map.Entry<String, CacheItem>> it = cacheMap.entrySet().iterator();
        while (it.hasNext()) {
            CacheItem item = it.next().getValue();
            // item.flag is never null, because put replaces a null flag with DEFALUT_FLAG.
            if (flag.equals(item.flag)) {
                currSize -= item.size;
                it.remove();
                result = true;
            }
        }
        return result;
    }

    /**
     * 移除默认标记的所有项
     */
    public boolean RemoveByDefalut() {
        return RemoveByFlag(DEFALUT_FLAG);
    }

    public synchronized void clear() {
        cacheMap.clear();
        currSize = 0;
    }
}
