package com.cyvolia.parentinghubdemo.utils.services.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

class PermissionManager(context: Context) {

    private val sessionManager: SessionManager = SessionManager(context)
    /**
     * Below API 23 permissions are granted at install, so no runtime check is needed there.
     */
    private val isPostMarshmallow:Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    interface PermissionAskListener {
        /*
        * Callback to ask permission ONCE,and only ONCE,
        * Based on sessionStore
        * */
        fun onNeedPermission()

        /*
        * Callback once permissions had been granted
        * */
        fun onPermissionGranted()

        /*
        * Callback when permission has been previously denied
        * */
        fun onPermissionPreviouslyDenied()

        /*
        * Callback when permission has previously denied with never ask again
        * */
        fun onPermissionPreviouslyDeniedWithNeverAskAgain()
    }

    /**
     * True as soon as one listed permission is not granted; always false below API 23 or for an
     * empty list.
     */
    private fun shouldAskPermission(context: Context, permissions: ArrayList<String>): Boolean {
        for(permission in permissions){
            if(isPostMarshmallow && ActivityCompat.checkSelfPermission(context,permission) !=  PackageManager.PERMISSION_GRANTED){

                return true
            }
        }
        return false
    }

    /**
     * Walks the missing permissions of the list; the first one decides the single callback. The
     * context must be an Activity whenever a permission is missing.
     */
    fun checkPermission(context: Context, permissions: ArrayList<String>, listener: PermissionAskListener) {
        if(shouldAskPermission(context,permissions)){
            val size = permissions.size
            
            for(i in 0 until size){
                if(ActivityCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED) continue
                if(ActivityCompat.shouldShowRequestPermissionRationale((context as Activity), permissions[i])){
                    listener.onPermissionPreviouslyDenied()
                    return
                }
                else{
                    // The first request asks for the whole list, so it ends the walk.
                    if(sessionManager.isFirstTimeAskingPermission(permissions) == true){
                        sessionManager.firstTimeAskingPermission(permissions,false)
                        listener.onNeedPermission()
                        return
                    }
                    else{
                        listener.onPermissionPreviouslyDeniedWithNeverAskAgain()
                        return
                    }
                }
            }
        }
        else{
            listener.onPermissionGranted()
        }
    }
}
