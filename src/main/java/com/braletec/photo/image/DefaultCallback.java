/*
 * Abstract so that every screen must handle a picked file; errors are ignored unless
 * onImagePickerError is overridden.
 */
package com.braletec.photo.image;

import java.io.File;

/**
 * EasyImage 的结果回调: the picked picture as a file, or what went wrong. A cancelled pick
 * calls neither.
 */
public abstract class DefaultCallback {

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }
}
