/*
 * Stand-in for the obfuscated Alibaba MTOP client (mtopsdk, not served by any registry):
 * mtopsdk.d.c.i = MtopResponse, the HTTP status (-1 when no answer came) and the body bytes of one
 * call.
 */
package mtopsdk.d.c;

public class i {
    private final int responseCode;
    private final byte[] bytedata;

    public i(int responseCode, byte[] bytedata) {
        this.responseCode = responseCode;
        this.bytedata = bytedata;
    }

    /** The response body. */
    public byte[] d() {
        return bytedata;
    }
}
