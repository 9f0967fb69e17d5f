/*
 * Declares methods that dispatch a named action with a Bundle, return a Bundle, and get or set
 * companion objects.
 */
package com.tencent.smtt.export.external.c.a;

import android.os.Bundle;

public abstract interface d_2
{
  public abstract Object d(String action, Bundle extras);

  public abstract Bundle a();

  public abstract b f();

  public abstract c_2 e();

  public abstract void b(c_2 listener);

  public abstract void c(a target);

  public abstract a g();

  public abstract boolean h();
}
