package com.belvovia.soundtouch.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson to read and write JSON.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle
 * all types. If you are mixing JSON serialization with something else (such as protocol buffers),
 * you must {@linkplain Retrofit.Builder#addConverterFactory(Converter.Factory) add this instance}
 * last to allow the other converters a chance to see their types.
 */
public final class LocalGsonConverterFactory extends Converter.Factory {
    /**
     * Uses a Gson with default settings. Pass a configured Gson to the other overload when custom
     * type adapters or naming rules are needed.
     */
    public static LocalGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance with {@code gson} for converting content.
     */
    public static LocalGsonConverterFactory create(Gson gson) {
        // Fails here, at setup, so a missing Gson shows up before any request is made.
        if (gson == null) throw new NullPointerException("gson == null");
        return new LocalGsonConverterFactory(gson);
    }

    private final Gson gson;

    private LocalGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Gson yields an adapter for any type, so this factory never declines one. Converter
        // factories added after it are never consulted.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LocalGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same rule for request bodies: every parameter type is written as JSON by Gson.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LocalGsonRequestBodyConverter<>(gson, adapter);
    }
}
