/*
 * Turns a request object into its signing text: the Gson-serialized fields, minus sign and JSON
 * nulls, sorted by key and joined as key=value pairs separated by &.
 */
package com.veltefen.face.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veltefen.face.api.FaceApi;
import com.veltefen.face.bean.api.ApiBase;

import java.util.Map;
import java.util.TreeMap;

public class SignPayloadBuilder {
    public static String build(ApiBase api) {
        JsonObject json = FaceApi.getGson().toJsonTree(api).getAsJsonObject();
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Skipping sign makes the text the same before and after setSign; an object with no
            // other fields yields an empty string.
            if ("sign".equals(entry.getKey()) || entry.getValue().isJsonNull()) {
                continue;
            }
            JsonElement value = entry.getValue();
            // Primitives give their raw text and objects or arrays their JSON text; TreeMap orders
            // keys by String.compareTo, so {version:"1.0.0", appid:"a1"} becomes
            // appid=a1&version=1.0.0.
            sorted.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
