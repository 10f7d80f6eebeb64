/*
 * Chooses a camera preview size and a matching picture size whose aspect ratio comes closest to
 * the screen's. For each supported preview size it takes the first supported picture size with
 * nearly the same ratio, then keeps the pair whose preview ratio is nearest the screen ratio. Only
 * pairs within 0.15 of the screen ratio qualify; if none does, the result is null. SizePair
 * carries the chosen preview and picture sizes together.
 */
package com.miralix.android.divvydrive.Scanner.utils;

import android.hardware.Camera;

import java.util.List;

public class BestPreviewSizeTool {

    public static SizePair generateValidPreviewSize(Camera.Parameters parameters, int screenWidth, int screenHeight) {
        double screenRatio = (double) screenWidth / screenHeight;
        // Acceptance threshold, lowered each time a closer pair is found: for a 1920x1080 screen
        // (1.778), a 1280x720 preview differs by about 0 and is kept, while 640x480 (1.333)
        // differs by 0.44 and is rejected.
        double distorion = 0.15;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        SizePair sizePair = null;
        for (Camera.Size previewSize : supportedPreviewSizes) {
            float previewRatio = (float) previewSize.width / (float) previewSize.height;

            // take the first picture size with the same aspect ratio as this preview size
            for (Camera.Size pictureSize : supportedPictureSizes) {
                float pictureRatio = (float) pictureSize.width / (float) pictureSize.height;

                // Ratios within 0.01 count as equal, which absorbs rounding, e.g. 1920x1088
                // (1.765) does not match 1920x1080 (1.778).
                if (Math.abs(previewRatio - pictureRatio) < 0.01f) {
                    SizePair sizePairNew = new SizePair(previewSize, pictureSize);

                    double ratioDistorion = Math.abs((double) previewSize.width / (double) previewSize.height - screenRatio);
                    // Strict comparison, so on a tie the earlier preview size in the supported
                    // list wins.
                    if (ratioDistorion < distorion) {
                        distorion = ratioDistorion;
                        sizePair = sizePairNew;
                    }
                    // Stops at the first ratio-matching picture size whether or not the pair was
                    // accepted, so later picture sizes are never paired with this preview size.
                    break;
                }
            }
        }
        return sizePair;
    }

    /**
     * Wrapper object to return both preview and picture sizes
     */
    public static class SizePair {
        public Camera.Size previewSize;
        public Camera.Size pictureSize;

        public SizePair(Camera.Size previewSize, Camera.Size imageSize) {
            this.previewSize = previewSize;
            pictureSize = imageSize;
        }

        public Camera.Size getPreviewSize() {
            return previewSize;
        }

        public Camera.Size getPictureSize() {
            return pictureSize;
        }

        public void setPictureSize(Camera.Size size) {
            pictureSize = size;
        }

        public void setPreviewSize(Camera.Size size) {
            previewSize = size;
        }

    }
}
