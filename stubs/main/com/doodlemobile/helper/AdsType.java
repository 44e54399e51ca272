package com.doodlemobile.helper;

/**
 * Stand-in for the ads SDK's ad networks.
 */
public enum AdsType {
    Admob,
    Facebook
}
