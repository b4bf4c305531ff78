/*
 * Shows a one-time onboarding pager of five intro pages with a tab indicator, then sends the user
 * on to MainActivity. A boolean in shared preferences records that the intro was finished; when it
 * is already set, onCreate starts MainActivity and finishes this activity at once. The next button
 * and the tab listener both lead to loadLastScreen, which swaps the navigation controls for an
 * animated get-started button. That button writes the flag before leaving.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.components.adapter.MainIntroAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.intro.IntroModel
import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivity : AppCompatActivity() {
    // Index of the current pager page, refreshed from the pager on each next click.
    var position = 0
    var introAdapter: MainIntroAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Reads the flag that savePrefsData writes when get-started is pressed; it defaults to
        // false, so a first launch shows the intro.
        if (restorePrefData()) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        setContentView(R.layout.activity_intro)

        // Order in this list is the page order in the pager; the last entry is the page that
        // triggers loadLastScreen.
        val mList = ArrayList<IntroModel>()
        mList.add(IntroModel("", "", R.drawable.ic_first_intro))
        mList.add(IntroModel("You're Invited", "Berkesempatan hadir pada event khusus dari Parenting Hub", R.drawable.ic_fifth_intro))
        mList.add(IntroModel("Tanya Dokter", "Dapatkan informasi dari dokter seputar parenting", R.drawable.ic_third_intro))
        mList.add(IntroModel("Sharing with Parents", "Sharing pengalamanmu di Parenting Hub dengan membuat artikel", R.drawable.ic_fourth_intro))
        mList.add(IntroModel("Official Member", "Parents berkesempatan menjadi Official Member Parenting Hub", R.drawable.ic_second_intro))

        introAdapter = MainIntroAdapter(this, mList)

        screen_viewpager.setAdapter(introAdapter)
        tab_indicator.setupWithViewPager(screen_viewpager)

        btn_next.setOnClickListener(View.OnClickListener {
            position = screen_viewpager.getCurrentItem()
            if (position < mList.size) {
                position++
                screen_viewpager.setCurrentItem(position)
            }
            // Example: with five pages, clicking next on index 3 moves to index 4, which equals
            // size minus 1, so the get-started button appears.
            if (position == mList.size - 1) { // when we reach the last screen
                loadLastScreen()
            }
        })

        btn_get_started.setOnClickListener(View.OnClickListener { //  open main activity
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)

            //  also we need to save a boolean value to storage so next time when the user run the app
            //  we could know that he is already checked the intro screen activity
            //  i'm going to use shared preferences to that process
            savePrefsData()
            // Finishing removes the intro from the back stack, so Back in MainActivity does not
            // return here.
            finish()
        })

        // skip button click listener
        tv_skip.setOnClickListener(View.OnClickListener { screen_viewpager.setCurrentItem(mList.size) })
        // Handles reaching the last page by swiping or tapping a tab, which changes the page
        // without going through the next button.
        tab_indicator.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.getPosition() == mList.size - 1) {
                    loadLastScreen()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun restorePrefData(): Boolean {
        // Both helpers use the same private preferences file, and the file and key names must
        // match in savePrefsData.
        val pref = applicationContext.getSharedPreferences("myPrefs", MODE_PRIVATE)
        return pref.getBoolean("isIntroOpened",false)
    }

    private fun savePrefsData() {
        val pref = applicationContext.getSharedPreferences("myPrefs", MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean("isIntroOpened", true)
        // apply writes asynchronously, so the activity can finish right away.
        editor.apply()
    }

    // show the GETSTARTED Button and hide the indicator and the next button
    private fun loadLastScreen() {
        // Controls are set to INVISIBLE rather than GONE, so they keep their layout space.
        btn_next.setVisibility(View.INVISIBLE)
        btn_get_started.setVisibility(View.VISIBLE)
        tv_skip.setVisibility(View.INVISIBLE)
        tab_indicator.setVisibility(View.INVISIBLE)

        // SETUP animation
        btn_get_started.setTranslationY(400f)
        // The button starts 400 pixels below its place and fully transparent, then animates up
        // into place and to full opacity over 800 ms.
        btn_get_started.setAlpha(0f)
        val animator =
            btn_get_started.animate()?.alpha(1f)?.translationY(0f)?.setDuration(800)
        animator?.start()
    }
}
