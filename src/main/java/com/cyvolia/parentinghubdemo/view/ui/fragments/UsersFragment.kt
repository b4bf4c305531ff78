package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.SearchPagingLayoutManager
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.users.UsersListAdapter
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the activity-owned search bar while its view exists and hides it again in onDestroyView,
 * so other screens don't inherit it.
 */
class UsersFragment : Fragment(R.layout.fragment_users) {
    lateinit var getUserViewModel: GetUserViewModel
    var getAccess: String? = null
    lateinit var userListAdapter: UsersListAdapter
    private var requestActivity: FragmentActivity? = null
    /**
     * The list and state last observed, whose observers a new search removes, and the watcher
     * added to the activity's search box, which onDestroyView removes.
     */
    private var usersList: LiveData<*>? = null
    private var usersState: LiveData<*>? = null
    private var searchWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init Toolbar
        initToolbar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try{
            // Without a host activity, setup stops here and the view model, adapter and search
            // listener stay unset.
            requestActivity = this.activity ?: return
        }catch (e: Exception){}

        // Init the view model
        getUserViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)

        // init get token
        getAccessData()

        // setup adapter
        initUsersAdapter(null)

        // init state
        initState()

        // init search member
        searchMembers()
    }

    private fun initToolbar(){
        activity?.findViewById<ConstraintLayout>(R.id.layoutSearch)?.visibility = View.VISIBLE
    }

    private fun searchMembers(){
        var job: Job? = null
        activity?.findViewById<TextInputLayout>(R.id.textInputLayoutSearch)?.editText?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // search delay
                job?.cancel()
                // Each keystroke cancels the pending job, so the list reloads only after the text
                // has stayed unchanged for 350 ms. The job ends with the view.
                job = viewLifecycleOwner.lifecycleScope.launch {
                    delay(350)
                    s?.let {
                        // An empty query passes "" rather than null, so clearing the box reloads
                        // the list with a blank search.
                        if(s.toString().isNotEmpty()){
                            initUsersAdapter(it.toString())
                            initState()
                        }else {
                            initUsersAdapter("")
                            initState()
                        }
                    }

                }

            }

        }.also { searchWatcher = it })
    }

    private fun getAccessData(){
        getAccess = StoreLoginToken().getToken(requireContext())
    }

    /**
     * Every call builds a new adapter and layout manager and observes a new paged list, so each
     * search starts from a fresh list.
     */
    fun initUsersAdapter(search: String?){
        try{
            // initialise adapter
            userListAdapter = UsersListAdapter{
                // Row-level retry goes to the view model, the same as the snackbar action.
                getUserViewModel.retry()
            }

            // init layoutManager
            requireView().findViewById<RecyclerView>(R.id.rvListUser)?.layoutManager = SearchPagingLayoutManager(context)

            // set the adapter to recyclerView
            requireView().findViewById<RecyclerView>(R.id.rvListUser)?.adapter = userListAdapter

            // Only the newest search's list is observed, so an earlier one can't overwrite it.
            usersList?.removeObservers(viewLifecycleOwner)
            usersList = getUserViewModel.getUserList(getAccess.toString(), search)?.also { list -> list.observe(viewLifecycleOwner, androidx.lifecycle.Observer{
                // submit list item
                userListAdapter.submitList(it)
                // The first page's DONE state comes before the list itself, while the list still
                // looked empty: a list with users hides the empty text and the footer's spinner.
                if (it.isNotEmpty()) {
                    requireView().findViewById<MaterialTextView>(R.id.materialTextViewUsersStatus).visibility = View.GONE
                    userListAdapter.setState(State.DONE)
                }
            }) }
        }catch (e: Exception){}

    }

    private fun initState() {
        try{
            // Likewise only the newest search's state is observed.
            usersState?.removeObservers(viewLifecycleOwner)
            usersState = getUserViewModel.getState()?.also { state -> state.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                // progress bar observer
                requireView().findViewById<ProgressBar>(R.id.materialProgressUser).visibility = if(getUserViewModel.listIsEmpty() && it == State.LOADING) View.VISIBLE else View.GONE
                // text view status observer
                requireView().findViewById<MaterialTextView>(R.id.materialTextViewUsersStatus).visibility = if(getUserViewModel.listIsEmpty() && it == State.DONE) View.VISIBLE else View.GONE
                // error
                if(getUserViewModel.listIsEmpty() && it == State.ERROR)
                    Utils().showSnackBar(requireView().findViewById<ProgressBar>(R.id.materialProgressUser), "Terjadi kesalahan, mohon coba kembali", Snackbar.LENGTH_INDEFINITE, actionText = "Retry", actionListener = {
                        getUserViewModel.retry()
                    })

                if(!getUserViewModel.listIsEmpty()){
                    // A null state is treated as DONE.
                    userListAdapter.setState(it ?: State.DONE)

                }
            }) }
        }catch (e: Exception){}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The search box belongs to the activity, so its watcher is removed, its text cleared and
        // the bar hidden when this view goes away.
        activity?.findViewById<TextInputLayout>(R.id.textInputLayoutSearch)?.editText?.removeTextChangedListener(searchWatcher)
        activity?.findViewById<TextInputLayout>(R.id.textInputLayoutSearch)?.editText?.text = null
        activity?.findViewById<ConstraintLayout>(R.id.layoutSearch)?.visibility = View.GONE
    }
}
