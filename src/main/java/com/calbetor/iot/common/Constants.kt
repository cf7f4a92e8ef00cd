/*
 * Shared constants in a companion object: directory names, a title key and a request code.
 */
package com.calbetor.iot.common

class Constants {

    companion object {
        const val PICTURE_DIR = "DCIM/YunJiChao"
        const val IMAGE_CACHE_DIR = "YunJiChaoImageCache"
        const val LOG_DIR = "FenLaiLog"
        const val KEY_TITLE="title"
        const val REQUEST_CODE = 10000
    }

}
