/*
 * Shows a dialog for editing a name. newInstance packs a title and the current name into the
 * arguments bundle, and initView reads them back into the title text and the edit field, whose
 * views are bound by id through @BindView. About 200 ms after the activity is created, a focus
 * runnable is posted. Confirm and close each go to a listener holding this dialog, and the result
 * reaches the caller through the NameChangeListener set with setNameListener.
 */
package com.calbetor.iot.common.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import inject.BindView
import com.selmedor.framework.base.BaseDialogFragment
import com.calbetor.iot.R

class EditNameDialog : BaseDialogFragment() {
    companion object {
        /**
         * The keys "title" and "name" must match the ones initView reads.
         */
        fun newInstance(title: String, name: String): EditNameDialog {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("name", name)
            val dialog =
                EditNameDialog()
            dialog.setArguments(bundle)
            return dialog
        }
    }

    @BindView(id = R.id.tv_title)
    private lateinit var tvTitle: TextView

    @BindView(id = R.id.et_name)
    internal lateinit var etName: EditText

    @BindView(id = R.id.btn_ok)
    private lateinit var btnOk: Button

    @BindView(id = R.id.iv_close)
    private lateinit var ivClose: ImageView

    private lateinit var title: String
    private lateinit var name: String
    internal lateinit var listener: NameChangeListener

    override fun getContentView(): Int {
        return R.layout.dialog_edit_name
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        handler.postDelayed(
            EditNameFocusRunnable(this@EditNameDialog),
            200
        )
    }

    override fun initData() {

    }

     fun setNameListener(listener: NameChangeListener): EditNameDialog {
        this.listener = listener
        return this
    }

    override fun initView(view: View) {
        // Without arguments, title and name stay uninitialized and the views keep their layout
        // contents.
        if (arguments != null) {
            title = arguments!!.getString("title")
            name = arguments!!.getString("name")
            tvTitle.text = title
            etName.setText(name)
        }


        btnOk.setOnClickListener(EditNameDialogConfirmListener(this@EditNameDialog))

        ivClose.setOnClickListener(EditNameDialogCancelListener(this@EditNameDialog))
    }

    interface NameChangeListener {
        fun onNameChanged(name: String)
    }
}
