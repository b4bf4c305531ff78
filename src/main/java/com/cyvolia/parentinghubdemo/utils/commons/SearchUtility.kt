/*
 * Saves search queries as one JSON string under "LastKeyedItem" in default shared preferences and
 * parses them back, falling back to an empty list.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchUtility {
    fun setNewQuery(context:Context, searchQueries: List<String> = emptyList()) {
        val prefs = getSharedPref(context).edit()
        // Overwrites the whole stored list, and the default argument stores "[]".
        prefs.putString("LastKeyedItem" , Gson().toJson(searchQueries))
        prefs.apply()
    }

    fun getQueries(context: Context):List<String>{
        return try {
            val name = object : TypeToken<List<String>>() {}.type
            // If the key is absent, Gson parses "" to null, the cast throws, and the catch returns
            // an empty list.
            Gson().fromJson(getSharedPref(context).getString("LastKeyedItem" , ""), name) as List<String>

        }catch (e:Exception){
            emptyList()
        }
    }

    companion object{
        fun getSharedPref(context:Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }
    }
}
