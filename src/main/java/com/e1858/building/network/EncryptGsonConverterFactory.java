package com.e1858.building.network;

import c.aa;
import c.ac;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import e.d_2;
import e.l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class EncryptGsonConverterFactory extends d_2.a_2{
    private final Gson gson;

    private EncryptGsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static EncryptGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static EncryptGsonConverterFactory create(Gson gson) {
        return new EncryptGsonConverterFactory(gson);
    }

    @Override
    public d_2<?, aa> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, l retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EncrypyGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public d_2<ac, ?> responseBodyConverter(Type type,
                                                         Annotation[] annotations, l retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EncryptGsonResponseBodyConverter<>(adapter);
    }
}
