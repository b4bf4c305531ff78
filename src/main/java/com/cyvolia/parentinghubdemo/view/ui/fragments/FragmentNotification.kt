/*
 * Hosts two notification pages in a ViewPager2 linked to a tab strip. While it is shown, it hides
 * the host activity's bottom navigation and centre floating button and sets the toolbar elevation
 * to zero. Position 0 builds FragmentAllNotification and any other position builds
 * FragmentActivityNotification. The tab labels follow the same 0-or-else split, so both mappings
 * must change together.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.bottomNavigation.FabBottomNavigationView

class FragmentNotification : Fragment(R.layout.fragment_notification) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe calls mean a missing activity or missing view is skipped silently instead of
        // throwing.
        activity?.findViewById<FabBottomNavigationView>(R.id.nav_view)?.visibility = View.GONE
        activity?.findViewById<FloatingActionButton>(R.id.floatingActionCenter)?.visibility = View.GONE

        requireView().findViewById<ViewPager2>(R.id.viewPagerNotification).apply{
            // Passing this fragment makes the pages children of this fragment, tied to its
            // lifecycle.
            adapter = object : FragmentStateAdapter(this@FragmentNotification) {
                // Fixed at 2, matching the two branches in createFragment and in the tab labels
                // below.
                override fun getItemCount(): Int = 2
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> FragmentAllNotification.newInstance()
                        else -> FragmentActivityNotification.newInstance()
                    }
                }
            }

            // With only two pages, a limit of 2 keeps both created, so the second page builds its
            // view before it is first selected.
            offscreenPageLimit = 2
        }
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.elevation = 0f

        // The adapter must already be set; attach() creates one tab per adapter item and keeps tab
        // and page selection in sync.
        TabLayoutMediator(requireView().findViewById(R.id.materialTabNotification),requireView().findViewById(R.id.viewPagerNotification)) { tab, position ->
            when(position){
                0-> {
                    tab.text = "Semua"
                }
                else -> {
                    tab.text = "Aktifitas"
                }
            }
        }.attach()
    }
}
