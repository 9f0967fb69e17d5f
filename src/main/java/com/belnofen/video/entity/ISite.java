/*
 * Describes a searchable site. The default getModeText picks one of two decrypted labels by
 * isParse, and Search overrides it.
 */
package com.belnofen.video.entity;

import com.belnofen.video.Strings;

public interface ISite {

    int getSignal();

    default String getModeText() {
        return Strings.decrypt(isParse() ? "" : "");
    }

    String getSiteName();

    int getSourceId();

    boolean isParse();

}
