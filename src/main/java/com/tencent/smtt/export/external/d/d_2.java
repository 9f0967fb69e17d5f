/*
 * Abstract subclass whose constructor stores the given h as its delegate.
 */
package com.tencent.smtt.export.external.d;

import com.tencent.smtt.export.external.interfaces.h;

public abstract class d_2 extends b
{
	public d_2(h delegate)
	{
		this.a = delegate;
	}
}
