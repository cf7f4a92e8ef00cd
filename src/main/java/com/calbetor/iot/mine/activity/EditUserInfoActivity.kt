/*
 * Edits the logged-in user's avatar and name. A picked image reaches PictureSelectListener, which
 * sets headPath and calls uploadHeadPic, so the avatar uploads as soon as it is chosen. The name
 * is saved only when leaving: onBackPressed compares the field with the name cached in initData.
 * If the name differs, it is sent through UserService and SaveNameCallback closes the screen.
 */
package com.calbetor.iot.mine.activity

import android.text.TextUtils
import app.core.base.util.file.FileEncoder
import com.luck.picture.lib.model.FunctionOptions
import com.luck.picture.lib.model.PictureConfig
import com.yalantis.ucrop.entity.LocalMedia
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.api2.UserService
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.util.ImageLoadUtils
import kotlinx.android.synthetic.main.activity_edit_user.*

/**
 * 个人信息编辑
 */
class EditUserInfoActivity : BaseActivity() {

    override fun initView() {
        my_titlebar.setOnLeftClickListener(BackClickListener(this))
        ll_head.setOnClickListener(ChooseHeadClickListener(this))
    }

    // Shared with PictureSelectListener, which replaces its contents with the single chosen item,
    // and handed to the picker as its current selection.
    internal var selectMedia: ArrayList<LocalMedia> = ArrayList()

    internal fun choiseImages() {
        val options = FunctionOptions.Builder()
                .setType(1)
                .setEnableCrop(true)
                .setCompress(true)
                .setShowCamera(true)
                .setMaxSelectNum(1)
                .setSelectMode(2)
                .setCheckNumMode(true)
                .setEnablePreview(false)
                .setPreviewVideo(false)
                .setCircularCut(false)
                .setCompressQuality(100)
                .setImageSpanCount(3)
                .setSelectMedia(selectMedia)
                .setCropMode(1)
                .setCropW(0)
                .setCropH(0)
                .create()
        // The options go into the shared PictureConfig instance, so init must come before
        // openPhoto on that same instance.
        PictureConfig.getInstance().init(options)
        PictureConfig.getInstance().openPhoto(this@EditUserInfoActivity, PictureSelectListener(this@EditUserInfoActivity))
    }

    override fun initData() {
        ImageLoadUtils.loadHeadImage(this, AppCacheInfo.getLoginUser().headPic, iv_head)
        // Cached so that onBackPressed can tell whether the name was edited.
        oldName = AppCacheInfo.getLoginUser().name
        et_name.setText(oldName)
    }

    override fun getContentView(): Int {
        return R.layout.activity_edit_user
    }

    // Lets HeadPicUploadCallback log with the base class's tag
    internal val logTag: String
        get() = TAG

    internal var headPath = ""
    private var oldName = ""

    override fun onBackPressed() {
        val editUser = et_name.getText().toString()
        // An empty or unchanged name closes the screen at once, so clearing the field discards the
        // edit rather than saving a blank name.
        if (TextUtils.isEmpty(editUser) || editUser.equals(oldName)) {
            finish()
        } else {
            showLoading("保存中...")
            val map = LinkedHashMap<String, Any>()
            map.put("name", editUser)
            UserService.updateUser(map, SaveNameCallback(this@EditUserInfoActivity, editUser))
        }

    }


    fun uploadHeadPic() {
        // Encodes the file at headPath as the upload payload, and it is called only after
        // PictureSelectListener has set that path.
        val data = FileEncoder.encode(headPath)
        SystemApi.uploadImage(data, HeadPicUploadCallback(this, this))
    }
}
