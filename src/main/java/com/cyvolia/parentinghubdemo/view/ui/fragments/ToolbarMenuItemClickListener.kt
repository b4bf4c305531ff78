package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

/** Adapts a Kotlin function to [Toolbar.OnMenuItemClickListener]. */
class ToolbarMenuItemClickListener(private val function: (MenuItem?) -> Boolean) :
    Toolbar.OnMenuItemClickListener {
    /**
     * item may be null; the returned Boolean tells the toolbar whether the click was handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return function.invoke(item)
    }
}
