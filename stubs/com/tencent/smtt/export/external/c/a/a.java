// Stands in for an X5 SDK extension type (obfuscated c.a.a) named by the extension interface c.a.d_2.
package com.tencent.smtt.export.external.c.a;

public interface a {
}
