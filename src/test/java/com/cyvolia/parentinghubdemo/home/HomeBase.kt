package com.cyvolia.parentinghubdemo.home

import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import org.json.JSONObject
import org.junit.After
import java.io.File

/** What the home tests share: Firebase as the app starts it, the main screen, the home tab and its lists. */
abstract class HomeBase : AppTestBase() {
    lateinit var nav: NavigationHelper

    /**
     * A fresh FirebaseApp from the app's own settings (res/values/firebase.xml), as FirebaseInitProvider makes it.
     * [fcmToken]: the token Firebase's service handed this device earlier, which firebase-iid keeps in its store
     * (their servers are not rebuilt here).
     */
    fun firebase(fcmToken: String? = null) {
        FirebaseInstanceId.clearInstancesForTest()
        FirebaseApp.clearInstancesForTest()
        if (fcmToken != null) {
            // firebase-iid's mark that its store was written on this device (without it the store counts as restored and is cleared)
            File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup").createNewFile()
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
            val kept = JSONObject().put("token", fcmToken).put("appVersion", version).put("timestamp", System.currentTimeMillis())
            context.getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|" + context.getString(R.string.gcm_defaultSenderId) + "|*", kept.toString()).commit()
        }
        FirebaseApp.initializeApp(context)
    }

    /** Signs in as [username] and starts the main screen; the home page waits for its lists. */
    fun openMain(username: String = "rina", fcmToken: String? = null): NavigationHelper {
        firebase(fcmToken)
        System.setProperty("parentinghub.key.social", Base64.encodeToString("ig-demo-token".toByteArray(), Base64.NO_WRAP))
        signedIn(username)
        nav = launch(NavigationHelper::class.java)
        idle()
        return nav
    }

    @After
    fun forgetSocialKey() { System.clearProperty("parentinghub.key.social") }

    fun tab(id: Int) { nav.findViewById<View>(id).performClick(); idle() }

    fun homeNav(): NavController = Navigation.findNavController(nav, R.id.nav_host_home)

    /** The page on top of the home tab. */
    fun homeTop(): Fragment = nav.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentById(R.id.nav_host_home) }
        .childFragmentManager.fragments.last()

    fun list(id: Int): RecyclerView = nav.findViewById(id)

    /** The rows a list shows, laid out wide enough to show them all. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 4000, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun waitForRows(id: Int, count: Int): List<View> {
        waitFor("$count rows in ${nav.resources.getResourceEntryName(id)}") { (list(id).adapter?.itemCount ?: 0) == count }
        return rows(list(id))
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun rowTexts(id: Int, count: Int, textId: Int) = waitForRows(id, count).map { it.text(textId) }
}
