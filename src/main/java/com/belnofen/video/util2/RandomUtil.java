/*
 * Returns a random whole number from min to max, with both ends included.
 */
package com.belnofen.video.util2;

import com.belnofen.video.Strings;

public class RandomUtil {

    static {
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
    }

    public static int randomInt(int min, int max) {
        return (int)(Math.random()*(max-min+1)+min);
    }

}
