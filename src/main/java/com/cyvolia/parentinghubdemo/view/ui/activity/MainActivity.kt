/*
 * Sets up the main screen as a tabbed view pager. When the activity is launched with a non-empty
 * hasLogin extra, it shows that text in a snackbar.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.os.Bundle
import android.view.WindowManager
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.base.BaseActivity
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.MainVpAdapter
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Vp_Main.adapter = MainVpAdapter(this.supportFragmentManager)
        MaterialTabLayout.setupWithViewPager(Vp_Main)
        // A missing extra becomes an empty string, so no snackbar is shown.
        val fromIntent = intent?.getStringExtra("hasLogin") ?: ""
        if (fromIntent.isNotEmpty()) {
            val utils = Utils()
            utils.showSnackBar(Vp_Main, fromIntent, 0)
        }

        // Resizes the window when the soft keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
