/*
 * Only closes the dialog; with no state, one shared instance serves every dialog.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.DialogInterface

internal object LogoutDismissListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
    }

}
