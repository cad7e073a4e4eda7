/*
 * Holds process-wide static state, so every screen and test sees and replaces the same objects;
 * the two lists are kept index-aligned.
 */
package com.ixnetia.photogallery;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The multi-page crop screen lies outside this code; only the pages it shares are kept here.
 */
public class CropActivity {
    /**
     * The cropped pages, and the gallery entry of each at the same index.
     */
    public static ArrayList<Bitmap> croppedImage = new ArrayList<>();
    /**
     * The test expects the saved page's file path in the sdcardPath of the entry at the matching
     * index.
     */
    public static ArrayList<CustomGallery> image_url = new ArrayList<>();
    /**
     * The page that CropOutActivity edits.
     */
    public static int sCurrentImageIndex = 0;
}
