/*
 * Constants for an image cache: a size of 150,000,000 and a directory name.
 */
package com.braletec.utils;

public class GlideCatchConfig {
    public static final int GLIDE_CATCH_SIZE = 150 * 1000 * 1000;
    public static final String GLIDE_CARCH_DIR = "image_catch";
}
