/*
 * Stand-in for the obfuscated Alibaba MTOP client (mtopsdk, not served by any registry):
 * mtopsdk.d.e.g = the global ttid (channel id) setter.
 */
package mtopsdk.d.e;

public class g {
    private static String ttid;

    public static void a(String ttid) {
        g.ttid = ttid;
    }
}
