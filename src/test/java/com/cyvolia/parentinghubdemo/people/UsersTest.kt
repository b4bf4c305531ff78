/*
 * Exercises the users list opened from the home toolbar: listing, search, following from a row,
 * opening a profile, and paging through more users than one page holds. Views are looked up on the
 * home tab's nav host. Each search sets the field's text, then waits before the rows are read.
 */
package com.cyvolia.parentinghubdemo.people

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.stubs.server.User
import com.cyvolia.parentinghubdemo.utils.components.adapter.users.UsersListAdapter
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragment
import com.cyvolia.parentinghubdemo.view.ui.fragments.UsersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The users list and search. */
class UsersTest : PeopleBase() {
    private val home = R.id.nav_host_home

    /** Signs in as [username] and opens Pengguna from the home toolbar's menu. */
    private fun openUsers(username: String): RecyclerView {
        signedIn(username)
        nav = launch(NavigationHelper::class.java)
        // The menu is inflated after launch, so the item is waited for before it is triggered.
        waitFor("the home menu") { nav.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome).menu.findItem(R.id.menuUsersHome) != null }
        nav.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome).menu.performIdentifierAction(R.id.menuUsersHome, 0)
        waitForTop(UsersFragment::class.java, home)
        return view(R.id.rvListUser, home)
    }

    private fun search(text: String) {
        nav.findViewById<TextInputLayout>(R.id.textInputLayoutSearch).editText!!.setText(text)
        // Gives the search time to run before the list is read.
        idle(400)
    }

    /**
     * mapNotNull skips rows without a username view, so the tests check the row count as well as
     * the names.
     */
    private fun usernames(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<android.widget.TextView>(R.id.tvUsernameListUser)?.text?.toString() }

    @Test
    fun usersAreListedSearchedFollowedAndOpened() {
        val list = openUsers("budi")
        // The signed-in user is not listed; only the other three users show.
        waitFor("the users") { usernames(list).toSet() == setOf("rina", "sari", "dewi") }
        assertEquals(View.GONE, view<View>(R.id.materialTextViewUsersStatus, home).visibility)

        search("sar")
        waitFor("the search") { usernames(list) == listOf("sari") && rows(list).size == 1 }
        val row = rows(list).single()
        assertTrue(texts(row).toString(), "1 Followers" in texts(row))
        row.findViewById<View>(R.id.materialButtonFollow).performClick()
        waitFor("the follow") { server.state.follows(server.state.userByName("budi")!!.id, server.state.userByName("sari")!!.id) }
        // After the follow, the row's follower count goes from 1 to 2.
        waitFor("the count") { "2 Followers" in texts(rows(list).single()) }

        search("zzz")
        waitFor("the empty text") { view<View>(R.id.materialTextViewUsersStatus, home).visibility == View.VISIBLE }

        search("rina")
        waitFor("rina") { usernames(list) == listOf("rina") && rows(list).size == 1 }
        assertEquals(View.GONE, view<View>(R.id.materialTextViewUsersStatus, home).visibility)
        rows(list).single().performClick()
        waitForTop(ProfileFragment::class.java, home)
        waitFor("rina's profile") { text(R.id.materialTvNameProfile, home).startsWith("Rina") }
    }

    @Test
    fun pagingListsEveryUserOnce() {
        (1..12).forEach { server.state.users.add(User(server.state.nextId(), "extra$it", "Extra $it", "extra$it@example.com", null)) }
        val list = openUsers("budi")
        val adapter = list.adapter as UsersListAdapter
        // Calling rows inside the wait lays the list out tall, which binds later items and lets
        // further pages load.
        waitFor("all pages") { rows(list); (adapter.currentList?.size ?: 0) >= 15 }
        idle(500); rows(list); idle(500)
        val names = adapter.currentList!!.map { it.username }
        assertEquals(names.toString(), 15, names.size)
        // Fifteen distinct names means no page added a user twice.
        assertEquals(15, names.toSet().size)
    }
}
