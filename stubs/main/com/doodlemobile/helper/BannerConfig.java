package com.doodlemobile.helper;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the ads SDK's banner configuration: an ad network, a unit id, a flag and a size.
 */
public class BannerConfig {
    private final String description;

    public BannerConfig(AdsType type, String id, boolean enabled, AdSize size) {
        description = type + " " + id + " " + enabled + " " + size;
    }

    @Override
    public String toString() {
        return description;
    }
}
