/*
 * Stand-in for uCrop / PictureSelector (com.yalantis.ucrop.entity.LocalMedia): one picked
 * picture, written for this project.
 */
package com.yalantis.ucrop.entity;

import java.io.Serializable;

/**
 * A picked file: its original path, and the paths of its cropped and compressed copies with the
 * flags saying whether those exist.
 */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String cutPath;
    private String compressPath;
    private boolean isCut;
    private boolean compressed;
    private int type;

    public LocalMedia() {
    }

    public LocalMedia(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Path of the cropped copy (meaningful when {@link #isCut()}). */
    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    /** Path of the compressed copy (meaningful when {@link #isCompressed()}). */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /** Media type as in {@code FunctionOptions.TYPE_IMAGE}. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", cut=" + isCut + ", compressed=" + compressed + '}';
    }
}
