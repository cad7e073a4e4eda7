/*
 * Names the intent action strings used to pick one image or several.
 */
package com.ixnetia.photogallery;

public class Action {


    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
    public static final String ACTION_PICK = "luminous.ACTION_PICK";

}
