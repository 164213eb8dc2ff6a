/*
 * Plugs into Retrofit as a converter factory that builds a Gson TypeAdapter for each body type and
 * hands it to the encrypting request converter or the decrypting response converter. Both
 * directions share the one Gson held here, so a custom Gson passed to create(Gson) governs field
 * naming and type handling for every body. TypeToken.get(type) keeps the full parameterized type,
 * so a type such as HttpResponse<List<ConInfo>> has its data parsed into ConInfo objects rather
 * than generic maps.
 */
package com.e1858.building.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class EncryptGsonConverterFactory extends Converter.Factory{
    private final Gson gson;

    /**
     * The constructor is private, so instances come only from the create methods, and a null Gson
     * fails here rather than on the first request.
     */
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
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EncrypyGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                         Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Only the adapter is passed, because the response side never builds a writer from the
        // Gson.
        return new EncryptGsonResponseBodyConverter<>(adapter);
    }
}
