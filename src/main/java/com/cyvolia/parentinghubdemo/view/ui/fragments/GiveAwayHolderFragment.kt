/*
 * Hosts three giveaway tabs in a ViewPager2 whose tab titles come from pagesTitle by position.
 * onViewCreated flattens the activity toolbar, rebuilds the page list, and then sets the pager
 * adapter. The TabLayoutMediator is attached last, because attach throws if the pager has no
 * adapter yet.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayoutMediator
import com.cyvolia.parentinghubdemo.R

class GiveAwayHolderFragment : Fragment(R.layout.fragment_give_away_holder) {

    /**
     * The adapter reads this list by position, so its size sets the number of tabs.
     */
    val pages = mutableListOf<Fragment>()
    private val pagesTitle = listOf(
        "Sedang Berlangsung", "Pengunguman Pemenang", "Selesai"
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cegah toolbar memiliki elevation
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)
            ?.apply {
                elevation = 0f
            }

        // Adding order sets the tab order. Position 0 to 2 gets conditionType 1 to 3, matching
        // pagesTitle by index. A recreated view starts from an empty list again.
        pages.clear()
        pages.add(
            GiveAwayFragment.newInstance(1)
        )

        pages.add(
            GiveAwayFragment.newInstance(2)
        )

        pages.add(
            GiveAwayFragment.newInstance(3)
        )

        requireView().findViewById<ViewPager2>(R.id.pagerGiveAway).apply {
            // Passing the holder fragment makes the pages child fragments of this fragment.
            adapter = object : FragmentStateAdapter(this@GiveAwayHolderFragment) {

                override fun getItemCount(): Int {
                    return pages.size
                }

                override fun createFragment(position: Int): Fragment {

                    // A position outside the list gets a GiveAwayFragment with no arguments, which
                    // reads conditionType 0 and never shows an empty message.
                    return pages.getOrNull(position) ?: GiveAwayFragment()
                }

            }
        }

        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayoutGiveawayHolder),
            requireView().findViewById(R.id.pagerGiveAway)
        ) { tabs, position ->
            tabs.text = pagesTitle.getOrNull(position)
        }.attach()


    }
}
