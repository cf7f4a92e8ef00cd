/*
 * Loads images from a URL into an ImageView through Glide. It can use the default placeholder and
 * error drawable, a caller-chosen placeholder, or rounded corners. The public methods only
 * delegate to private loaders. Each loader returns without loading when context is null, or when
 * it is an Activity that is finishing or destroyed. Each request keeps memory caching on and
 * stores only the fetched source data on disk, so rounded corners are recomputed from that cached
 * data.
 */
package com.calbetor.iot.common.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selmedor.framework.widget.imageloader.GlideApp
import com.selmedor.framework.widget.imageloader.RoundCornersTransformation
import com.calbetor.iot.R
import app.util.DensityUtils
import app.util.Logger

/**
 * 图片加载器
 */
object ImageLoadUtils {

    private val TAG = "ImageLoadUtils"

    fun getTag(): String {
        return TAG
    }

    /**
     * 默认线程加载图片
     */
    private fun loadImageDefault(context: Context?, url: String?, imageView: ImageView) {
        if (context == null) return
        //TODO:  这里如果context非Activity的Context如何处理
        if (context is Activity) {
            // Glide rejects loads for a destroyed Activity, so stop before GlideApp.with;
            // non-Activity contexts go straight through.
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }
        Logger.log(TAG, "加载图片===" + url)
        GlideApp.with(context)
            .load(url)
            .skipMemoryCache(false)
            .placeholder(R.drawable.default_img)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .error(R.drawable.default_img)
            .into(imageView)
    }

    /**
     * 默认线程加载图片
     */
    private fun loadPlaceholderImage(
        context: Context?,
        url: String?,
        imageView: ImageView,
        defaultImg: Int
    ) {
        if (context == null) return
        //TODO:  这里如果context非Activity的Context如何处理
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }
        Logger.log(TAG, "加载图片===" + url)
        // A defaultImg of 0 or less is treated as unset and falls back to R.drawable.default_img,
        // for both the placeholder and the error image.
        GlideApp.with(context)
            .load(url)
            .skipMemoryCache(false)
            .placeholder(if (defaultImg > 0) defaultImg else R.drawable.default_img)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .error(if (defaultImg > 0) defaultImg else R.drawable.default_img)
            .into(imageView)
    }

    /**
     * 加载圆角图
     */
    private fun loadCornerImage(
        context: Context?,
        url: String?,
        corner: Int,
        imageView: ImageView
    ) {
        if (context == null) return
        //TODO:  这里如果context非Activity的Context如何处理
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }
        Logger.log(TAG, "加载图片===" + url)
        // The corner value goes through DensityUtils.dp2px, and the result is used as the radius
        // for all four corners.
        val px = DensityUtils.dp2px(context, corner)
        val transformation =
            RoundCornersTransformation(context, px, RoundCornersTransformation.CornerType.ALL)
        // Rounding applies only to the decoded image, so the placeholder and error drawables
        // appear unrounded.
        GlideApp.with(context)
            .load(url)
            .skipMemoryCache(false)
            .placeholder(R.drawable.default_img)
            .transform(transformation)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .error(R.drawable.default_img)
            .into(imageView)
    }

    /**
     * 默认加载图片
     */
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        loadImageDefault(context, url, imageView)
    }

    /**
     * 默认加载图片，且可以控制缺省图
     */
    fun loadImageWithPlaceholder(
        context: Context?,
        url: String?,
        imageView: ImageView,
        defaultImg: Int
    ) {
        loadPlaceholderImage(context, url, imageView, defaultImg)
    }

    fun loadRoundedImage(context: Context?, url: String?, corner: Int, imageView: ImageView) {
        loadCornerImage(context, url, corner, imageView)
    }

    /**
     * 默认加载用户头像图片
     */
    fun loadHeadImage(context: Context?, url: String?, imageView: ImageView) {
        // Avatars use R.mipmap.default_head as both placeholder and error image; as a resource id
        // it is positive, so the fallback branch is not taken.
        loadPlaceholderImage(context, url, imageView, R.mipmap.default_head)
    }
}
