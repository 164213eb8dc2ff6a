/*
 * Stand-in for the obfuscated Alibaba MTOP client (mtopsdk, not served by any registry):
 * mtopsdk.d.j.k = turns a parameter map into the request's data JSON.
 */
package mtopsdk.d.j;

import com.google.gson.Gson;

import java.util.Map;

public class k {

    public static String a(Map<String, String> params) {
        return new Gson().toJson(params);
    }
}
