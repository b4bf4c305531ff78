package com.cyvolia.parentinghubdemo.view.splash

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.view.ui.activity.CompleteSocialAuthActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.IntroActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Make Splash Screen full-screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Only the exact strings LOGGED_IN and UNREGISTERED skip the splash; any other status,
        // including null, waits and then opens the intro.
        setContentView(R.layout.activity_splash_screen)

        //Get actual user login status from storage
        if(StoreLoginStatus().getLoggedStatus(this.applicationContext) == "LOGGED_IN"){
            /*if user is logged in already then
                direct him to Home Screen instead of Splash Screen
            * */
            val intent = Intent(this.applicationContext,NavigationHelper::class.java)
            startActivity(intent)
            // finish drops the splash from the back stack, so Back does not return to it.
            finish()
        }
        else if(StoreLoginStatus().getLoggedStatus(this.applicationContext) == "UNREGISTERED"){
            /*if user is unregistered then
                direct him to CompleteSocialAuth Screen to complete his profile
            * */
            val intent = Intent(this.applicationContext,CompleteSocialAuthActivity::class.java)
            startActivity(intent)
            finish()
        }

        else{
            /*
            * Display Splash screen for 7 seconds then after direct
            * user to "IntroActivity"
            * */
            lifecycleScope.launch {
                // 7050 ms, just over seven seconds; the coroutine runs on the main thread without
                // blocking onCreate, and ends with the screen if the user leaves it first.
                delay(7050)
                val intent = Intent(applicationContext,IntroActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

    }

    /**
     * Returning to this screen reads the status again and routes at once, without the splash
     * delay. Any status other than the two known strings opens the intro.
     */
    override fun onRestart() {
        super.onRestart()

        if(StoreLoginStatus().getLoggedStatus(this.applicationContext) == "LOGGED_IN"){
            val intent = Intent(this.applicationContext,NavigationHelper::class.java)
            startActivity(intent)
            finish()
        }
        else if(StoreLoginStatus().getLoggedStatus(this.applicationContext) == "UNREGISTERED"){
            val intent = Intent(this.applicationContext,CompleteSocialAuthActivity::class.java)
            startActivity(intent)
            finish()
        }
        else{
            val intent = Intent(this.applicationContext,IntroActivity::class.java)
            startActivity(intent)
            finish()
        }

    }
}
