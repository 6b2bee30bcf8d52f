/*
 * Turns objects, JSON responses and maps into flat strings. toJsonString writes a JSON object from
 * an object's declared fields, reading each through its getter and quoting every value as text.
 * formatResponse reduces a JSON reply to code, data and msg joined by &. buildSignString joins map
 * entries as sorted key=value pairs separated by &.
 */
package com.zaldadex.jiafutong.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapUtils {
    public static String toJsonString(Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Only fields declared on the object's own class are used, not inherited ones.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (int q = 0; q < fields.length; q++) {
            sb.append("\"" + fields[q].getName() + "\":");

            //获取对象属性值
            if (q == fields.length - 1) {
                sb.append("\"" + escape(String.valueOf(invokeGetter(fields[q].getName(), obj))) + "\"");
            } else {
                sb.append("\"" + escape(String.valueOf(invokeGetter(fields[q].getName(), obj))) + "\",");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Backslashes are doubled first so the backslashes added before quotes are not doubled again.
     */
    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    /**
     * 根据name获取getter方法值
     */
    private static Object invokeGetter(String name, Object object) {
        try {
            // The getter is "get" plus the field name with its first letter upper-cased, e.g.
            // amount becomes getAmount; any failure prints the trace and yields null.
            Method method = object.getClass().getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
            return method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatResponse(String responseJson){
        StringBuilder sb = new StringBuilder();
        try {
            // OrderedField keeps keys in input order, so an object-valued data prints back with
            // its original key order.
            JSONObject jsonObject = JSON.parseObject(responseJson, Feature.OrderedField);
            Object data = jsonObject.get("data");
            String code = (String)jsonObject.get("code");
            String msg = (String)jsonObject.get("msg");
            // Output order is fixed as code, data, msg, and data is left out when absent; a JSON
            // parse error returns an empty string.
            sb.append("code="+code+"&");
            if(data!=null){
                sb.append("data="+data+"&");
            }

            sb.append("msg="+msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String buildSignString(Map<String, String> param)
    {
        if (param == null)
        {
            return null;
        }
        List<String> keys = new ArrayList<String>(param.keySet());
        // Sorting ignores case, e.g. keys b, A, c give "A=..&b=..&c=..".
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);

        StringBuffer prestr = new StringBuffer();
        for (int i = 0; i < keys.size(); i++)
        {
            String key = keys.get(i);
            // A null value is written as "null".
            String value = String.valueOf(param.get(key));
            prestr.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing &; an empty map makes this substring(0, -1) and throws
        // StringIndexOutOfBoundsException.
        return prestr.substring(0, prestr.length() - 1);
    }
}
