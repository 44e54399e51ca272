package com.doodlemobile.gamecenter.billing.util;

/**
 * Stand-in for the billing library's record of a paid purchase; the stand-in store makes none.
 */
public class Purchase {
}
