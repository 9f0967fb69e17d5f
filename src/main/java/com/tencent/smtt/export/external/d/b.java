/*
 * Abstract base implementing h that keeps another h in a protected field.
 */
package com.tencent.smtt.export.external.d;

import com.tencent.smtt.export.external.interfaces.h;

public abstract class b
  implements h
{
  protected h a;
}
