package com.calbetor.iot.mine.activity

import android.content.Intent
import android.view.View
import kotlin.jvm.internal.Ref

class FqaPosition3Listener(private val activity: FQAListActivity, private val intentRef: Ref.ObjectRef<Any>) : View.OnClickListener {
    /**
     * Writes pos 3 into the shared intent, replacing any earlier pos value.
     */
    override fun onClick(v: View?) {
        (intentRef.element as Intent).putExtra("pos", 3)
        activity.startActivity(intentRef.element as Intent)
    }
}
