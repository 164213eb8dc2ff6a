/*
 * Stand-in for Realm's RealmConfiguration (io.realm, not served by any registry): the stand-in keeps
 * one in-memory store per configuration.
 */
package io.realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmConfiguration {

    /** stored objects by class */
    final Map<Class<?>, List<RealmObject>> store = new HashMap<>();

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder() {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
