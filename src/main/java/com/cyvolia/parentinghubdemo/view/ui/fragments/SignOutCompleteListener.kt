/*
 * Receives a Play services task's completion and ignores it, success or failure alike.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object SignOutCompleteListener: OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {}

}
