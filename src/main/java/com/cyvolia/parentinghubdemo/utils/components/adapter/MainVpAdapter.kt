/*
 * Supplies the two auth pages to a ViewPager, sign-in at position 0 and sign-up at 1, with
 * matching titles, and only the page in view is resumed.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cyvolia.parentinghubdemo.view.auth.SignInFragment
import com.cyvolia.parentinghubdemo.view.auth.SignUpFragment

class MainVpAdapter(fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Both fragments are created once with the adapter, and the same instance is returned for its
     * position each time.
     */
    private val pages = listOf<Fragment>(
        SignInFragment(),
        SignUpFragment()
    )

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> "Sign In"
            1 -> "Sign Up"
            else -> "Not Found"
        }
    }

}
