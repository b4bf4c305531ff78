/*
 * Shows a user profile screen: the signed-in user's own profile, or another user's, depending on
 * the navigation arguments. onViewCreated runs a fixed sequence: it reads the stored access token,
 * creates the view models, then observes a profile request. A DONE result fills the header,
 * counters, toolbar and dates, while ERROR shows a snackbar, and both stop the swipe-refresh
 * spinner. The profileIsFromHome argument decides whether the main button follows and unfollows or
 * opens profile editing, and where the counter areas lead. A shared boolean box carries follow
 * state between the loaded profile and the click listener, and the toolbar menu leads to a logout
 * confirmation dialog.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.profile.TrophyAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.components.models.trophy.profile.TrophyModel
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.UserByUsernameModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.FollowAndUnFollowViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.APIService
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.utils.services.api.UtilsApi
import com.cyvolia.parentinghubdemo.view.ui.activity.EditProfileActivity

import java.util.Calendar

import kotlin.jvm.internal.Ref

import retrofit2.Response

/**
 * The layout is inflated through the Fragment constructor, so onViewCreated only has to bind views
 * and wire listeners.
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {
    lateinit var followAndUnFollowViewModel : FollowAndUnFollowViewModel
    /**
     * Set in initView from the shared API service factory.
     */
    var mApiService: APIService? = null
    /**
     * Access token read from storage in getAccessData; both profile requests pass it, so it must
     * be set before getUserData runs.
     */
    var getAccess : String? = null
    /**
     * Fixed list of three trophies built in initTrophy and handed to the adapter.
     */
    var listTrophy : List<TrophyModel>? = null
    /**
     * Host activity captured at the start of onViewCreated and used as context for images, text
     * spans and token storage; being lateinit, reading it before that assignment throws.
     */
    lateinit var requestActivity : FragmentActivity
    /**
     * Created with ViewModelProvider(this), so it is scoped to this fragment and kept across
     * configuration changes with it.
     */
    lateinit var getUserViewModel: GetUserViewModel
    /**
     * Stays null until signOutGoogleAccount creates a client for the current activity.
     */
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Shared with FollowClickListener and its observers: false makes the next click follow, true
     * unfollow.
     */
    private val isFollowed = Ref.BooleanRef()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // If no activity is attached, onViewCreated returns here and none of the setup below
            // runs.
            requestActivity = activity ?: return
        }catch (e: Exception){

        }

        // Order matters: the token and view models must exist before getUserData observes a
        // request, and refreshData only installs a listener that later calls the view model.
        initView()
        initViewModel()
        getAccessData()
        refreshData()
        getUserData()
        getUsernameForUserData()
        initTrophy()

        // Fills the version label from the formatted string resource with the value returned by
        // getVersionInfo.
        view.findViewById<MaterialTextView>(R.id.materialTVVersionProfile).text = getString(R.string.version, getVersionInfo())
    }

    /**
     * Pull-to-refresh only asks the view model to reload; the spinner is turned off only by the
     * DONE and ERROR branches of the observers in getUserData.
     */
    private fun refreshData(){
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)?.setOnRefreshListener {
            getUserViewModel.refreshUsers()
        }
    }

    private fun initViewModel() {
        getUserViewModel = ViewModelProvider(this)[GetUserViewModel::class.java]
        followAndUnFollowViewModel = ViewModelProvider(this)[FollowAndUnFollowViewModel::class.java]
    }

    /**
     * A null profileNullCheck loads the signed-in user with the token alone; any other value loads
     * profileUsername. Both observers use viewLifecycleOwner, so they stop receiving results once
     * the fragment's view is destroyed.
     */
    private fun getUserData(){
        // The fragment must have been given arguments; a null Bundle fails this cast.
        val args = ProfileFragmentArgs.fromBundle(arguments as Bundle)
        if (args.profileNullCheck == null){
            getUserViewModel.getUser(getAccess.toString()).observe(viewLifecycleOwner, object :Observer<Resource<Response<ServiceResponse<UserProfileModel>>>>{
                override fun onChanged(resource: Resource<Response<ServiceResponse<UserProfileModel>>>?) {
                    resource?.let {
                        when(resource.state) {
                            State.DONE -> {
                                // The refresh spinner is stopped on a result, and on an error below.
                                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)?.isRefreshing = false
                                // Every field below is read through null-checked calls, so a
                                // missing body or data falls back to placeholders.
                                val data = resource.data?.body()?.data
                                StoreLoginToken().setUsername(requestActivity, data?.username)
                                // The profile menu is passed with clearMenu false, so the sign-out
                                // item appears only on the user's own profile.
                                initToolbar(data?.username, data?.email, R.menu.profile_menu, false)
                                Utils().imageCircle(requireView().findViewById(R.id.ivImageUserProfile), data?.avatarImg, requestActivity)
                                Utils().imageBottomRoundBlur(requireView().findViewById(R.id.iVBackgroundImage), data?.avatarImg, requestActivity, null, 48)

                                // dateBirth is split as year-month-day, giving index 0 year, 1
                                // month, 2 day; any missing part becomes null and getAge falls
                                // back to its defaults.
                                val date = data?.dateBirth?.split("-")
                                val day = date?.getOrNull(2)?.toInt()
                                val month = date?.getOrNull(1)?.toInt()
                                val year = date?.getOrNull(0)?.toInt()
                                getAge(year, month, day)

                                // substring(0..9) keeps the first ten characters, the yyyy-MM-dd
                                // prefix, so createdAt must be at least that long.
                                val dateCreated = data?.createdAt?.substring(0..9)?.split("-")
                                var bulan = dateCreated?.getOrNull(1)?.trim()
                                // Turns the two-digit month into an Indonesian short name, e.g.
                                // "08" becomes "Agu"; a value not in the map gives null.
                                bulan = mapOf("01" to "Jan" , "02" to "Feb" , "03" to "Mar" , "04" to "Apr" , "05" to "Mei" , "06" to "Jun" , "07" to "Jul" , "08" to "Agu" , "09" to "Sep" , "10" to "Okt" , "11" to "Nov" , "12" to "Des")[bulan]

                                // A null createdAt shows "-"; otherwise the label is day, month
                                // name, comma and year, so the parts yyyy, 08 and dd produce "dd
                                // Agu, yyyy".
                                if (data?.createdAt == null){
                                    view?.findViewById<MaterialTextView>(R.id.materialTvMemberSinceProfile)?.text = "-"
                                }else{
                                    view?.findViewById<MaterialTextView>(R.id.materialTvMemberSinceProfile)?.text =
                                        "${dateCreated?.getOrNull(2)} $bulan, ${dateCreated?.getOrNull(0)}"
                                }

                                // Counter fields fall back to "0" and are shown through toString,
                                // whatever their type.
                                val following = data?.totalFollowed ?: "0"
                                view?.findViewById<MaterialTextView>(R.id.materialTvFollowingProfile)?.text = following.toString()
                                val followers = data?.totalFollowers ?: "0"
                                view?.findViewById<MaterialTextView>(R.id.materialTvFollowersProfile)?.text = followers.toString()
                                view?.findViewById<MaterialTextView>(R.id.materialTvUserTypeProfile)?.text = data?.userType ?: "-"
                                val article = data?.totalArticles ?: "0"
                                view?.findViewById<MaterialTextView>(R.id.materialTvArticleCreatedProfile)?.text = article.toString()
                                val totalReviews = data?.totalReviews ?: "0"
                                view?.findViewById<MaterialTextView>(R.id.materialTvTotalReviewsProfile)?.text = totalReviews.toString()
                                view?.findViewById<MaterialTextView>(R.id.materialTvLevelProfile)?.text = data?.userLevel?.name ?: "-"
                                view?.findViewById<MaterialTextView>(R.id.materialTvPointProfile)?.text = data?.point ?: "0"
                                view?.findViewById<MaterialTextView>(R.id.materialTvBirthdayProfile)?.text = data?.dateBirth ?: "-"
                                view?.findViewById<MaterialTextView>(R.id.materialTvFamilyProfile)?.text = data?.about ?: "-"
                                // Maps the gender text to L or P; any other or null value falls
                                // back to "Perempuan", which is not "L", so the female icon is
                                // chosen.
                                val gender = mapOf("Laki-laki" to "L", "Perempuan" to "P")[data?.gender] ?: "Perempuan"
                                val genderIcon = if (gender == "L") R.drawable.ic_gender_male else R.drawable.ic_gender_female
                                // Two spaces are appended, and the icon range covers only the last
                                // character: "abc" becomes "abc  " of length 5, giving the range 4
                                // to 5. A null name is printed as "null".
                                val name = "${data?.name}  "
                                view?.findViewById<MaterialTextView>(R.id.materialTvNameProfile)?.text =
                                    Utils().spannableString(
                                        name,
                                        requestActivity,
                                        genderIcon,
                                        name.length - 1,
                                        name.length
                                    )

                                // The text starts with two spaces, and the range 0 to 1 ties the
                                // location icon to the first one; a missing city shows the
                                // fallback label.
                                view?.findViewById<MaterialTextView>(R.id.materialTvUserLocation)?.text =
                                    Utils().spannableString(
                                        "  ${data?.city ?: "Lokasi Saya"}",
                                        requestActivity,
                                        R.drawable.ic_location_on_24px,
                                        0,
                                        1
                                    )
                            }
                            // Stops the spinner here too, so a failed refresh does not leave it
                            // spinning.
                            State.ERROR -> {
                                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)?.isRefreshing = false
                                Utils().showSnackBar(requireView().findViewById(R.id.materialTvNameProfile), resource.message ?: "Terjadi Kesalahan")
                            }
                            else ->{

                            }
                        }

                    }
                }
            })
        }else{
            val getUsername = args.profileUsername
            // Loads another user's profile; here the observed value is the model itself, not a
            // wrapped HTTP response.
            getUserViewModel.getUserByUsername(getAccess, getUsername).observe(viewLifecycleOwner, object : Observer<Resource<UserByUsernameModel?>>{
                override fun onChanged(t: Resource<UserByUsernameModel?>?) {
                    t?.let { resource ->
                        when(resource.state){
                            State.DONE -> {
                                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)?.isRefreshing = false
                                val data = resource.data
                                initToolbar(data?.username, data?.email, null, true)
                                // Label and isFollowed both come from the server's followed flag,
                                // replacing what getUsernameForUserData set from the argument; a
                                // null flag counts as not followed.
                                view?.findViewById<MaterialButton>(R.id.materialButtonEditProfile)?.text = if (data?.followed == true) "Followed" else "Follow"
                                isFollowed.element = data?.followed == true

                                val gender = mapOf("Laki-laki" to "L", "Perempuan" to "P")[data?.gender] ?: "Perempuan"
                                val genderIcon = if (gender == "L") R.drawable.ic_gender_male else R.drawable.ic_gender_female
                                Utils().imageCircle(requireView().findViewById(R.id.ivImageUserProfile), data?.avatarImg, requestActivity)
                                Utils().imageBottomRoundBlur(requireView().findViewById(R.id.iVBackgroundImage), data?.avatarImg, requestActivity, null, 48)
                                val name = "${data?.name}  "
                                view?.findViewById<MaterialTextView>(R.id.materialTvNameProfile)?.text =
                                    Utils().spannableString(
                                        name,
                                        requestActivity,
                                        genderIcon,
                                        name.length - 1,
                                        name.length
                                    )
                                view?.findViewById<MaterialTextView>(R.id.materialTvUserLocation)?.text = Utils().spannableString(
                                    "  ${data?.city ?: "Lokasi"}",
                                    requestActivity,
                                    R.drawable.ic_location_on_24px,
                                    0,
                                    1
                                )
                                // These counters fall back to the number 0 rather than the string
                                // used on the own profile.
                                view?.findViewById<MaterialTextView>(R.id.materialTvFollowersProfile)?.text = (data?.totalFollowers ?: 0).toString()
                                view?.findViewById<MaterialTextView>(R.id.materialTvFollowingProfile)?.text = (data?.totalFollowed ?: 0).toString()
                                view?.findViewById<MaterialTextView>(R.id.materialTvArticleCreatedProfile)?.text = (data?.totalArticles ?: 0).toString()
                                view?.findViewById<MaterialTextView>(R.id.materialTvTotalReviewsProfile)?.text = (data?.totalReviews ?: 0).toString()

                                // Birthday is always "-" for other users, and about is read
                                // through its name field, unlike the own-profile model.
                                view?.findViewById<MaterialTextView>(R.id.materialTvBirthdayProfile)?.text = "-"
                                view?.findViewById<MaterialTextView>(R.id.materialTvFamilyProfile)?.text = data?.about?.name ?: "-"
                                view?.findViewById<MaterialTextView>(R.id.materialTvLevelProfile)?.text = data?.userLevel?.name ?: "-"

                                // A createdAt shorter than ten characters makes substring throw;
                                // the catch only logs it, and the member-since label keeps its
                                // previous text.
                                try {
                                    val dateCreated = data?.createdAt?.substring(0..9)?.split("-")
                                    var bulan = dateCreated?.getOrNull(1)?.trim()
                                    bulan = mapOf("01" to "Jan" , "02" to "Feb" , "03" to "Mar" , "04" to "Apr" , "05" to "Mei" , "06" to "Jun" , "07" to "Jul" , "08" to "Agu" , "09" to "Sep" , "10" to "Okt" , "11" to "Nov" , "12" to "Des")[bulan]
                                    view?.findViewById<MaterialTextView>(R.id.materialTvMemberSinceProfile)?.text =
                                        "${dateCreated?.getOrNull(2)} $bulan, ${dateCreated?.getOrNull(0)}"
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                            }
                            State.ERROR -> {
                                view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayoutProfile)?.isRefreshing = false
                                Utils().showSnackBar(requireView(), resource.message ?: "Terjadi Kesalahan")
                            }
                            else -> {}
                        }
                    }
                }
            })

            // Remove fields that are not shown on another user's profile
            view?.findViewById<MaterialTextView>(R.id.materialTextView7Profile)?.let {
                (it.parent as ViewGroup).removeView(it)
            }
            view?.findViewById<MaterialTextView>(R.id.materialTextView8Profile)?.let {
                (it.parent as ViewGroup).removeView(it)
            }
            // User type and points are filled only in the own-profile branch, so their labels are
            // removed here as well; once removed, findViewById returns null and a repeat call does
            // nothing.
            view?.findViewById<MaterialTextView>(R.id.materialTvUserTypeProfile)?.let {
                (it.parent as ViewGroup).removeView(it)
            }

            view?.findViewById<MaterialTextView>(R.id.materialTvPointProfile)?.let {
                (it.parent as ViewGroup).removeView(it)
            }
        }
    }

    /**
     * Only fetches the API service instance; the profile requests themselves go through
     * getUserViewModel.
     */
    private fun initView(){
        mApiService = UtilsApi.getAPIService()
    }

    /**
     * Shows the three fixed trophies in a horizontal list; the adapter is set only when the list
     * and the activity are both non-null, and the list is never null at this point.
     */
    private fun initTrophy(){
        listTrophy = arrayOf(
            TrophyModel(R.drawable.ic_best_article_writer, "Best Article Writer", "Penulis artikel terbanyak dengan rating yang bagus dan memotivasi orang lain."),
            TrophyModel(R.drawable.ic_most_popular, "Best Article", "Artikel dengan content terbaik dan rating yang sangat tinggi."),
            TrophyModel(R.drawable.ic_best_mom, "Best Mom", "Penghargaan untuk ibu terbaik.")
        ).toList()

        view?.findViewById<RecyclerView>(R.id.recyclerRewardProfile)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.recyclerRewardProfile)?.adapter = listTrophy?.let { activity?.let { activity ->
            TrophyAdapter(activity, it, requireView().findViewById<RecyclerView>(R.id.recyclerRewardProfile))
        } }
    }

    /**
     * Reads the saved token synchronously; requireContext throws if the fragment is not attached.
     */
    private fun getAccessData(){
        getAccess = StoreLoginToken().getToken(requireContext())
    }

    /**
     * Overwrites the stored token, so the next getAccessData call reads the new value instead of
     * the old token.
     */
    fun removeAccess(){
        StoreLoginToken().setToken(requireContext(), "")
    }

    /**
     * Computes whole years from a birth date whose month is one-based. Missing parts default to
     * year 2019, Calendar month 10 and day 1.
     */
    private fun getAge(year: Int?, month: Int?, day: Int?) : String{
        val now: Calendar = Calendar.getInstance()
        val dob: Calendar = Calendar.getInstance()

        // Calendar months are zero-based, hence minus(1): month 3 is stored as 2.
        dob.set(year ?: 2019, month?.minus(1) ?: 10, day ?: 1)

        var age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

        // Subtracts a year when the birthday has not yet come this year: a year difference of 30,
        // today at day-of-year 100 and the birth at day-of-year 200 give 29.
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR))
            age--

        return age.toString()
    }

    /**
     * Builds default sign-in options with email, gets a client for the host activity and signs
     * out. The completion listener is registered with the activity, so Play services removes it
     * when that activity stops. Nothing happens when no activity is attached.
     */
    fun signOutGoogleAccount(){
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        activity?.let { activity ->
            googleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
            googleSignInClient?.signOut()
                ?.addOnCompleteListener(activity, SignOutCompleteListener)
        }
    }

    /**
     * Asks for confirmation: Ok hands this fragment to LogoutConfirmListener and Cancel goes to
     * LogoutDismissListener. Without a context the builder chain is null and no dialog appears.
     */
    private fun logout() {
        val dialog = context?.let { MaterialAlertDialogBuilder(it, R.style.CustomMaterialDialogCenteredTitle) }
            ?.setTitle("Informasi")
            ?.setMessage("Apakah anda yakin akan Logout?")
            ?.setCancelable(true)
            ?.setPositiveButton("Ok", LogoutConfirmListener(this))
            ?.setNegativeButton("Cancel", LogoutDismissListener)
        dialog?.show()
    }

    /**
     * Reads versionName from this app's package info. A missing package only logs the trace and
     * returns null, while a null activity makes toString produce the text "null".
     */
    private fun getVersionInfo() : String?{
        var versionName: String? = null
        try {
            val pInfo: PackageInfo? = activity?.packageManager?.getPackageInfo(activity?.packageName.toString(), 0)
            versionName = pInfo?.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    /**
     * profileIsFromHome marks another user's profile; otherwise the screen shows the user's own
     * profile with editing.
     */
    private fun getUsernameForUserData(){
        if (ProfileFragmentArgs.fromBundle(arguments as Bundle).profileIsFromHome){
            // The arguments are parsed again for each value; action is the follow state passed in
            // by the caller.
            var action = ProfileFragmentArgs.fromBundle(arguments as Bundle).profileIsFollowed
            val username = ProfileFragmentArgs.fromBundle(arguments as Bundle).profileUsername

            // The initial label comes from the profileIsFollowed argument. The click listener
            // below follows or unfollows and sets the label from the result.
            view?.findViewById<MaterialButton>(R.id.materialButtonEditProfile)?.text = if (action) "Followed" else "Follow"
            isFollowed.element = action
            // The listener receives the fragment and the shared box, so a later update to
            // isFollowed from the loaded profile reaches it.
            view?.findViewById<MaterialButton>(R.id.materialButtonEditProfile)?.setOnClickListener(FollowClickListener(this, isFollowed))

            // Counter areas open the user data screen for this username with tab index 0 from
            // followers, 1 from following, 2 from articles and 3 from commented, always with
            // isFromHome true.
            view?.findViewById<View>(R.id.clickFollowers)?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val move = ProfileFragmentDirections.profileToUserData()
                    move.usernameProfile = username
                    move.tabIndexProfile = 0
                    move.isFromHome = true
                    findNavController().navigate(move)
                }
            })

            view?.findViewById<View>(R.id.clickFollowing)?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val move = ProfileFragmentDirections.profileToUserData()
                    move.usernameProfile = username
                    move.tabIndexProfile = 1
                    move.isFromHome = true
                    findNavController().navigate(move)
                }
            })

            view?.findViewById<View>(R.id.clickArticle)?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val move = ProfileFragmentDirections.profileToUserData()
                    move.usernameProfile = username
                    move.tabIndexProfile = 2
                    move.isFromHome = true
                    findNavController().navigate(move)
                }
            })

            view?.findViewById<View>(R.id.clickCommented)?.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val move = ProfileFragmentDirections.profileToUserData()
                    move.usernameProfile = username
                    move.tabIndexProfile = 3
                    move.isFromHome = true
                    findNavController().navigate(move)
                }
            })
        }else{
            view?.findViewById<MaterialButton>(R.id.materialButtonEditProfile)?.text = "Edit Profile"
            // Both open the edit screen with the profile data; request code 27 (REQUEST_EDIT) is
            // matched in onActivityResult to decide whether to reload the profile.
            view?.findViewById<MaterialButton>(R.id.materialButtonEditProfile)?.setOnClickListener(EditProfileClickListener(this))

            view?.findViewById<ImageView>(R.id.ivImageUserProfile)?.setOnClickListener(UserDataWithoutRefreshClickListener(this))

            // On the own profile, each counter area gets its own listener class, which receives
            // this fragment.
            view?.findViewById<View>(R.id.clickFollowers)?.setOnClickListener(GetUserTab0ClickListener(this))

            view?.findViewById<View>(R.id.clickFollowing)?.setOnClickListener(GetUserTab1ClickListener(this))

            view?.findViewById<View>(R.id.clickArticle)?.setOnClickListener(ProfileTabTwoClickListener(this))

            view?.findViewById<View>(R.id.clickCommented)?.setOnClickListener(ProfileTabThreeClickListener(this))
        }
    }

    /**
     * Title and subtitle are applied only when both are non-null. With clearMenu false the menu is
     * inflated only while it is empty, so repeated DONE results from refreshes add no duplicate
     * items; clearMenu true empties it.
     */
    private fun initToolbar(title: String? = null, subtitle: String? = null, menuRes: Int? = null, clearMenu: Boolean) {
        // The toolbar is looked up in the activity's layout, not in the fragment's view.
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarProfile)?.let {
            if (title != null && subtitle != null){
                it.setTitleTextAppearance(requestActivity, R.style.TextHeadline6SemiBold)
                it.setSubtitleTextAppearance(requestActivity, R.style.TextCaptionRegular)
                it.title = title
                it.subtitle = subtitle
            }
            if (!clearMenu){
                it.menu.apply {
                    if (this.size() == 0) {
                        menuRes?.let { menuItem ->
                            it.inflateMenu(menuItem)
                            // Menu clicks are forwarded to onOptionsItemSelected through a method
                            // reference.
                            it.setOnMenuItemClickListener(ToolbarMenuItemClickListener(this@ProfileFragment::onOptionsItemSelected))
                        }
                    }
                }
            }else{
                it.menu.clear()
            }
        }
    }

    /**
     * Only actionSignOut is handled, by opening the logout dialog; the return value still comes
     * from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        if (id == R.id.actionSignOut) {
            logout()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads only when the request code is REQUEST_EDIT and the result intent holds REFRESH_DATA
     * as true; a null intent or a missing extra skips the reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && data?.getBooleanExtra(REFRESH_DATA, false) == true){
            getUserViewModel.refreshUsers()
        }
    }

    companion object{
        /**
         * Key of the boolean extra that onActivityResult reads from the edit result intent.
         */
        const val REFRESH_DATA = "is_refreshing"
        /**
         * Request code that onActivityResult compares against to recognize the edit result.
         */
        const val REQUEST_EDIT = 27
    }
}
