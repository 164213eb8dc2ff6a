/*
 * Stand-in for the obfuscated Alibaba MTOP client (mtopsdk, not served by any registry):
 * mtopsdk.d.f.d_2 = the global config (app-key indexes in the security store, app version).
 */
package mtopsdk.d.f;

public class d_2 {
    private static int onlineAppKeyIndex;
    private static int dailyAppKeyIndex;
    private static String appVersion;

    /** Sets the app-key indexes for the online and the daily (test) environment. */
    public static void a(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    /** Sets the app version. */
    public static void a(String version) {
        appVersion = version;
    }
}
