// Stand-in for com.github.dhaval2404.imagepicker.constant.ImageProvider (ImagePicker, not served).
package com.github.dhaval2404.imagepicker.constant;

/** Where the image comes from; BOTH lets the user choose. */
public enum ImageProvider {
    GALLERY,
    CAMERA,
    BOTH
}
