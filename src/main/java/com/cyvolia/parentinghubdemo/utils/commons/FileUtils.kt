package com.cyvolia.parentinghubdemo.utils.commons

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

class FileUtils {
    companion object {
        /**
         * A file Uri gives its own file. Any other Uri is copied into the cache folder under its
         * last path segment; null when it cannot be opened.
         */
        fun getFile(context: Context, uri: Uri?): File? {
            if (uri == null) return null
            if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
                return uri.path?.let { File(it) }
            }
            val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "file")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            return file
        }
    }
}
