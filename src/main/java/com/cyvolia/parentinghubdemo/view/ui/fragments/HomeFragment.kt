/*
 * Builds the home page and fills its sections from the fragment's view models. onViewCreated
 * creates every view model, sets up the lists with their first adapters, then starts one LiveData
 * observation per section, each tied to the view's lifecycle. Most results replace a list's
 * adapter; videos, try-and-review and Instagram posts instead go into adapters made once in
 * initView. A swipe asks every view model to refresh, and the categories observer is the one that
 * stops the spinner. The activity's bottom bar, center button and toolbar are reshown and the menu
 * rebuilt on every onStart, and the slider's job and posted runnable are dropped with the view.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Keys
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.Navigation
import com.cyvolia.parentinghubdemo.utils.components.SliderTransformer
import com.cyvolia.parentinghubdemo.utils.components.adapter.article.ArticleItemClick
import com.cyvolia.parentinghubdemo.utils.components.adapter.giveaway.TryAndReviewAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.BrandAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.EventSliderAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.GridCategoryAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.GridLoadingCategoryAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.HorizontalInfluencerAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.HorizontalRewardAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.InstagramPostAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.RecommendedArticleAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.ReviewAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.VideoArticleAdapter
import com.cyvolia.parentinghubdemo.utils.components.bottomNavigation.FabBottomNavigationView
import com.cyvolia.parentinghubdemo.utils.components.models.slider.home.HomeSliderModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.BrandViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetAllArticlesViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetSliderListViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GiveAwayViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GoogleServiceViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.InstagramServiceViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ProductReviewViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.PromotionViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home page: event slider, categories, rewards, recommended articles, videos, try and review,
 * brands, influencers, reviews and Instagram posts. The HomeFragment* helper classes get this
 * fragment and reach into the members below.
 */
class HomeFragment : Fragment(R.layout.fragment_home), ArticleItemClick {
    /**
     * Assigned in initViewModel, which has to run before any get method below reads a view model.
     */
    lateinit var getUserViewModel: GetUserViewModel
    /**
     * Read once in onViewCreated, so a token stored later is seen only after the view is
     * recreated.
     */
    var getAccess: String? = null
    /**
     * Set first in onViewCreated; when the fragment has no activity setup returns early and this
     * stays unset.
     */
    lateinit var requestActivity: FragmentActivity

    var listEvent: List<HomeSliderModel>? = null
    var eventSliderAdapter: EventSliderAdapter? = null
    var sliderNumberPage: Int? = null
    var sliderCurrentPage = 0
    var update: Runnable? = null
    /**
     * Bound to the main looper, so runnables posted to it, such as update, run on the UI thread
     * where views may be touched.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The running slider job; startCoroutinesTimer cancels it before a new one, and onDestroyView
     * cancels it too.
     */
    var timer: Job? = null
    /**
     * The L suffix makes both Long, the type startCoroutinesTimer takes for its delay and repeat.
     */
    val sliderDelay = 3000L
    val sliderPeriod = 5000L

    private lateinit var getSliderListViewModel: GetSliderListViewModel
    private lateinit var getAllArticlesViewModel: GetAllArticlesViewModel
    private lateinit var googleServiceViewModel: GoogleServiceViewModel
    private lateinit var promotionViewModel: PromotionViewModel
    private lateinit var brandViewModel: BrandViewModel
    private lateinit var instagramServiceViewModel: InstagramServiceViewModel
    private lateinit var productReviewViewModel: ProductReviewViewModel
    private lateinit var giveAwayViewModel: GiveAwayViewModel

    private lateinit var videoArticleAdapter: VideoArticleAdapter
    private lateinit var instagramPostAdapter: InstagramPostAdapter
    private lateinit var tryAndReviewAdapter: TryAndReviewAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops all setup if the fragment is detached; requireContext on the next line would
        // otherwise throw.
        requestActivity = activity ?: return
        getAccess = StoreLoginToken().getToken(requireContext())

        // Order matters: view models must exist before the get methods observe them, and initView
        // must assign videoArticleAdapter, tryAndReviewAdapter and instagramPostAdapter before
        // getVideos, getTryAndReview and getInstagramPosts read them, or those lateinit reads
        // throw.
        initViewModel()
        initView()
        // Only registers the swipe listener; the data itself arrives through the observers
        // registered next.
        refreshData()
        getSlider()
        getCategories()
        getRewards()
        getRecommendedArticles()
        getVideos()
        getTryAndReview()
        getBrands()
        getInfluencers()
        getReviews()
        getInstagramPosts()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another page, so the shared bars and menu
        // are restored each time.
        initToolbar()
    }

    override fun onDestroyView() {
        // Drops the slider job and any pending update runnable before the views go, so neither
        // runs against a destroyed view.
        timer?.cancel()
        update?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    private fun initViewModel() {
        // ViewModelProvider(this) scopes each view model to the fragment, not its view, so they
        // outlive a view rebuild and their LiveData hands its last value to the new observers.
        getUserViewModel = ViewModelProvider(this)[GetUserViewModel::class.java]
        getSliderListViewModel = ViewModelProvider(this)[GetSliderListViewModel::class.java]
        getAllArticlesViewModel = ViewModelProvider(this)[GetAllArticlesViewModel::class.java]
        googleServiceViewModel = ViewModelProvider(this)[GoogleServiceViewModel::class.java]
        promotionViewModel = ViewModelProvider(this)[PromotionViewModel::class.java]
        brandViewModel = ViewModelProvider(this)[BrandViewModel::class.java]
        instagramServiceViewModel = ViewModelProvider(this)[InstagramServiceViewModel::class.java]
        productReviewViewModel = ViewModelProvider(this)[ProductReviewViewModel::class.java]
        giveAwayViewModel = ViewModelProvider(this)[GiveAwayViewModel::class.java]
    }

    private fun initView() {
        requireView().findViewById<MaterialTextView>(R.id.materialTvGreetingHome).text = Utils().dayTimeGreeting()
        // false keeps the pages in their normal drawing order.
        requireView().findViewById<ViewPager>(R.id.pagerSlider).setPageTransformer(false, SliderTransformer())

        requireView().findViewById<RecyclerView>(R.id.recyclerCategoriesHome).apply {
            // Five columns; the grid starts on the loading adapter, replaced in getCategories once
            // enough categories arrive.
            layoutManager = GridLayoutManager(context, 5)
            adapter = GridLoadingCategoryAdapter()
        }
        // All eight lists are single horizontal rows; only the category grid differs.
        listOf(
            R.id.recyclerRewardHome, R.id.recyclerRecommendedHome, R.id.recyclerVideoHome,
            R.id.recyclerTryAndReviewHome, R.id.recyclerBrandHome, R.id.recyclerInfluencerHome,
            R.id.recyclerReviewHome, R.id.recyclerInstagramHome
        ).forEach {
            requireView().findViewById<RecyclerView>(it).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // These three adapters are made once and updated in place; the other sections get a new
        // adapter per result.
        videoArticleAdapter = VideoArticleAdapter(emptyList())
        requireView().findViewById<RecyclerView>(R.id.recyclerVideoHome).adapter = videoArticleAdapter
        tryAndReviewAdapter = TryAndReviewAdapter(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerTryAndReviewHome).adapter = tryAndReviewAdapter
        instagramPostAdapter = InstagramPostAdapter(emptyList())
        requireView().findViewById<RecyclerView>(R.id.recyclerInstagramHome).adapter = instagramPostAdapter

        // The card opens the rewards page with the freshly loaded profile; "see all" with the
        // profile data as it is.
        requireView().findViewById<View>(R.id.cardRewardHome).setOnClickListener(HomeFragmentRewardCardClickListener(this))
        requireView().findViewById<View>(R.id.materialBtnSeeAllRewardHome).setOnClickListener(HomeFragmentGetRewardAdsListener(this))
    }

    private fun initToolbar() {
        // The notifications, the search and a try-and-review detail hide these; the home page
        // shows them again.
        activity?.findViewById<FabBottomNavigationView>(R.id.nav_view)?.visibility = View.VISIBLE
        activity?.findViewById<FloatingActionButton>(R.id.floatingActionCenter)?.visibility = View.VISIBLE
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.let {
            it.visibility = View.VISIBLE
            // Other pages of the home graph clear or replace the menu, so it is set up again each
            // time the home page starts.
            it.menu.clear()
            it.inflateMenu(R.menu.home_toolbar_menu)
            // The lambda answers true only for the seven known items and false for any other,
            // leaving it unhandled.
            it.setOnMenuItemClickListener(HomeFragmentMenuItemClickListener { item ->
                val directions = when (item.itemId) {
                    R.id.menuNotificationHome -> HomeFragmentDirections.notificationDest()
                    R.id.menuSearchHome -> HomeFragmentDirections.actionHomeDestToMainSearchFragment()
                    R.id.menuUsersHome -> HomeFragmentDirections.actionUsersHome()
                    R.id.menuTopicsHome -> HomeFragmentDirections.topicSelectionNavigation()
                    R.id.menuTryAndReviewHome -> HomeFragmentDirections.actionTryAndReview()
                    // Passes the stored username and marks the visit as coming from home.
                    R.id.menuUserDataHome -> HomeFragmentDirections.actionUserData()
                        .setUsernameProfile(StoreLoginToken().getUsername(requireContext())).setIsFromHome(true)
                    R.id.menuProfileHome -> HomeFragmentDirections.actionHomeDestToProfileHome2()
                    else -> null
                }
                // The menu stays on the shared toolbar after leaving home, where these actions are
                // unknown: navigateOrNull only prints that failure.
                Navigation.navigateOrNull(findNavController(), directions)
                directions != null
            })
        }
    }

    private fun refreshData() {
        // Each swipe starts nine refreshes at once.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayoutHome).setOnRefreshListener {
            // Every section reloads through its view model; the observers below take the results.
            getSliderListViewModel.refresh()
            getUserViewModel.refreshUsers()
            getAllArticlesViewModel.refreshArticles()
            googleServiceViewModel.refresh()
            promotionViewModel.refresh()
            brandViewModel.refresh()
            instagramServiceViewModel.refresh()
            productReviewViewModel.refresh()
            giveAwayViewModel.refresh()
        }
    }

    /**
     * Runs action after delayMillis and then every repeatMillis for as long as the page's view
     * lives. The job starts when start() is called; a previous slider timer is stopped first.
     */
    fun startCoroutinesTimer(delayMillis: Long, repeatMillis: Long, action: () -> Unit): Job {
        // Stops any earlier slider timer so two jobs never run side by side.
        timer?.cancel()
        // The returned job is not stored in timer here; a caller that wants a later call or
        // onDestroyView to stop it must keep it there.
        return viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            this.startCoroutinesTimer(delayMillis, repeatMillis, action)
        }
    }

    private fun getSlider() {
        // The slider observer is handed the whole fragment, unlike the try-and-review observer,
        // which gets only its adapter.
        getSliderListViewModel.getSliderDataForRefresh().observe(viewLifecycleOwner, HomeFragmentSliderObserver(this))
    }

    private fun getCategories() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireView() in these callbacks has a view to return; the same holds for every section
        // below.
        getUserViewModel.getModelCategory(getAccess.toString()).observe(viewLifecycleOwner, Observer {
            when (it.state) {
                State.DONE -> {
                    // Only this section clears the swipe spinner, on success or on error, so it
                    // stops when categories arrive even if other sections are still loading.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayoutHome).isRefreshing = false
                    val list = it.data?.filterNotNull() ?: emptyList()
                    // The grid always shows ten cells, the last one opening all categories.
                    if (list.size >= 10) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerCategoriesHome).adapter =
                            GridCategoryAdapter(list, true)
                    }
                }
                State.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayoutHome).isRefreshing = false
                    // Falls back to a fixed message when the error carries none.
                    Utils().showSnackBar(requireView(), it.message ?: "Terjadi Kesalahan")
                }
                else -> {}
            }
        })
    }

    private fun getRewards() {
        // Loading and error states are ignored here, leaving the row as it was; the same is true
        // of the rows below except categories.
        promotionViewModel.getPromotion("all", getAccess).observe(viewLifecycleOwner, Observer {
            when (it.state) {
                State.DONE -> requireView().findViewById<RecyclerView>(R.id.recyclerRewardHome).adapter =
                    HorizontalRewardAdapter(it.data ?: emptyList())
                else -> {}
            }
        })
    }

    private fun getRecommendedArticles() {
        // This fragment is passed as the ArticleItemClick the adapter calls back.
        getAllArticlesViewModel.getRecommendedArticle(getAccess, 10, 1, "desc").observe(viewLifecycleOwner, Observer {
            when (it.state) {
                State.DONE -> requireView().findViewById<RecyclerView>(R.id.recyclerRecommendedHome).adapter =
                    RecommendedArticleAdapter(it.data ?: emptyList(), this)
                else -> {}
            }
        })
    }

    /**
     * The adapter sends the like itself; nothing more is needed here.
     */
    override fun onLikeItemClicked(position: Int) {}

    private fun getVideos() {
        getAllArticlesViewModel.getVideoArticle(getAccess, 10, "video", 1, "desc")
            .observe(viewLifecycleOwner, HomeFragmentShowVideoArticleObserver())
        // The key is kept Base64-encoded, as in VideoArticleActivity.
        googleServiceViewModel.getYoutubeChannelVideos(
            "date",
            "snippet",
            YOUTUBE_CHANNEL_ID,
            String(Base64.decode(Keys.youtubeApiKey(), Base64.DEFAULT)),
            10
        ).observe(viewLifecycleOwner, Observer {
            when (it.state) {
                // notify gets the response body's items, or an empty list when the body or its
                // items are missing.
                State.DONE -> videoArticleAdapter.notify(it.data?.body()?.items ?: emptyList())
                else -> {}
            }
        })
    }

    private fun getTryAndReview() {
        // The observer is handed the adapter made in initView rather than this fragment.
        giveAwayViewModel.tryAndReview(getAccess, 1, 5, "desc", "Try and Review", "toDateAnnouncement")
            .observe(viewLifecycleOwner, HomeFragmentTryAndReviewObserver(tryAndReviewAdapter))
    }

    private fun getBrands() {
        // A new BrandAdapter for each result, with null entries dropped.
        brandViewModel.getBrands(getAccess, 1, "desc").observe(viewLifecycleOwner, Observer {
            when (it.state) {
                State.DONE -> requireView().findViewById<RecyclerView>(R.id.recyclerBrandHome).adapter =
                    BrandAdapter(it.data?.filterNotNull() ?: emptyList())
                else -> {}
            }
        })
    }

    private fun getInfluencers() {
        // filterNotNull drops null users before they reach the adapter.
        getUserViewModel.getHomeUser(1, "desc", getAccess, 20).observe(viewLifecycleOwner, Observer {
            when (it.state) {
                State.DONE -> requireView().findViewById<RecyclerView>(R.id.recyclerInfluencerHome).adapter =
                    HorizontalInfluencerAdapter(it.data?.filterNotNull() ?: emptyList()).also { adapter ->
                        // The adapter shows nothing until a filter has run; this one leaves out
                        // editors and users who kept a default avatar.
                        adapter.filter.filter(DEFAULT_AVATAR_MALE)
                    }
                else -> {}
            }
        })
    }

    private fun getReviews() {
        // The only load here that takes no token.
        productReviewViewModel.instagramReview().observe(viewLifecycleOwner, Observer {
            when (it.state) {
                State.DONE -> requireView().findViewById<RecyclerView>(R.id.recyclerReviewHome).adapter =
                    ReviewAdapter(it.data ?: emptyList())
                else -> {}
            }
        })
    }

    private fun getInstagramPosts() {
        // The app's social-media token, kept Base64-encoded as SignInFragment reads it.
        instagramServiceViewModel.getSelfInstagramPost(
            String(Base64.decode(Keys.socialToken(), Base64.DEFAULT), StandardCharsets.UTF_8),
            6
        ).observe(viewLifecycleOwner, Observer {
            // The LiveData value may itself be null, hence the safe calls; a null value falls to
            // else and changes nothing.
            when (it?.state) {
                State.DONE -> instagramPostAdapter.notify(it?.data ?: emptyList())
                else -> {}
            }
        })
    }

    companion object {
        /**
         * The channel id given to the YouTube videos request in getVideos.
         */
        const val YOUTUBE_CHANNEL_ID = "UCparentinghubDemo"
        /**
         * The filter text given to the influencer adapter in getInfluencers.
         */
        const val DEFAULT_AVATAR_MALE = "https://app.example/images/users/default_avatar_male.png"
    }
}
