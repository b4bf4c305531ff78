/*
 * Checks that the Safe Args argument and direction classes keep equals, hashCode and toString
 * working when values were never set. Each pair builds two objects by the same path: from an empty
 * Bundle, from an empty Builder, or from a direction with one value set. Every pair must be equal,
 * hash alike and print "null" for what was left out.
 */
package com.cyvolia.parentinghubdemo.other

import android.os.Bundle
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.view.ui.dialog.EditorContentDialogArgs
import com.cyvolia.parentinghubdemo.view.ui.fragments.UserDataFragmentArgs
import com.cyvolia.parentinghubdemo.view.ui.fragments.UsersFragmentDirections
import com.cyvolia.parentinghubdemo.view.ui.fragments.search.MainSearchFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The hand-kept Safe Args classes compare, hash and print when a value was never set. */
class NavArgsTest : AppTestBase() {

    @Test
    fun argumentsLeftUnsetCompareHashAndPrint() {
        val pairs = listOf(
            EditorContentDialogArgs.fromBundle(Bundle()) to EditorContentDialogArgs.fromBundle(Bundle()),
            UserDataFragmentArgs.Builder().build() to UserDataFragmentArgs.Builder().build(),
            UsersFragmentDirections.actionUsersHomeToNavigation().setProfileUsername("sari") to
                UsersFragmentDirections.actionUsersHomeToNavigation().setProfileUsername("sari"),
            MainSearchFragmentDirections.actionUserDetail().setProfileUsername("sari") to
                MainSearchFragmentDirections.actionUserDetail().setProfileUsername("sari"),
            MainSearchFragmentDirections.actionArticleDetail().setSlug("jadwal") to
                MainSearchFragmentDirections.actionArticleDetail().setSlug("jadwal"),
        )
        pairs.forEach { (a, b) ->
            assertEquals(a, b)
            assertEquals(a.hashCode(), b.hashCode())
            // An unset value is printed as null rather than causing an exception.
            assertTrue(a.toString().contains("null"))
        }
    }
}
