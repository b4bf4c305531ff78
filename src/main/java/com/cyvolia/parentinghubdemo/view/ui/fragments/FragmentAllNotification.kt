/*
 * Shows notifications in a RecyclerView, fetched through the view model with the stored login
 * token and the arguments "all" and "desc". The adapter starts empty. When the observed result
 * reports DONE, its list is replaced with the returned data. ERROR shows a snackbar with the
 * message, and other states are ignored. All wiring happens in onViewCreated, so the lateinit
 * fields are unset before that runs.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.notification.AllNotificationAdapter
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.NotificationViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class FragmentAllNotification : Fragment(R.layout.fragment_all_notification) {
    lateinit var notificationAdapter: AllNotificationAdapter
    lateinit var notificationViewModel: NotificationViewModel

    lateinit var requestActivity: FragmentActivity
    companion object {
        fun newInstance(): FragmentAllNotification {
            return FragmentAllNotification()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment has no activity, so requestActivity is only valid once
        // the view exists.
        requestActivity = (activity as FragmentActivity)
        // ViewModelProvider(this) scopes the view model to this fragment rather than to the
        // activity or the sibling tab.
        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        val notificationRecyclerall:RecyclerView = requireView().findViewById(R.id.recyclerAllNotification)
        notificationRecyclerall.setHasFixedSize(true)
        notificationRecyclerall.layoutManager = LinearLayoutManager(requestActivity)
        notificationAdapter = AllNotificationAdapter(listOf())
        notificationRecyclerall.adapter = this.notificationAdapter
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view registers one fresh observer instead of stacking them.
        notificationViewModel.getNotification(getToken(requestActivity), "all", "desc").observe(viewLifecycleOwner, Observer {
            when(it.state) {
                State.DONE -> {
                    // The whole list is swapped, not merged, and null data becomes an empty list;
                    // notifyDataSetChanged then redraws every row.
                    this.notificationAdapter.list = it.data ?: emptyList()
                    this.notificationAdapter.notifyDataSetChanged()
                }
                State.ERROR -> {
                    Utils().showExampleSnackBar(requestActivity,requireView().findViewById(R.id.recyclerAllNotification), it.message.toString())
                }
                else -> {}
            }
        })
    }

    /**
     * Reads the login token passed as the first request argument above.
     */
    private fun getToken(context:Context): String {
        return StoreLoginToken().getToken(context).toString()
    }
}
