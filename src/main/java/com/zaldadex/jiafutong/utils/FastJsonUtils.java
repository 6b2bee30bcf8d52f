/*
 * Parses a JSON string into an instance of the given class with fastjson.
 */
package com.zaldadex.jiafutong.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
