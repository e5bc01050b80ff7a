/*
 * Stand-in for the image cropper library's CropImageView (the library is not served here): an
 * ImageView whose getCroppedImage() gives the image that setImageBitmap was given.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }

    /**
     * The image that setImageBitmap was given; null when there is none.
     */
    public Bitmap getCroppedImage() {
        // Never cropped: the library gives only the area inside its crop window.
        return bitmap;
    }
}
