/*
 * A fluent builder around one Intent: of() sets the source data and the output Uri, and withAspect
 * and asPng add extras. start() fixes the target class to CropImageActivity and launches it for
 * REQUEST_CROP. The caller's onActivityResult then matches REQUEST_CROP and reads getOutput on
 * RESULT_OK or getError on RESULT_ERROR. pickImage is a separate gallery launch, answered under
 * REQUEST_PICK.
 */
package com.braletec.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 图片裁剪: builds the intent of CropImageActivity (source, destination, aspect, PNG or JPEG)
 * and starts it for REQUEST_CROP; reads its result. pickImage opens the gallery for REQUEST_PICK.
 */
public class Crop {

    /**
     * Request and result codes the caller compares in onActivityResult; RESULT_ERROR is a custom
     * result code distinct from RESULT_OK and RESULT_CANCELED.
     */
    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PICK = 9162;
    public static final int RESULT_ERROR = 404;

    /**
     * Package-private extra keys shared with CropImageActivity, which reads them under the same
     * constants.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_AS_PNG = "as_png";
    static final String EXTRA_ERROR = "error";

    /**
     * One mutable intent per Crop: every builder call and getIntent change it in place, so a Crop
     * reused after start still carries all earlier settings.
     */
    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /** a crop of source, written to destination */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** x:y, e.g. 1:1 for a square */
    public Crop withAspect(int x, int y) {
        // Zero or negative values make CropImageActivity keep the whole picture.
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    /** write PNG instead of JPEG */
    public Crop asPng(boolean asPng) {
        cropIntent.putExtra(EXTRA_AS_PNG, asPng);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public void start(Context context, android.app.Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    private Intent getIntent(Context context) {
        // The target class is set only at start, because setClass needs a Context, which the
        // constructor does not have.
        cropIntent.setClass(context, CropImageActivity.class);
        return cropIntent;
    }

    /** the cropped picture's Uri from a RESULT_OK answer */
    public static Uri getOutput(Intent result) {
        // This is the Uri CropImageActivity echoes back, that is, the destination given to of().
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** what went wrong, from a RESULT_ERROR answer */
    public static Throwable getError(Intent result) {
        // CropImageActivity stores the caught exception itself as a Serializable extra, so the
        // cast gets back its real type.
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** 从相册选图 */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
