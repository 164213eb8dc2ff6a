package com.e1858.building.network;

import c.ac;

import com.e1858.building.utils.TripleDesUtils;
import com.google.gson.TypeAdapter;

import e.d_2;

import io.github.valvanex.mylibrary.utils.e_2;

import java.io.IOException;

final class EncryptGsonResponseBodyConverter<T> implements d_2<ac, T> {
    private final TypeAdapter<T> adapter;

    EncryptGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ac value) throws IOException {
        String response = value.f();
        T t=null;
        try {
            String daString = TripleDesUtils.decrypt(response);
            e_2.a(response+" 解密后："+daString);
            t = adapter.fromJson(daString);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }
}
