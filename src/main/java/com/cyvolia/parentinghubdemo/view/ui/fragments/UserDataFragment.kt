/*
 * Hosts a profile screen with five tabbed pages in a ViewPager2: followers, following, articles,
 * reviews and commented articles. It reads the username, a starting tab index and an isFromHome
 * flag from its navigation arguments; child pages read the same bundle through parentFragment.
 * After the pager gets its adapter, a TabLayoutMediator labels each tab by position. The requested
 * tab is then selected, and the pager is moved to it after a delay. Finally one of the host
 * activity's toolbars is restyled, chosen by isFromHome.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.setPadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyvolia.parentinghubdemo.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserDataFragment : Fragment(R.layout.fragment_user_data) {

    var username: String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val username = UserDataFragmentArgs.fromBundle(arguments as Bundle)
        this.username = username.usernameProfile.toString()

        requireView().findViewById<ViewPager2>(R.id.ViewPagerUserData).apply {
            // Because the adapter is bound to this fragment, each page is a child fragment, and
            // that is what lets a page like UserArticlesFragment reach these arguments through
            // parentFragment.
            adapter = object : FragmentStateAdapter(this@UserDataFragment) {
                // The count of 5 must match the cases below and the tab labels; position 4 and
                // above fall to CommentedArticleFragment.
                override fun getItemCount() = 5
                override fun createFragment(position: Int) = when (position) {
                    0 -> FollowersListFragment()
                    1 -> FollowingListFragment()
                    2 -> UserArticlesFragment()
                    3 -> ReviewListFragment()
                    else -> CommentedArticleFragment()
                }
            }
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1
        }

        // attach must run after the pager has its adapter, since the mediator throws if none is
        // set.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.MaterialTabLayoutUserData),
            requireView().findViewById<ViewPager2>(R.id.ViewPagerUserData)) { tab, position ->
            when (position) {
                // Labels follow the same position order as createFragment.
                0 -> {
                    tab.text = "Pengikut"
                }
                1 -> {
                    tab.text = "Mengikuti"
                }
                2 -> {
                    tab.text = "Artikel"
                }
                3 -> {
                    tab.text = "Ulasan"
                }
                else -> {
                    tab.text = "Komentar"
                }

            }
        }.attach()


        // getTabAt returns null for an index outside 0 to 4, for example 7, and in that case
        // select is skipped.
        val moveToTabNum = UserDataFragmentArgs.fromBundle(arguments as Bundle).tabIndexProfile
        requireView().findViewById<TabLayout>(R.id.MaterialTabLayoutUserData).getTabAt(moveToTabNum)
            ?.select()

        // Move the pager to the requested tab after a short delay: the tab's smooth scroll above
        // stops while the pager has no pages laid out yet, so this one jumps.
        MainScope().launch {
            // Nothing moves if the view is gone when the delay ends.
            delay(200)
            // ViewPager2 clamps the index to the adapter range, so 7 would land on page 4.
            view?.findViewById<ViewPager2>(R.id.ViewPagerUserData)?.setCurrentItem(
                moveToTabNum, false
            )
        }


        setToolbarProperties()
    }

    /**
     * Picks the toolbar by isFromHome, and both branches style it the same way: no padding, no
     * elevation, no logo, and the profile username as the title. If the activity lacks that
     * toolbar, the safe call does nothing.
     */
    private fun setToolbarProperties(){
        val fragmentArgument = UserDataFragmentArgs.fromBundle(arguments as Bundle)
        if (fragmentArgument.isFromHome){
            activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.apply {
                setPadding(0)
                elevation = 0f
                logo = null
                title = UserDataFragmentArgs.fromBundle(arguments as Bundle).usernameProfile
            }
        }else{
            activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarProfile)?.apply {
                setPadding(0)
                elevation = 0f
                logo = null
                title = UserDataFragmentArgs.fromBundle(arguments as Bundle).usernameProfile
            }
        }



    }

}
