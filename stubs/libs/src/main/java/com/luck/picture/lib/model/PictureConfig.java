/*
 * Stand-in for PictureSelector (com.luck.picture.lib.model.PictureConfig): opening the picker and
 * its result callback, written for this project. There is no gallery here: the "picker" hands back
 * the file named by the system property picture.path.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker. {@link #openPhoto(Activity, OnSelectResultCallback)} "picks" the file whose path the
 * system property {@value #PICTURE_PATH_PROPERTY} gives: if it names an existing file, the callback
 * gets it on the main thread (single mode, or at most one item allowed: {@code onSelectSuccess(LocalMedia)};
 * otherwise {@code onSelectSuccess(List)}), as an uncropped, uncompressed {@link LocalMedia}. If
 * the property is unset or names no file, the user "cancelled" and the callback is not called.
 */
public class PictureConfig {

    /** System property: path of the file the picker hands back. */
    public static final String PICTURE_PATH_PROPERTY = "picture.path";

    private static final PictureConfig INSTANCE = new PictureConfig();

    private FunctionOptions options = new FunctionOptions.Builder().create();

    /** Told what was picked. */
    public interface OnSelectResultCallback {
        /** Multiple-select result. */
        void onSelectSuccess(List<LocalMedia> resultList);

        /** Single-select result. */
        void onSelectSuccess(LocalMedia media);
    }

    private PictureConfig() {
    }

    public static PictureConfig getInstance() {
        return INSTANCE;
    }

    /** Options for the next {@link #openPhoto}. */
    public PictureConfig init(FunctionOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    /** Opens the picker for the activity; the result goes to the callback. */
    public void openPhoto(Activity activity, final OnSelectResultCallback callback) {
        String path = System.getProperty(PICTURE_PATH_PROPERTY);
        if (callback == null || path == null || path.isEmpty() || !new File(path).isFile()) {
            return;
        }
        final FunctionOptions current = options;
        final LocalMedia media = new LocalMedia(path, current.getType());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current.getSelectMode() == FunctionOptions.SELECT_MODE_SINGLE || current.getMaxSelectNum() <= 1) {
                    callback.onSelectSuccess(media);
                } else {
                    List<LocalMedia> list = new ArrayList<LocalMedia>();
                    list.add(media);
                    callback.onSelectSuccess(list);
                }
            }
        });
    }
}
