package com.ixnetia.ocr.cropimage;

import android.graphics.Bitmap;

/**
 * The single-page crop screen lies outside this code; only the page it shares is kept here.
 */
public class CropImageActivity {
    /**
     * The page of a single-page scan, which CropOutActivity edits in place.
     */
    public static Bitmap sBitmapImage;
}
