// Stands in for the X5 SDK's web view client interface that its proxy clients implement.
package com.tencent.smtt.export.external.interfaces;

public interface h {
}
