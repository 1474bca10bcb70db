/*
 * Pairs a Bitmap with a caption for one listed image.
 */
package com.weldetor.Model;

import android.graphics.Bitmap;

public class ImageListingPL {
    public Bitmap bitmap;
    public String Caption ="";

    public ImageListingPL(Bitmap bitmap, String Caption) {
        this.bitmap = bitmap;
        this.Caption =Caption;
    }
}
