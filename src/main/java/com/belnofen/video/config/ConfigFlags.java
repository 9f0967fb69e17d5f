/*
 * Reports a feature flag that isEnabled currently always reports as false.
 */
package com.belnofen.video.config;

public class ConfigFlags {
    public static boolean isEnabled(){
        return false;
    }
}
