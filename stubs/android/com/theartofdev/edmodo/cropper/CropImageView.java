// Stand-in for the image cropper com.theartofdev.edmodo.cropper (not served by Maven Central): a small working replacement.
package com.theartofdev.edmodo.cropper;

/**
 * The crop view's options; the crop screen here has no view to draw them on.
 */
public class CropImageView {

    /**
     * When the crop window shows its guidelines.
     */
    public enum Guidelines {
        /**
         * The library also has OFF, ON_TOUCH.
         */
        ON
    }
}
