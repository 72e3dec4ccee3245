/*
 * Checks that an image's pixel size reaches more than the minimum dots per inch on both axes when
 * printed at a width and height in millimetres.
 */
package com.jaltafen.photosfiltering;

public class PhotoQualityChecker {
    private float height;
    private float width;
    private float minimumDPI;

    public PhotoQualityChecker(float width, float height, float minimumDPI) {
        this.height = height;
        this.width = width;
        this.minimumDPI = minimumDPI;
    }

    public boolean isAboveMinimumDpi(float imageWidth, float imageHeight) {
        float printMillimetersPerInch = 25.4f;
        // Example: 2000 px across 200 mm gives 2000 × 25.4 / 200 = 254 dpi.
        float widthDpi = imageWidth * printMillimetersPerInch / this.width;
        float heightDpi = imageHeight * printMillimetersPerInch / this.height;

        return widthDpi > this.minimumDPI && heightDpi > this.minimumDPI;
    }
}
