package com.e1858.building.network;

import c.aa;
import c.u;

import com.e1858.building.utils.TripleDesUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import d.c_2;

import e.d_2;

import io.github.valvanex.mylibrary.utils.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class EncrypyGsonRequestBodyConverter<T> implements d_2<T, aa> {
    private static final u MEDIA_TYPE = u.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    EncrypyGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public aa convert(T value) throws IOException {
        c_2 buffer = new c_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        try {
            adapter.write(jsonWriter, value);
            jsonWriter.flush();

            String data = buffer.a(Charset.forName("UTF-8"));
            e_2.a(data);
            String s = TripleDesUtils.encrypt(data);
            return aa.a(MEDIA_TYPE, s);
        } catch (Exception e) {
            throw new AssertionError(e);

        }
    }
}
