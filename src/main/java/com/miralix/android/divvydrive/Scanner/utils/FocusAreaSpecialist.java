/*
 * Turns preview-pixel rectangles into camera focus-area coordinates, which run from -1000 to 1000
 * on each axis. getBoundingBox encloses a set of points, convert rescales each edge from pixels to
 * that range, and clamp keeps every edge inside it.
 */
package com.miralix.android.divvydrive.Scanner.utils;

import android.graphics.Rect;

public class FocusAreaSpecialist {
    public static Rect getBoundingBox(int[] X, int[] Y) {
        // Both arrays must be non-empty because their first elements seed the extremes; X and Y
        // are scanned independently and may differ in length.
        int minX = X[0], maxX = minX;
        int minY = Y[0], maxY = minY;
        for (int x : X) {
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
        }
        for (int y : Y) {
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }

        return new Rect(minX, minY, maxX, maxY);
    }

    public static int clamp(float x) {
        if (x > 1000) {
            return 1000;
        }
        if (x < -1000) {
            return -1000;
        }
        return Math.round(x);
    }

    public static Rect convert(Rect original, int previewWidth, int previewHeight) {
        Rect result = new Rect();

        // need to normalize to [0,1] then to [-1000,1000]
        float multiplyWidth = previewWidth / 2000f;
        float multiplyHeight = previewHeight / 2000f;
        // Pixel p maps to p / (size/2000) - 1000, e.g. previewWidth 1000 gives multiplyWidth 0.5,
        // so left 250 becomes -500 and right 1000 becomes 1000.
        result.top = clamp((original.top / multiplyHeight) - 1000);
        result.left = clamp((original.left / multiplyWidth) - 1000);
        result.right = clamp((original.right / multiplyWidth) - 1000);
        result.bottom = clamp((original.bottom / multiplyHeight) - 1000);

        return result;
    }
}
