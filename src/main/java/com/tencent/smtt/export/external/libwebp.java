/*
 * Loads a native library from a directory once; the flag is set only after System.load succeeds,
 * so a failed load retries on the next call.
 */
package com.tencent.smtt.export.external;

import android.content.Context;

import com.belnofen.video.Strings;

import java.io.File;

public class libwebp {
	private static final String a_4 = Strings.decrypt("");
	private static boolean b = false;
	
	public static void a(Context context, String libDir) {
		if(!b) {
			try {
				System.load(libDir + File.separator + Strings.decrypt(""));
				b = true;
			} catch (UnsatisfiedLinkError e) {
				Strings.decrypt("");
			}
		}
	}
}
