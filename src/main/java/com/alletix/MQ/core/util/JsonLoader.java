package com.alletix.MQ.core.util;

import android.content.Context;

import com.alletix.MQ.core.file.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON files shipped in assets.
 */
public class JsonLoader {

    /**
     * 行业列表: [{"一级行业": "...", "二级行业": ["...", ...]}, ...]
     */
    public static JSONArray loadZhFieldsJson(Context context) throws JSONException {
        return new JSONArray(FileUtils.readAssetFile(context, "zh_fields.json"));
    }

    /**
     * 城市列表, 按拼音首字母分组: {"A": ["鞍山", ...], "B": ["北京", ...], ...}, 字母按顺序排列。
     */
    public static JSONObject loadCitiesJson(Context context) throws JSONException {
        return new JSONObject(FileUtils.readAssetFile(context, "cities.json"));
    }
}
