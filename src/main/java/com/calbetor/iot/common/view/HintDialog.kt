/*
 * Shows a message dialog whose single button closes it, and in warning mode loops a sound loaded
 * from the app assets. newInstance packs the message, button text and warning flag into the
 * fragment arguments, and initView reads them back, so the dialog is meant to be built through
 * newInstance. Playback starts in the SoundPool load-complete callback, and onDestroy stops the
 * stream id saved there.
 */
package com.calbetor.iot.common.view

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selmedor.framework.base.BaseDialogFragment
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.dialog_hint.*

class HintDialog : BaseDialogFragment() {

    // Overwritten from the arguments in initView whenever arguments are set.
    var isWran = false
    private var soundPool: SoundPool? = null
    private var soundId = 0
    // Zero until the load callback starts playback; onDestroy stops whatever id is stored here.
    private var streamId = 0

    companion object {
        fun newInstance(msg: String, okStr: String, isWran: Boolean): HintDialog {
            val args = Bundle()
            args.putString("msg", msg)
            args.putString("okStr", okStr)
            args.putBoolean("isWran", isWran)
            val dialog = HintDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onDestroy() {
        soundPool?.stop(streamId)
        super.onDestroy()
    }

    override fun getContentView(): Int = R.layout.dialog_hint

    override fun initView(view: View?) {
        arguments?.let {
            val msg = it.getString("msg")
            val ok = it.getString("okStr")
            isWran = it.getBoolean("isWran", false)
            tv_msg.text = msg
            // An empty or missing button text keeps the label from the layout.
            if (!TextUtils.isEmpty(ok)) {
                tv_ok.text = ok
            }
        }
        tv_ok.setOnClickListener { dismissSafely() }
        if (isWran) {
            // SoundPool.Builder exists only from API 21, so older versions use the deprecated
            // constructor with one stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val builder = SoundPool.Builder()
                builder.setMaxStreams(1)
                val attributesBuilder = AudioAttributes.Builder()
                attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
                builder.setAudioAttributes(attributesBuilder.build())
                soundPool = builder.build()
            } else {
                soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
            }
            val assetFileDescriptor = activity!!.assets.openFd("wran.mp3")
            soundId = soundPool!!.load(assetFileDescriptor, 1)
            // Once loaded, the warning sound loops until the dialog is destroyed
            soundPool!!.setOnLoadCompleteListener { soundPool, _, status ->
                if (status == 0) {
                    // Loop count -1 repeats without end; volume is 1.0 on both channels, priority
                    // 1, normal rate.
                    streamId = soundPool.play(soundId, 1.0f, 1.0f, 1, -1, 1.0f)
                }
            }
        }
    }

    override fun initData() {

    }
}
