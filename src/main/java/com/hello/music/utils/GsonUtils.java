package com.hello.music.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON in and out with one Gson. Text that does not parse gives null (0 for an int), as does a
 * missing member.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** The member as text: a string's value, or the JSON of an object or array. */
    public static String getStringFromJSON(String json, String key) {
        JsonElement member = member(json, key);
        if (member == null) return null;
        return member.isJsonPrimitive() ? member.getAsString() : member.toString();
    }

    public static int getIntFromJSON(String json, String key) {
        try {
            JsonElement member = member(json, key);
            return member == null ? 0 : member.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> jsonToBeanList(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String serializedToJson(Object object) {
        return GSON.toJson(object);
    }

    private static JsonElement member(String json, String key) {
        try {
            JsonElement element = json == null ? null : JsonParser.parseString(json);
            if (element == null || !element.isJsonObject()) return null;
            JsonElement member = element.getAsJsonObject().get(key);
            return member == null || member.isJsonNull() ? null : member;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
