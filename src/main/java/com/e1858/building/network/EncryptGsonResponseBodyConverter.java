/*
 * Turns an encrypted response body into an object: it reads the whole body as one string, decrypts
 * it with TripleDesUtils, logs the raw and decrypted text, then parses the plaintext with the Gson
 * adapter.
 */
package com.e1858.building.network;

import okhttp3.ResponseBody;

import com.e1858.building.utils.TripleDesUtils;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.io.IOException;

final class EncryptGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    EncryptGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        T t=null;
        try {
            String daString = TripleDesUtils.decrypt(response);
            LogUtils.json(response+" 解密后："+daString);
            t = adapter.fromJson(daString);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }
}
