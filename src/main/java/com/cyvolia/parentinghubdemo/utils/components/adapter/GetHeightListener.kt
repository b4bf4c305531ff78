/*
 * Single-method callback whose itemHeight receives its value as a String.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

interface GetHeightListener {
    fun itemHeight(data: String)
}
