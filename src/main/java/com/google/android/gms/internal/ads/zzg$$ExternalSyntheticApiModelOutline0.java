/*
 * Static helpers test whether an object is an ErrnoException, cast it to that type, and read its
 * errno code.
 */
package com.google.android.gms.internal.ads;

import android.system.ErrnoException;

public final /* synthetic */ class zzg$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ boolean m_2(Object obj) {
        return obj instanceof ErrnoException;
    }

    public static /* synthetic */ int m(ErrnoException errnoException) {
        return errnoException.errno;
    }

    /**
     * A non-null obj of another type throws ClassCastException, while null is returned as is.
     */
    public static /* synthetic */ ErrnoException m(Object obj) {
        return (ErrnoException) obj;
    }
}
