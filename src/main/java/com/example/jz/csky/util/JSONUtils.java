package com.example.jz.csky.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/** Turns a list of beans into JSON array text, one object of declared fields per bean. */
public class JSONUtils {

    /** indent: spaces per level, 0 for compact text. */
    public static String toJson(List<?> list, int indent) {
        JSONArray array = new JSONArray();
        try {
            for (Object bean : list) {
                JSONObject obj = new JSONObject();
                for (Field f : bean.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(bean);
                    obj.put(f.getName(), value == null ? JSONObject.NULL : value);
                }
                array.put(obj);
            }
            return indent > 0 ? array.toString(indent) : array.toString();
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
