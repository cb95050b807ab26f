/*
 * Lazily created singleton around one Gson instance that converts objects to JSON and JSON back to
 * objects, lists and maps. getInstance builds it through the synchronized createObj on first use,
 * and every conversion method then delegates to that same Gson.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Gson 封装（单例）：对象与JSON互转。
 */
public class GsonUtil {

    protected static volatile GsonUtil Instance;
    protected Gson gson;

    protected GsonUtil() {
        gson = new Gson();
    }

    public static GsonUtil getInstance() {
        // The unlocked check skips the lock once the instance exists; createObj checks again under
        // the lock, so two racing first callers still create only one instance.
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new GsonUtil();
        }
    }

    public String ObjToJson(Object obj) {
        return gson.toJson(obj);
    }

    public String ObjToJson(Object obj, Type type) {
        return gson.toJson(obj, type);
    }

    public <T> T jsonToObj(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> T jsonToObj(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * JSON数组转为列表，用法：jsonToList(json, Tree[].class)；返回的列表可增删
     */
    public <T> List<T> jsonToList(String json, Class<T[]> cls) {
        T[] array = gson.fromJson(json, cls);
        List<T> result = new ArrayList<T>();
        // When Gson yields null, the result is an empty list rather than null; copying into a new
        // ArrayList also makes it growable, which the list from Arrays.asList is not.
        if (array != null) {
            result.addAll(Arrays.asList(array));
        }
        return result;
    }

    /**
     * JSON对象转为 Map（数字为Double，对象为Map，数组为List）
     */
    public Map<String, Object> getExtrasMapData(String json) {
        // The anonymous TypeToken subclass keeps the generic type Map<String, Object>, which a
        // Class literal cannot express.
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
