/*
 * Receives the picker's single-image result and stores it as the edit screen's selection and
 * headPath. It then previews the image in iv_head and starts the upload.
 */
package com.calbetor.iot.mine.activity

import app.util.Logger
import com.luck.picture.lib.model.PictureConfig
import com.yalantis.ucrop.entity.LocalMedia
import com.calbetor.iot.common.util.ImageLoadUtils
import kotlinx.android.synthetic.main.activity_edit_user.*

class PictureSelectListener(internal val activity: EditUserInfoActivity) : PictureConfig.OnSelectResultCallback {

    override fun onSelectSuccess(list: List<LocalMedia>?) {

    }

    override fun onSelectSuccess(media: LocalMedia?) {
        if (media != null) {
            // Clearing before adding keeps the shared selection at exactly one item.
            activity.selectMedia.clear()
            activity.selectMedia.add(media)
            var path = ""
            // A cropped but uncompressed image uses the cut path. Any compressed image uses the
            // compress path, because the second condition is true whenever isCompressed is.
            // Anything else uses the original path.
            path = if (media.isCut && !media.isCompressed) {
                // 裁剪过
                media.getCutPath()
            } else if (media.isCompressed || media.isCut && media.isCompressed) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath()
                Logger.log("dev", "压缩成功---$path")
                path
            } else {
                // 原图
                media.getPath()
            }
            // Must be set before uploadHeadPic, which reads headPath to encode the file.
            activity.headPath = path
            Logger.log("dev", "headPath===" + activity.headPath)
            ImageLoadUtils.loadImage(activity, path, activity.iv_head)
            // The upload starts right after the preview, with headPath already set.
            activity.uploadHeadPic()
        }
    }

}
