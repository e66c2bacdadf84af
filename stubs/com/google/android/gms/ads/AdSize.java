// Stand-in for the Google Mobile Ads SDK: the size of a banner, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    /** An anchored banner as wide as asked: 50 dp high on phones, 90 dp from tablet widths (728 dp) up. */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Unlike the SDK, the height follows the width alone, not the screen.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
