/*
 * Stores and reads a single login-status string under "DEFAULT_LOG" in the app's default shared
 * preferences.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class StoreLoginStatus {
    fun setLoggedStatus(context:Context, status:String?){
        val prefs = getStoredLoginStatus(context).edit()
        // A null status removes the key, so getLoggedStatus then returns "".
        prefs.putString("DEFAULT_LOG" , status)
        // apply() saves to disk in the background.
        prefs.apply()
    }

    fun getLoggedStatus(context:Context) :String?{
        val prefs = getStoredLoginStatus(context)
        return prefs.getString("DEFAULT_LOG" , "")
    }

    companion object{
        fun getStoredLoginStatus(context:Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }
    }
}
