/*
 * Builds Glide's disk cache in a folder under the external storage root, named by the module's
 * imageCacheDir and capped at 262144000 bytes. If storage is not mounted, it returns null instead
 * of a cache.
 */
package com.selmedor.framework.widget.imageloader;

import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

class ExternalDiskCacheFactory implements DiskCache.Factory {

    final MyAppGlideModule module;

    ExternalDiskCacheFactory(MyAppGlideModule module) {
        this.module = module;
    }

    @Override
    public DiskCache build() {

        String state = Environment.getExternalStorageState();
        File externalCacheDir = null;
        // Only MEDIA_MOUNTED counts, so a read-only mount also leaves the directory null.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            externalCacheDir = Environment.getExternalStorageDirectory();
        }
        // Without external storage Glide runs without a disk cache.
        if (externalCacheDir == null) {
            return null;
        }
        File cacheDir = new File(externalCacheDir+ File.separator + module.imageCacheDir);
        if (!cacheDir.exists()){
            cacheDir.mkdir();
        }

        // 磁盘缓存上限 250 MB
        return DiskLruCacheWrapper.create(cacheDir, 262144000L);
    }
}
