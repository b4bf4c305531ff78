package com.cyvolia.parentinghubdemo.people

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import org.robolectric.shadows.ShadowDialog

/** What the people tests share: the main screen, the fragment on top of a tab, rows and dialogs. */
abstract class PeopleBase : AppTestBase() {
    lateinit var nav: NavigationHelper

    /** Signs in as [username], starts the main screen and taps the profile tab until the profile shows. */
    fun openMyProfile(username: String): NavigationHelper {
        signedIn(username)
        nav = launch(NavigationHelper::class.java)
        nav.findViewById<View>(R.id.navigation_profile).performClick()
        val name = server.state.userByName(username)!!.name
        waitFor("$username's profile") { text(R.id.materialTvNameProfile).startsWith(name) }
        return nav
    }

    /** The fragment on top of the tab whose nav host is [host]. */
    fun top(host: Int = R.id.nav_host_profile): Fragment =
        nav.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentById(host) }
            .childFragmentManager.fragments.last()

    fun <T : View> view(id: Int, host: Int = R.id.nav_host_profile): T = top(host).requireView().findViewById(id)

    fun text(id: Int, host: Int = R.id.nav_host_profile): String = view<TextView>(id, host).text.toString()

    /** Waits until the top of [host] is a [cls] with a view. */
    fun <T : Fragment> waitForTop(cls: Class<T>, host: Int = R.id.nav_host_profile): T {
        waitFor(cls.simpleName) { cls.isInstance(top(host)) && top(host).view != null }
        return cls.cast(top(host))!!
    }

    /** The child page of UserDataFragment of type [cls], once its view exists. */
    fun <T : Fragment> page(parent: Fragment, cls: Class<T>): T {
        try {
            waitFor(cls.simpleName) { parent.childFragmentManager.fragments.any { cls.isInstance(it) && it.view != null } }
        } catch (e: AssertionError) {
            val pager = parent.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.ViewPagerUserData)
            throw AssertionError("${e.message}: item ${pager.currentItem} ${pager.width}x${pager.height} ${parent.childFragmentManager.fragments}")
        }
        return cls.cast(parent.childFragmentManager.fragments.first { cls.isInstance(it) })!!
    }

    /** The rows a list shows, laid out at the screen size. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun rowTexts(list: RecyclerView): List<List<String>> = rows(list).map { texts(it) }

    fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** What a pull on [layout] does: the spinner shows and its listener runs. */
    fun pull(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
