/*
 * Gives the factor that maps displayed image lengths to real ones; a display size of zero yields
 * infinity, or NaN when both sizes are zero.
 */
package com.miralix.android.divvydrive.Scanner.utils;

public class AffineTransformator {

    /**
     * Ratio of a real (image) length to its displayed length: a 4000-pixel-wide photo shown 1000
     * pixels wide gives 4.0, so a display x of 250 is the real x 1000.
     */
    public static double computeScaleRatio(int realSize, int displaySize) {
        return (double) realSize / (double) displaySize;
    }
}
