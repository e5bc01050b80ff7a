/*
 * Makes transformed copies of a bitmap with a Matrix; the source bitmap is left as it is and the
 * caller gets a new one.
 */
package com.aldevik.translator.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {
    /**
     * A new bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The last argument turns on filtering. A 90 or 270 degree turn swaps the sides, so 60x20
        // becomes 20x60.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A new bitmap with both sides multiplied by factor.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        // A factor of 0.5 on a 20x60 bitmap gives 10x30.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
