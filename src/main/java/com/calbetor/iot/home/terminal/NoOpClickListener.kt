/*
 * Does nothing on click; ToggleStatusClickListener passes it as the dialog's first button.
 */
package com.calbetor.iot.home.terminal

import android.view.View

internal object NoOpClickListener : View.OnClickListener{
    override fun onClick(v: View?){
         //空实现
    }
}
