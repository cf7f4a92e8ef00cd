/*
 * Stand-in for PictureSelector (com.luck.picture.lib.model.FunctionOptions): the picker's options
 * and their builder, written for this project.
 */
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the picker is asked for. The stand-in picker ({@link PictureConfig}) honours the media
 * type, the select mode and the maximum count; the crop, compress and display options are kept
 * but have no effect (no cropped or compressed copy is made).
 */
public class FunctionOptions {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int SELECT_MODE_MULTIPLE = 1;
    public static final int SELECT_MODE_SINGLE = 2;

    private final int type;
    private final int maxSelectNum;
    private final int selectMode;
    private final boolean enableCrop;
    private final boolean compress;
    private final int compressQuality;
    private final boolean showCamera;
    private final boolean enablePreview;
    private final boolean previewVideo;
    private final boolean checkNumMode;
    private final boolean circularCut;
    private final int imageSpanCount;
    private final int cropMode;
    private final int cropW;
    private final int cropH;
    private final List<LocalMedia> selectMedia;

    private FunctionOptions(Builder b) {
        type = b.type;
        maxSelectNum = b.maxSelectNum;
        selectMode = b.selectMode;
        enableCrop = b.enableCrop;
        compress = b.compress;
        compressQuality = b.compressQuality;
        showCamera = b.showCamera;
        enablePreview = b.enablePreview;
        previewVideo = b.previewVideo;
        checkNumMode = b.checkNumMode;
        circularCut = b.circularCut;
        imageSpanCount = b.imageSpanCount;
        cropMode = b.cropMode;
        cropW = b.cropW;
        cropH = b.cropH;
        selectMedia = Collections.unmodifiableList(new ArrayList<LocalMedia>(b.selectMedia));
    }

    public int getType() { return type; }
    public int getMaxSelectNum() { return maxSelectNum; }
    public int getSelectMode() { return selectMode; }
    public boolean isEnableCrop() { return enableCrop; }
    public boolean isCompress() { return compress; }
    public int getCompressQuality() { return compressQuality; }
    public boolean isShowCamera() { return showCamera; }
    public boolean isEnablePreview() { return enablePreview; }
    public boolean isPreviewVideo() { return previewVideo; }
    public boolean isCheckNumMode() { return checkNumMode; }
    public boolean isCircularCut() { return circularCut; }
    public int getImageSpanCount() { return imageSpanCount; }
    public int getCropMode() { return cropMode; }
    public int getCropW() { return cropW; }
    public int getCropH() { return cropH; }
    /** The media already picked, handed in so the picker can show them ticked. */
    public List<LocalMedia> getSelectMedia() { return selectMedia; }

    /** Builds {@link FunctionOptions}; every setter returns the builder. */
    public static class Builder {
        private int type = TYPE_IMAGE;
        private int maxSelectNum = 9;
        private int selectMode = SELECT_MODE_MULTIPLE;
        private boolean enableCrop;
        private boolean compress;
        private int compressQuality = 100;
        private boolean showCamera = true;
        private boolean enablePreview = true;
        private boolean previewVideo;
        private boolean checkNumMode;
        private boolean circularCut;
        private int imageSpanCount = 4;
        private int cropMode;
        private int cropW;
        private int cropH;
        private List<LocalMedia> selectMedia = new ArrayList<LocalMedia>();

        public Builder() {
        }

        /** {@link #TYPE_IMAGE} or {@link #TYPE_VIDEO}. */
        public Builder setType(int type) { this.type = type; return this; }

        /** At most this many items (multiple mode). */
        public Builder setMaxSelectNum(int maxSelectNum) { this.maxSelectNum = maxSelectNum; return this; }

        /** {@link #SELECT_MODE_SINGLE} or {@link #SELECT_MODE_MULTIPLE}. */
        public Builder setSelectMode(int selectMode) { this.selectMode = selectMode; return this; }

        public Builder setEnableCrop(boolean enableCrop) { this.enableCrop = enableCrop; return this; }

        public Builder setCompress(boolean compress) { this.compress = compress; return this; }

        /** JPEG quality of the compressed copy, 0-100. */
        public Builder setCompressQuality(int compressQuality) { this.compressQuality = compressQuality; return this; }

        public Builder setShowCamera(boolean showCamera) { this.showCamera = showCamera; return this; }

        public Builder setEnablePreview(boolean enablePreview) { this.enablePreview = enablePreview; return this; }

        public Builder setPreviewVideo(boolean previewVideo) { this.previewVideo = previewVideo; return this; }

        public Builder setCheckNumMode(boolean checkNumMode) { this.checkNumMode = checkNumMode; return this; }

        public Builder setCircularCut(boolean circularCut) { this.circularCut = circularCut; return this; }

        /** Columns of the picker's grid. */
        public Builder setImageSpanCount(int imageSpanCount) { this.imageSpanCount = imageSpanCount; return this; }

        /** Crop aspect mode. */
        public Builder setCropMode(int cropMode) { this.cropMode = cropMode; return this; }

        /** Width of the cropped picture in pixels (0 = as cut). */
        public Builder setCropW(int cropW) { this.cropW = cropW; return this; }

        /** Height of the cropped picture in pixels (0 = as cut). */
        public Builder setCropH(int cropH) { this.cropH = cropH; return this; }

        /** The media already picked. */
        public Builder setSelectMedia(List<LocalMedia> selectMedia) {
            this.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
            return this;
        }

        public FunctionOptions create() {
            return new FunctionOptions(this);
        }
    }
}
