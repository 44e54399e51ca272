package com.doodlemobile.helper;

/**
 * Stand-in for the ads SDK's interstitial configuration: an ad network and a unit id.
 */
public class DAdsConfig {
    private final String description;

    public DAdsConfig(AdsType type, String id) {
        description = type + " " + id;
    }

    @Override
    public String toString() {
        return description;
    }
}
