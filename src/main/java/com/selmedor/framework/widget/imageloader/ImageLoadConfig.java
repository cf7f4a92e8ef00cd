/*
 * Read-only image load settings made by ImageLoadConfig.Builder: the URL, placeholder, error
 * resource and target ImageView.
 */
package com.selmedor.framework.widget.imageloader;

import android.widget.ImageView;

import com.doubo.framework.R;

public class ImageLoadConfig {

    private String url;
    private int placeholder;//预设图，这里保证默认一定有预设图
    private ImageView imageView;
    private int error;

    private ImageLoadConfig(Builder builder){

        this.url = builder.url;
        this.placeholder = builder.placeholder;
        this.imageView = builder.imageView;
        this.error = builder.error;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getError() {
        return error;
    }

    public static class Builder{
        /**
         * url starts as an empty string, not null.
         */
        private String url = "";
        /**
         * Builder has no placeholder setter, so every config gets R.drawable.default_img.
         */
        private int placeholder = R.drawable.default_img;
        /**
         * Field initializers run in order, so error starts as the placeholder id and stays that
         * way unless setError is called.
         */
        private int error = placeholder;
        private ImageView imageView = null;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setError(int error) {
            this.error = error;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageLoadConfig build(){
            return new ImageLoadConfig(this);
        }
    }
}
