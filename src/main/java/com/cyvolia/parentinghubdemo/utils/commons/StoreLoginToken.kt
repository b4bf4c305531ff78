/*
 * Keeps a username and an access token as strings under "USERNAME_KEY" and "ACCESS_TOKEN". Both
 * companion accessors return the same default shared preferences, so these keys share storage with
 * the other preference keys in this package.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class StoreLoginToken {

    fun setUsername(context:Context, username:String?){
        val prefs = getStoredUsername(context).edit()
        // Passing null removes the key, after which getUsername returns "".
        prefs.putString("USERNAME_KEY" , username)
        prefs.apply()
    }

    fun getUsername(context:Context) :String?{
        val prefs = getStoredUsername(context)
        return prefs.getString("USERNAME_KEY" , "")
    }

    fun setToken(context:Context, token:String?){
        val prefs = getStoredLoginToken(context).edit()
        // As with the username, a null token removes the key, so getToken falls back to "".
        prefs.putString("ACCESS_TOKEN" , token)
        prefs.apply()
    }

    fun getToken(context:Context) :String?{
        val prefs = getStoredLoginToken(context)
        return prefs.getString("ACCESS_TOKEN" , "")
    }

    companion object{
        fun getStoredLoginToken(context:Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        fun getStoredUsername(context:Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }
    }
}
