/*
 * Turns a response body into a typed object and handles two wire formats. A body whose sign field
 * is missing or equal to the sentinel is parsed directly. Otherwise enck is RSA-decrypted with the
 * app private key to get a 3DES key, and encd is decrypted with that key. The decrypted data is
 * then formatted and checked against sign before it is parsed.
 */
package com.zaldadex.jiafutong.analys;

import com.zaldadex.jiafutong.appl.MyApp;
import com.zaldadex.jiafutong.utils.EncryparamUtils;
import com.zaldadex.jiafutong.utils.LockUtils;
import com.zaldadex.jiafutong.utils.MD5Utils;
import com.zaldadex.jiafutong.utils.MapUtils;
import com.zaldadex.jiafutong.utils.RSA;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义Gson响应体转换器
 */
public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        try {
            JSONObject json_message = new JSONObject(response);

            // signed responses carry an encrypted key and payload; unsigned ones are parsed as-is
            String sign = json_message.optString("sign", "999999999");
            if (!sign.equals("999999999")) {
                String encrypt_key = RSA.decrypt(((String) json_message.get("enck")),
                        LockUtils.INSTANCE.getAppPrivateKey(MyApp.mContext));
                String encrypt_data = EncryparamUtils.decrypt3DES(((String) json_message.get("encd")), encrypt_key);
                String json_string = MapUtils.formatResponse(encrypt_data);

                // The signature is checked on the formatted string, while the adapter below parses
                // the unformatted decrypted data.
                Boolean status=MD5Utils.verifySign(json_string, sign);

                if (status){
                    return adapter.fromJson(encrypt_data);
                } else {
                    throw new IOException("Response signature verification failed");
                }
            } else {
                return adapter.fromJson(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Failed to convert response", e);
        } finally {
            // Closes the body on every path. string() has already read it fully, so nothing else
            // needs it.
            value.close();
        }
    }
}
