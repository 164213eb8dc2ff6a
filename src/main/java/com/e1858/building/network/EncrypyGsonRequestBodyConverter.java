/*
 * Serializes a request object to JSON with the Gson adapter into an in-memory okio Buffer, reads
 * it back as UTF-8 text, encrypts that text with TripleDesUtils and sends the ciphertext as the
 * request body. The gson field only supplies the configured JsonWriter.
 */
package com.e1858.building.network;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.e1858.building.utils.TripleDesUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okio.Buffer;

import retrofit2.Converter;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class EncrypyGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    EncrypyGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        try {
            adapter.write(jsonWriter, value);
            // Flushing pushes characters still held by the JsonWriter and the OutputStreamWriter
            // into the buffer; reading before this could yield partial or empty JSON.
            jsonWriter.flush();

            String data = buffer.readString(Charset.forName("UTF-8"));
            LogUtils.json(data);
            String s = TripleDesUtils.encrypt(data);
            return RequestBody.create(MEDIA_TYPE, s);
        } catch (Exception e) {
            // Failures surface as AssertionError, which is an Error, so callers that catch only
            // IOException won't see them.
            throw new AssertionError(e);

        }
    }
}
