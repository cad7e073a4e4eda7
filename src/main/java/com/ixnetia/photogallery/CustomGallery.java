package com.ixnetia.photogallery;

import java.io.Serializable;

public class CustomGallery implements Serializable {

    public String id = "";

    /**
     * The second argument is stored as sdcardPath.
     */
    public CustomGallery( String id, String image_id) {
        this.sdcardPath = image_id;
        this.id = id;
    }


    public String sdcardPath;
}
