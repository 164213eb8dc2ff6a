/*
 * Stand-in for the obfuscated Alibaba MTOP client (mtopsdk, not served by any registry):
 * mtopsdk.d.c.c_2 = the environment mode enum given to the Mtop instance (a_2.a(c_2)).
 * Only ONLINE is named by the callers.
 */
package mtopsdk.d.c;

public enum c_2 {
    ONLINE
}
