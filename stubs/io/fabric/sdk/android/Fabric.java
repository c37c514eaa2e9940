/*
 * Stand-in for Fabric, the cloud service that hosts Crashlytics: it only records the kits the app
 * starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    /**
     * Each call replaces the stored instance, while Fabric sets up once and returns that first
     * instance on later calls.
     */
    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(Arrays.asList(kits));
        return singleton;
    }

    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public List<Kit> getKits() {
        return kits;
    }

    public static class Builder {
        private List<Kit> kits;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
