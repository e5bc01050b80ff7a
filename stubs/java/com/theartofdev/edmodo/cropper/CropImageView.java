/*
 * Stand-in for the image cropper library's CropImageView (the library is not served here): an
 * ImageView whose crop window is the whole image until setCropRect narrows it.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Rect cropRect;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        this.cropRect = null;
    }

    /**
     * The crop window in image pixels.
     */
    public void setCropRect(Rect rect) {
        this.cropRect = rect;
    }

    /**
     * The part of the image inside the crop window; null when there is no image.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect == null) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }
}
