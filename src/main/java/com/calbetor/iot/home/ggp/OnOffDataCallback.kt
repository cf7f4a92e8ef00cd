/*
 * Renders one GGPSwitchData reading on the OnOffActivity screen. Each value goes through
 * NumberFormatter.trimZeros and is put into its string resource with String.format, so each
 * resource used here needs one placeholder for that string. The six limit values are written
 * twice, into a label and into the EditText beside it, so the inputs start from the device's
 * stored limits. A failure only shows the message and leaves the screen as it was.
 */
package com.calbetor.iot.home.ggp

import android.widget.EditText
import android.widget.TextView
import app.util.NumberFormatter
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.GGPSwitchData

class OnOffDataCallback(private val activity: OnOffActivity) : ResultObserver<GGPSwitchData>() {
    override fun onSuccess(result: GGPSwitchData?) {
        // A null result skips all updates, leaving the previous reading on screen.
        result?.let {
            activity.findViewById<TextView>(R.id.tv_voltage).text =
                String.format(
                    activity.resources.getString(R.string.onoff_voltage),
                    NumberFormatter.trimZeros(it.VOL)
                )
            // The field shown on tv_current is LEAK, not CUR; CUR goes to tv_road_current below.
            activity.findViewById<TextView>(R.id.tv_current).text =
                String.format(
                    activity.resources.getString(R.string.onoff_current),
                    NumberFormatter.trimZeros(it.LEAK)
                )
            // POW fills tv_power; its limit POW_L is a separate label and input pair further down.
            activity.findViewById<TextView>(R.id.tv_power).text =
                String.format(
                    activity.resources.getString(R.string.onoff_power),
                    NumberFormatter.trimZeros(it.POW)
                )
            // tv_oc shows the TEM field.
            activity.findViewById<TextView>(R.id.tv_oc).text =
                String.format(
                    activity.resources.getString(R.string.onoff_oc),
                    NumberFormatter.trimZeros(it.TEM)
                )
            activity.findViewById<TextView>(R.id.tv_road_current).text =
                String.format(
                    activity.resources.getString(R.string.onoff_road_current),
                    NumberFormatter.trimZeros(it.CUR)
                )
            // tv_electric shows the ENE field.
            activity.findViewById<TextView>(R.id.tv_electric).text =
                String.format(
                    activity.resources.getString(R.string.onoff_electric),
                    NumberFormatter.trimZeros(it.ENE)
                )
            activity.findViewById<TextView>(R.id.tv_vol_up).text =
                String.format(
                    activity.resources.getString(R.string.onoff_vol_up),
                    NumberFormatter.trimZeros(it.VOL_UP)
                )
            // The EditText gets the bare trimmed number without the resource text the label uses;
            // for example, if trimZeros returns 250 for VOL_UP, this input holds 250 while
            // tv_vol_up holds the formatted onoff_vol_up text.
            activity.findViewById<EditText>(R.id.et_vol_up).setText(
                NumberFormatter.trimZeros(
                    it.VOL_UP
                )
            )
            activity.findViewById<TextView>(R.id.tv_vol_low).text =
                String.format(
                    activity.resources.getString(R.string.onoff_vol_low),
                    NumberFormatter.trimZeros(it.VOL_LOW)
                )
            activity.findViewById<EditText>(R.id.et_vol_low).setText(
                NumberFormatter.trimZeros(
                    it.VOL_LOW
                )
            )
            // The label id is tv_lek_l while its input is et_leak_l; both carry LEAK_L.
            activity.findViewById<TextView>(R.id.tv_lek_l).text =
                String.format(
                    activity.resources.getString(R.string.onoff_lek_l),
                    NumberFormatter.trimZeros(it.LEAK_L)
                )
            activity.findViewById<EditText>(R.id.et_leak_l).setText(
                NumberFormatter.trimZeros(
                    it.LEAK_L
                )
            )
            activity.findViewById<TextView>(R.id.tv_pow_l).text =
                String.format(
                    activity.resources.getString(R.string.onoff_pow_l),
                    NumberFormatter.trimZeros(it.POW_L)
                )
            activity.findViewById<EditText>(R.id.et_pow_l).setText(
                NumberFormatter.trimZeros(
                    it.POW_L
                )
            )
            activity.findViewById<TextView>(R.id.tv_tem_l).text =
                String.format(
                    activity.resources.getString(R.string.onoff_tem_l),
                    NumberFormatter.trimZeros(it.TEM_L)
                )
            activity.findViewById<EditText>(R.id.et_tem_l).setText(
                NumberFormatter.trimZeros(
                    it.TEM_L
                )
            )
            activity.findViewById<TextView>(R.id.tv_modc_l).text =
                String.format(
                    activity.resources.getString(R.string.onoff_modc_l),
                    NumberFormatter.trimZeros(it.MODC_L)
                )
            activity.findViewById<EditText>(R.id.et_modc_l).setText(
                NumberFormatter.trimZeros(
                    it.MODC_L
                )
            )
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }
}
