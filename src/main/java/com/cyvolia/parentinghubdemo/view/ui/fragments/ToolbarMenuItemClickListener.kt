/*
 * Wraps a Kotlin lambda as a Toolbar menu click listener, returning the lambda's result for each
 * clicked item.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

/** Adapts a Kotlin function to [Toolbar.OnMenuItemClickListener]. */
class ToolbarMenuItemClickListener(private val function: (MenuItem) -> Boolean) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean  = function.invoke(item)
}
