/*
 * Reads server JSON in two ways: org.json for one top-level field, and a shared Gson for mapping
 * the whole text onto a bean class or a list of beans. Each field getter parses the text again
 * through parse, so reading three fields parses it three times. Parse failures are logged through
 * TLog and turned into the method's default value.
 */
package com.braletec.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 读取服务器返回的 JSON: one field of an object, or the whole text as a gson bean or a list.
 * Nothing here throws: a text that is not a JSON object, or a missing key, gives
 * null (strings, beans, lists), false or 0.
 */
public class JsonUtils {

    /**
     * A single Gson serves every call; a built Gson instance can be shared between threads.
     */
    private static final Gson GSON = new Gson();

    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            TLog.log("JsonUtils: not a JSON object: " + json);
            return null;
        }
    }

    /**
     * The field as text: a string as it is, a number, flag, object or array as its JSON text;
     * null when the key is missing or holds null.
     */
    public static String getStringFromJson(String json, String key) {
        JSONObject obj = parse(json);
        // isNull is true both for a missing key and for a JSON null, so both give null rather than
        // the text "null".
        if (obj == null || obj.isNull(key)) {
            return null;
        }
        // String.valueOf of the opt result: 3 gives "3", true gives "true", and a nested object
        // gives its compact JSON text.
        return String.valueOf(obj.opt(key));
    }

    /**
     * true only for a true flag or the text "true" (any case); anything else is false.
     */
    public static boolean getBooleanFromJson(String json, String key) {
        JSONObject obj = parse(json);
        return obj != null && obj.optBoolean(key, false);
    }

    /**
     * The field as a whole number (a decimal is cut, a numeric text is read); 0 otherwise.
     */
    public static int getIntFromJson(String json, String key) {
        JSONObject obj = parse(json);
        // A missing key, or a value that is neither a number nor numeric text, gives the 0
        // fallback.
        return obj == null ? 0 : obj.optInt(key, 0);
    }

    public static <T> T toBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            // Gson returns null for an empty text and throws a RuntimeException for malformed or
            // mismatching text; the exception is logged and turned into null.
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            TLog.log("JsonUtils.toBean: " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> toListBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            // TypeToken.getParameterized builds List<cls> at run time, so Gson creates elements of
            // cls; with a plain List.class the elements would be Gson's generic maps. The cast is
            // unchecked because getType yields a bare Type.
            return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            TLog.log("JsonUtils.toListBean: " + e);
            return null;
        }
    }
}
