// Stands in for the X5 SDK's loaded core version (obfuscated sdk.g): -1 while no core is loaded.
package com.tencent.smtt.sdk;

public class g {
    public static int b = -1;
}
