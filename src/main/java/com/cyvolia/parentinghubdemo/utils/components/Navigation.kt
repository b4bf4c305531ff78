/*
 * Wraps NavController.navigate so that a null direction does nothing and any exception from
 * navigating is printed instead of thrown; the companion function only forwards to the extension.
 */
package com.cyvolia.parentinghubdemo.utils.components

import androidx.navigation.NavController
import androidx.navigation.NavDirections

class Navigation {

    companion object{
        fun NavController.navigateOrNull(
            navDirections: NavDirections? = null
        ){
            if (navDirections!= null) {
                try {
                    this.navigate(
                        navDirections
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Without JvmName this function would compile to the same JVM signature as the extension
         * above, and the two would clash.
         */
        @JvmName("navigateOrNullFrom")
        fun navigateOrNull(navController: NavController, navDirections: NavDirections? = null) =
            navController.navigateOrNull(navDirections)
    }

}
