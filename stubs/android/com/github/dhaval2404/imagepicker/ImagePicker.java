// Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (ImagePicker, not served).
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Entry point: ImagePicker.with(activity)...start(requestCode) takes a photo or picks one from the
 * gallery, optionally crops and shrinks it, and returns the saved file's Uri as the result data
 * (resultCode RESULT_OK) of requestCode.
 */
public final class ImagePicker {
    static final String EXTRA_PROVIDER = "extra.image_provider";
    static final String EXTRA_CROP = "extra.crop";
    static final String EXTRA_CROP_SQUARE = "extra.crop_square";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    public static final String EXTRA_ERROR = "extra.error";
    public static final String EXTRA_FILE_PATH = "extra.file_path";
    public static final int RESULT_ERROR = 64;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private ImageProvider imageProvider = ImageProvider.BOTH;
        private boolean crop = false;
        private boolean cropSquare = false;
        private int maxWidth = 0;
        private int maxHeight = 0;
        private Function1<? super ImageProvider, Unit> imageProviderInterceptor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cameraOnly() {
            imageProvider = ImageProvider.CAMERA;
            return this;
        }

        public Builder galleryOnly() {
            imageProvider = ImageProvider.GALLERY;
            return this;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        /** Crops to the largest centred square. */
        public Builder cropSquare() {
            crop = true;
            cropSquare = true;
            return this;
        }

        /** The saved image fits within width x height (its aspect ratio kept). */
        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** Told which provider was used, just before it opens. */
        public Builder setImageProviderInterceptor(Function1<? super ImageProvider, Unit> interceptor) {
            imageProviderInterceptor = interceptor;
            return this;
        }

        public void start(final int requestCode) {
            if (imageProvider != ImageProvider.BOTH) {
                start(imageProvider, requestCode);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Pick image")
                    .setItems(new CharSequence[] {"Camera", "Gallery"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    start(which == 0 ? ImageProvider.CAMERA : ImageProvider.GALLERY,
                                            requestCode);
                                }
                            })
                    .show();
        }

        private void start(ImageProvider provider, int requestCode) {
            if (imageProviderInterceptor != null) {
                imageProviderInterceptor.invoke(provider);
            }
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_PROVIDER, provider.name());
            intent.putExtra(EXTRA_CROP, crop);
            intent.putExtra(EXTRA_CROP_SQUARE, cropSquare);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
