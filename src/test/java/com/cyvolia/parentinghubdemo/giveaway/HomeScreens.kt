package com.cyvolia.parentinghubdemo.giveaway

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.shadows.ShadowDialog

/** Signs in as [username] and starts the main screen (FirebaseApp set up as google-services would). */
fun AppTestBase.openHome(username: String = "rina"): NavigationHelper {
    if (FirebaseApp.getApps(context).isEmpty())
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("demo").setApiKey("AIzaStandInKeyForTheRobolectricRunsOnly").setGcmSenderId("1").build())
    signedIn(username)
    return launch(NavigationHelper::class.java).also { idle() }
}

/** Taps an item of the home toolbar's menu. */
fun AppTestBase.tapHomeMenu(home: NavigationHelper, id: Int) {
    home.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome).menu.performIdentifierAction(id, 0)
    idle()
}

/** The page the home tab shows. */
fun shownOnHome(home: NavigationHelper): Fragment? =
    FragmentManager.findFragment<Fragment>(home.findViewById(R.id.nav_host_home)).childFragmentManager.primaryNavigationFragment

/** The dialog shown last, as an AlertDialog. */
fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

fun Dialog.message(): String = findViewById<android.widget.TextView>(android.R.id.message).text.toString()
