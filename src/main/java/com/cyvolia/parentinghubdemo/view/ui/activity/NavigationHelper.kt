/*
 * Hosts the app's five bottom-navigation tabs in a ViewPager and keeps the pager, the
 * BottomNavigationView and a stack of visited tab indexes in step. onCreate parses optional
 * notification JSON extras, registers the FCM token, starts a flexible in-app update check and
 * then wires the pager and nav view. If a notification extra was present, it finishes this
 * activity and opens the matching detail screen instead. Tab taps flow from the nav view through
 * setItem into the pager and back stack, and page changes flow back through onPageSelected into
 * the nav view; back presses go first to the current tab's fragment, then to the center-menu
 * overlay, then to the tab stack.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.transition.TransitionManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDeepLinkBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialArcMotion
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.base.BaseActivity
import com.cyvolia.parentinghubdemo.base.BaseFragment
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.CenterButtonAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.CenterLayoutModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.FCMViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.utils.services.notifications.ArticleNotificationModel
import com.cyvolia.parentinghubdemo.utils.services.notifications.FollowerNotificationModel
import com.cyvolia.parentinghubdemo.utils.services.notifications.ReviewNotificationModel
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragmentArgs
import kotlinx.android.synthetic.main.activity_navigation_helper.*
import java.util.Stack

class NavigationHelper : BaseActivity(), ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemReselectedListener,
	BottomNavigationView.OnNavigationItemSelectedListener {

	/**
	 * Assigned in onCreate and replaced by the Retry action in onActivityResult; onResume and
	 * onDestroy both use it.
	 */
	lateinit var appUpdateManager: AppUpdateManager

	/**
	 * Tab indexes in the order they were chosen through setItem. onCreate seeds it with 0, and
	 * onBackPressed pops only while more than one entry remains, so the home index stays at the
	 * bottom and peek after a pop always has an entry.
	 */
	private val backStack by lazy {
		Stack<Int>()
	}

	lateinit var fcmViewModel: FCMViewModel

	/**
	 * One BaseFragment per tab, built from a layout, a toolbar id and a nav host id. The list
	 * order is the pager order and must match indexToPage. The instances are created once and
	 * shared by the adapter, the back handling and the deep-link check.
	 */
	private val fragments by lazy {
		listOf(
			BaseFragment.newInstance(R.layout.content_home_base, R.id.MaterialToolbarHome, R.id.nav_host_home),
			BaseFragment.newInstance(R.layout.content_article_base, R.id.MaterialToolbarArticle, R.id.nav_host_article),
			BaseFragment.newInstance(R.layout.content_create_article, R.id.MaterialToolbarCreate, R.id.nav_host_create_article),
			BaseFragment.newInstance(R.layout.content_store_base, R.id.MaterialToolbarStore, R.id.nav_host_store),
			BaseFragment.newInstance(R.layout.content_profile_base, R.id.MaterialToolbarProfile, R.id.nav_host_profile)
		)
	}

	/**
	 * Maps pager position to menu item id. onPageSelected looks it up by key, and the nav
	 * listeners use the value's position, which relies on mapOf keeping insertion order. For
	 * example, navigation_store is the fourth value, so indexOf gives 3, which equals its key.
	 */
	private val indexToPage by lazy {
			mapOf(
				0 to R.id.navigation_home,
				1 to R.id.navigation_list_artikel,
				2 to R.id.navigation_create_article,
				3 to R.id.navigation_store,
				4 to R.id.navigation_profile
			)
	}

	/**
	 * Install-state callback; it is replaced together with appUpdateManager on Retry and
	 * unregistered after Restart and in onDestroy.
	 */
	lateinit var listener: InstallStateUpdatedListener

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_navigation_helper)

		window?.setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
		)

		// Each of the three extras holds a JSON string that Gson parses into its model, and a
		// missing extra leaves the variable null. The first non-null one, in the order article,
		// follower, review, decides the redirect at the end of onCreate.
		var dataNotification: ArticleNotificationModel? = null
		if(intent != null){
			if(intent.hasExtra("new-article")){
				val gist = Gson()
				dataNotification = gist.fromJson(getIntent()?.getStringExtra("new-article"),
					ArticleNotificationModel::class.java)
			}
		}

		var dataFollowNotification: FollowerNotificationModel? = null
		if(intent != null){
			if(intent.hasExtra("new-follower")){
				val gist = Gson()
				dataFollowNotification = gist.fromJson(getIntent()?.getStringExtra("new-follower"),
					FollowerNotificationModel::class.java)
			}
		}

		var dataReviewNotification: ReviewNotificationModel? = null
		if(intent != null){
			if(intent.hasExtra("new-review")){
				val gist = Gson()
				dataReviewNotification = gist.fromJson(getIntent()?.getStringExtra("new-review"),
					ReviewNotificationModel::class.java)
			}
		}

		// Firebase has to be initialized before FirebaseInstanceId.getInstance() is called below.
		FirebaseApp.initializeApp(this)

		fcmViewModel = ViewModelProvider(this)[FCMViewModel::class.java]

		initFabTransformation()
		initRecyclerCenter()

		// Fetches the instance id token asynchronously and sends it with the stored login token
		// through fcmViewModel. A failed task is only logged, and of the response states only
		// ERROR is shown, as a snackbar on the pager.
		FirebaseInstanceId.getInstance().instanceId
			.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
				override fun onComplete(task: Task<InstanceIdResult?>) {
					if (!task.isSuccessful) {
						Log.e("Firebase Error", task.exception.toString())
						return
					}

					val token: String? = task.result?.token

					fcmViewModel.insertFCMToken(getToken(this@NavigationHelper), token)
						.observe(this@NavigationHelper, { response ->

							when (response.state) {
								State.ERROR -> Utils().showSnackBar(
									main_pager,
									response.message.toString()
								)
								else -> {
								}
							}

						})
				}
			})

		appUpdateManager = AppUpdateManagerFactory.create(this)

		// On DOWNLOADED, shows an indefinite snackbar whose Restart action calls completeUpdate
		// and then unregisters this listener.
		listener = InstallStateUpdatedListener { state ->
			if (state.installStatus() == InstallStatus.DOWNLOADED){
				Utils().showSnackBar(layoutContainerNavigation, "Update downloaded, please restart to update!", Snackbar.LENGTH_INDEFINITE,
					false, null, "Restart", Runnable {
						appUpdateManager.completeUpdate()
						appUpdateManager.unregisterListener(listener)
					})
			}
		}
		appUpdateManager.registerListener(listener)

		// Starts the flexible flow only when an update is available and that type is allowed; its
		// result returns to onActivityResult under request code 999.
		appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
			if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
					AppUpdateType.FLEXIBLE)){
				appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this@NavigationHelper, 999)
			}
		}

		main_pager.addOnPageChangeListener(this)
		main_pager.adapter = ViewPagerAdapter()
		// Deep links are handled once the pager has been laid out
		main_pager.post {
			checkDeepLink()
		}
		// With five pages, a limit of fragments.size keeps every tab's fragment alive off screen,
		// so each tab keeps its nested navigation state.
		main_pager.offscreenPageLimit = fragments.size
		nav_view.setOnNavigationItemSelectedListener(this)
		nav_view.setOnNavigationItemReselectedListener(this)

		// This runs before the posted checkDeepLink, so a deep-linked tab is pushed above the home
		// entry.
		if (backStack.empty()) {
			backStack.push(0)
		}

		// Builds ArticleDetailActivityArgs from the slug and uses NavDeepLinkBuilder on
		// nav_graph_home to start a task stack ending at article_detail. This activity finishes
		// itself rather than showing the tabs.
		if(dataNotification != null) {
			val articleArgs = Bundle()
			val articleArgsBuilder = ArticleDetailActivityArgs.Builder()
			articleArgsBuilder.setSlug(dataNotification.article?.slug)
			articleArgs.putAll(articleArgsBuilder.build().toBundle())

			finish()

			NavDeepLinkBuilder(this)
				.setGraph(R.navigation.nav_graph_home)
				.setDestination(R.id.article_detail)
				.setArguments(articleArgs)
				.createTaskStackBuilder()
				.startActivities()
		}else if(dataFollowNotification != null){
			// Opens profile_home with the sender's username, or "" when absent, plus the "-"
			// null-check value and the from-home flag.
			val profileArgs = Bundle()
			val profileArgsBuilder = ProfileFragmentArgs.Builder()
				.setProfileNullCheck("-")
			profileArgsBuilder.setProfileUsername(dataFollowNotification.from?.username ?: "")
			profileArgsBuilder.setProfileIsFromHome(true)
			profileArgs.putAll(profileArgsBuilder.build().toBundle())

			finish()

			NavDeepLinkBuilder(this)
				.setGraph(R.navigation.nav_graph_home)
				.setDestination(R.id.profile_home)
				.setArguments(profileArgs)
				.createTaskStackBuilder()
				.startActivities()
		}else if(dataReviewNotification != null){
			// Passes the review fields as extras to ReviewProductActivity. The id string goes
			// through toIntOrNull, so "12" gives 12, while "abc" or a missing id gives null.
			val review = dataReviewNotification.review

			finish()

			val intent = Intent(this, ReviewProductActivity::class.java)
			intent.putExtra("reviewImageDest", review?.coverImg)
			intent.putExtra("reviewerImageDest", dataReviewNotification.user?.avatarImg)
			intent.putExtra("reviewerUsernameDest", dataReviewNotification.user?.username)
			intent.putExtra("reviewerDest", dataReviewNotification.user?.name)
			intent.putExtra("reviewIdDest", dataReviewNotification.id?.toIntOrNull())
			intent.putExtra("reviewSlugBrand", "")
			intent.putExtra("reviewSlugDest", review?.reviewProducts?.slug)
			intent.putExtra("reviewTitleDest", review?.reviewProducts?.name)
			intent.putExtra("reviewContentDest", review?.content)
			startActivity(intent)
		}

	}

	/**
	 * Converts the menu id to a tab index by its position among indexToPage's values and collapses
	 * the center overlay if it is open. Returning true marks the item as selected.
	 */
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		val position = indexToPage.values.indexOf(item.itemId)

		if(animationLayout.visibility == View.VISIBLE)
			initAnimationLayoutTransformation()

		// The guard matters when onPageSelected sets selectedItemId after a page change and this
		// listener runs again: the pager already shows that position, so nothing is pushed twice.
		if (main_pager.currentItem != position)
			setItem(position)
		return true
	}

	/**
	 * Tapping the current tab again closes the overlay if needed and asks that tab's fragment to
	 * popToRoot. An index outside 0..4 falls back to the home fragment.
	 */
	override fun onNavigationItemReselected(item: MenuItem) {
		val selectedIndex = indexToPage.values.indexOf(item.itemId)

		if(animationLayout.visibility == View.VISIBLE)
			initAnimationLayoutTransformation()

		val currentFragment = if (selectedIndex in 0..fragments.lastIndex) {
			fragments[selectedIndex]
		} else {
			fragments[0]
		}

		currentFragment.popToRoot()
	}

	override fun onPageScrollStateChanged(state: Int) {
	}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
	}

	/**
	 * The current tab's fragment gets the first chance at the back press. If it returns false and
	 * more than one tab is stacked, an open overlay is closed; otherwise the top is popped and the
	 * pager moves to the new top. For example, [0,3,1] becomes [0,3] and shows tab 3. With only
	 * home left, the overlay is closed or the default back handling runs.
	 */
	override fun onBackPressed() {
		val position = main_pager.currentItem
		val currentFragment = if (position in 0..fragments.lastIndex) {
			fragments[position]
		} else {
			fragments[0]
		}

		if (!currentFragment.onBackPressed()) {
			if (backStack.size > 1) {
				if(animationLayout.visibility == View.VISIBLE)
					initAnimationLayoutTransformation()
				else {
					backStack.pop()
					main_pager.currentItem = backStack.peek()
				}
			} else {
				if(animationLayout.visibility == View.VISIBLE)
					initAnimationLayoutTransformation()
				else
					super.onBackPressed()
			}
		}
	}

	/**
	 * Keeps the nav view in step with the pager, and the inequality guard skips re-selecting the
	 * item already shown. A position without a mapping falls back to R.id.home.
	 */
	override fun onPageSelected(position: Int) {
		val itemIdPage = indexToPage[position] ?: R.id.home
		if (nav_view.selectedItemId != itemIdPage) {
			nav_view.selectedItemId = itemIdPage
		}
	}

	/**
	 * Any result other than RESULT_OK shows a Retry snackbar. Retry rebuilds the manager and
	 * listener and repeats onCreate's availability check and flexible flow.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when(requestCode){
			// Result of the in-app update flow
			999 -> {
				if(resultCode != Activity.RESULT_OK){
					Utils().showSnackBar(layoutContainerNavigation, "Update failed!, With Result code: $resultCode",
						Snackbar.LENGTH_INDEFINITE, false, null, "Retry", Runnable {
							appUpdateManager = AppUpdateManagerFactory.create(this)

							listener = InstallStateUpdatedListener { state ->
								if (state.installStatus() == InstallStatus.DOWNLOADED){
									Utils().showSnackBar(layoutContainerNavigation, "Update downloaded, please restart to update!",
										Snackbar.LENGTH_INDEFINITE, false, null, "Restart", Runnable {
											appUpdateManager.completeUpdate()
											appUpdateManager.unregisterListener(listener)
										})
								}
							}
							appUpdateManager.registerListener(listener)

							appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
								if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
									appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)){
									appUpdateManager.startUpdateFlowForResult(
										appUpdateInfo,
										AppUpdateType.FLEXIBLE,
										this,
										999)
								}
							}
						})
				}
			}
		}
	}

	/**
	 * On return to the activity, it repeats the Restart prompt if an update has already
	 * downloaded, or resumes an app-started update flow that is still in progress.
	 */
	override fun onResume() {
		appUpdateManager.appUpdateInfo
			.addOnSuccessListener { appUpdateInfo ->
				if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
					Utils().showSnackBar(layoutContainerNavigation, "Update downloaded, please restart to update!", Snackbar.LENGTH_INDEFINITE,
						false, null, "Restart", Runnable {
							appUpdateManager.completeUpdate()
							appUpdateManager.unregisterListener(listener)
						})
				else if(appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
					appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this@NavigationHelper, 999)
				}
			}
		super.onResume()
	}

	/**
	 * Stops install-state callbacks from reaching a destroyed activity.
	 */
	override fun onDestroy() {
		super.onDestroy()
		appUpdateManager.unregisterListener(listener)
	}

	/**
	 * Only the visible page reaches RESUMED.
	 */
	inner class ViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
		/**
		 * Out-of-range positions fall back to the home fragment; getCount limits the pager to
		 * 0..fragments.lastIndex.
		 */
		override fun getItem(position: Int): Fragment {
			return if (position in 0..fragments.lastIndex) {
				fragments[position]
			} else {
				fragments[0]
			}
		}

		override fun getCount(): Int {
			return fragments.size
		}
	}

	/**
	 * Both moves the pager and pushes to backStack; for example, choosing store and then profile
	 * from home leaves [0,3,4].
	 */
	private fun setItem(position: Int) {
		main_pager.currentItem = position
		backStack.push(position)
	}

	/**
	 * Offers the launch intent to each tab's fragment. Every fragment that returns true becomes
	 * current and is pushed, so if several accept it, the last one wins.
	 */
	private fun checkDeepLink() {
		fragments.forEachIndexed { index, baseFragment ->
			if(baseFragment.handleDeepLink(intent) == true) {
				setItem(index)
			}
		}
	}

	/**
	 * The stored login token is sent alongside the FCM token in insertFCMToken.
	 */
	fun getToken(context: Context) : String? {
		val checkData = StoreLoginToken()
		return checkData.getToken(context)
	}

	/**
	 * Reverses the center-button transform, morphing animationLayout back into
	 * floatingActionCenter along an arc with a transparent scrim. beginDelayedTransition must run
	 * before the visibility change so that change is animated.
	 */
	private fun initAnimationLayoutTransformation() {
		val transform = MaterialContainerTransform()
		transform.startView = animationLayout
		transform.endView = floatingActionCenter
		transform.setPathMotion(MaterialArcMotion())
		transform.scrimColor = Color.TRANSPARENT
		TransitionManager.beginDelayedTransition(layoutContainerNavigation, transform)

		nav_view.transform(floatingActionCenter)

		animationLayout.visibility = View.GONE
	}

	/**
	 * The null check covers a layout without the button. A click morphs the button into
	 * animationLayout and shows it, and while it is visible, nav selection and back close it
	 * through initAnimationLayoutTransformation.
	 */
	private fun initFabTransformation(){
		if (floatingActionCenter != null) {
			floatingActionCenter.setOnClickListener(object : View.OnClickListener {
				override fun onClick(view: View?) {
					val transform = MaterialContainerTransform()
					transform.startView = floatingActionCenter
					transform.endView = animationLayout
					transform.setPathMotion(MaterialArcMotion())
					transform.scrimColor = Color.TRANSPARENT
					TransitionManager.beginDelayedTransition(layoutContainerNavigation, transform)

					nav_view.transform(floatingActionCenter)

					animationLayout.visibility = View.VISIBLE
				}
			})
		}
	}

	/**
	 * Fills the center overlay's vertical list with two fixed entries, each with an icon, a title
	 * and a description, shown through CenterButtonAdapter when recyclerMenuCenter exists.
	 */
	private fun initRecyclerCenter(){
		val item = listOf(
			CenterLayoutModel(
				image = R.drawable.ic_create_article,
				title = "Create Article",
				content = "Buat artikel untuk mengedukasi user lain"
			),
			CenterLayoutModel(
				image = R.drawable.ic_add_review,
				title = "Create Review",
				content = "Buat Review sesuai produk yang anda gunakan"
			)
		)


		if(recyclerMenuCenter != null){
			val adapterCenter = CenterButtonAdapter(
				this@NavigationHelper,
				item
			)

			recyclerMenuCenter.layoutManager = LinearLayoutManager(this@NavigationHelper)
			recyclerMenuCenter.adapter = adapterCenter
			adapterCenter.notifyDataSetChanged()
		}
	}
}
