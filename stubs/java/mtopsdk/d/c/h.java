/*
 * Stand-in for the obfuscated Alibaba MTOP client (mtopsdk, not served by any registry):
 * mtopsdk.d.c.h = MtopRequest, an api name, its version and the data JSON sent as the body.
 */
package mtopsdk.d.c;

public class h {
    private String apiName;
    private String version;
    private boolean needEcode;
    private String data = "{}";

    /** Sets the api name. */
    public void a(String apiName) {
        this.apiName = apiName;
    }

    /** The api name. */
    public String a() {
        return apiName;
    }

    /** Sets the api version. */
    public void b(String version) {
        this.version = version;
    }

    /** The api version. */
    public String b() {
        return version;
    }

    /** Sets whether the request needs the user's session (ecode); no session is kept here. */
    public void a(boolean needEcode) {
        this.needEcode = needEcode;
    }

    /** Sets the data JSON. */
    public void c(String data) {
        this.data = data;
    }

    /** The data JSON. */
    public String c() {
        return data;
    }
}
