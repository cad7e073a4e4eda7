/*
 * Holds one gallery entry: an id shown as its page label and an image file path.
 */
package com.ixnetia.photogallery;

import java.io.Serializable;

public class CustomGallery implements Serializable {

    public String id = "";

    public CustomGallery( String id, String sdcardPath) {
        this.sdcardPath = sdcardPath;
        this.id = id;
    }


    /**
     * Null or empty means the slot has no image yet.
     */
    public String sdcardPath;
}
