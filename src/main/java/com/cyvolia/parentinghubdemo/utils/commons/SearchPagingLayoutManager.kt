/*
 * A vertical LinearLayoutManager with nothing added or overridden.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class SearchPagingLayoutManager(context: Context?) : LinearLayoutManager(context)
