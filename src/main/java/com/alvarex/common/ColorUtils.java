/*
 * Builds a color filter that paints every pixel with one fixed RGB color while keeping each
 * pixel's own alpha.
 */
package com.alvarex.common;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
    public static ColorFilter getColorFilter(int color) {
        // The last column of the matrix is an offset added on a 0–255 scale, so each channel is
        // first shifted down from its position in the packed int.
        int red = (color & 0xFF0000) / 65535;
        int green = (color & 0xFF00) / 255;
        int blue = color & 0xFF;

        return new ColorMatrixColorFilter(new float[]{
                0, 0, 0, 0, red,
                0, 0, 0, 0, green,
                0, 0, 0, 0, blue,
                0, 0, 0, 1.0f, 0
        });
    }

}
