package com.calbetor.iot.mine.activity

import android.content.Intent
import android.view.View
import kotlin.jvm.internal.Ref

class FqaPosition7Listener(private val activity: FQAListActivity, private val intentRef: Ref.ObjectRef<Any>) : View.OnClickListener {
    /**
     * Writes pos 7 into the shared intent, replacing any earlier pos value.
     */
    override fun onClick(v: View?) {
        (intentRef.element as Intent).putExtra("pos", 7)
        activity.startActivity(intentRef.element as Intent)
    }
}
