/*
 * Retrofit converter factory that, for each declared type, looks up a Gson type adapter and wraps
 * it in this package's request and response body converters. Outgoing bodies are written as UTF-8
 * JSON. Incoming bodies go through the response converter's signature check and decryption. All
 * converters share the one Gson instance held here.
 */
package com.zaldadex.jiafutong.analys;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Gson转换工厂，用于处理加密的JSON响应
 */
public final class CustomGsonConverterFactory extends Converter.Factory {
    
    /**
     * 创建自定义Gson转换工厂
     */
    public static CustomGsonConverterFactory create(Gson gson) {
        // A null Gson fails here, when the factory is created, instead of on the first request.
        Objects.requireNonNull(gson, "gson == null");
        return new CustomGsonConverterFactory(gson);
    }

    /**
     * 创建默认的自定义Gson转换工厂
     */
    public static CustomGsonConverterFactory createDefault() {
        return create(new Gson());
    }

    private final Gson gson;

    /**
     * Private, so instances come only from create or createDefault and always get a non-null Gson.
     */
    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }
}
