/*
 * Adapts a Kotlin lambda to the toolbar's menu-click interface and returns the lambda's result. A
 * null item throws.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

class HomeFragmentMenuItemClickListener(private val function: (MenuItem) -> Boolean) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean = function(item!!)
}
