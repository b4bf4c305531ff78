/*
 * Remembers, per permission name, whether it has yet to be requested, in the private
 * "sessionStore" preferences file, where a missing key reads as true. Each write opens an editor
 * lazily through doEdit and ends with doCommit, which commits synchronously and clears the editor
 * so the next write starts fresh.
 */
package com.cyvolia.parentinghubdemo.utils.services.permissions

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {

    private val sharedPreferences: SharedPreferences?
    private val sessionStore:String ="sessionStore"
    private var sharedEditor: SharedPreferences.Editor? = null

    init {
        sharedPreferences = context.getSharedPreferences(sessionStore, Context.MODE_PRIVATE)
    }

    fun firstTimeAskingPermission(permissions: ArrayList<String>, isFirstTime:Boolean){
        for(permission in permissions){
            // Each permission gets its own editor and synchronous commit.
            doEdit()
            sharedEditor?.putBoolean(permission,isFirstTime)
            doCommit()
        }
    }

    // Only the first permission of the list is looked up
    fun isFirstTimeAskingPermission(permissions:ArrayList<String>):Boolean?{
        for(permission in permissions){
            return sharedPreferences?.getBoolean(permission,true)
        }
        // An empty list reports false, as if already asked.
        return false
    }

    @SuppressLint("CommitPrefEdits")
    private fun doEdit(){
        if(sharedEditor == null){
            sharedEditor = sharedPreferences?.edit()
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun doCommit(){
        sharedEditor?.apply {
            sharedEditor?.commit()
            sharedEditor = null
        }
    }
}
