/*
 * Lists activity notifications in a RecyclerView. When the view is created, it captures the host
 * activity, creates a fragment-scoped NotificationViewModel and attaches an adapter that starts
 * with no items. It then observes a getActivities request for the view lifecycle. Only a DONE
 * result changes the screen, by replacing the adapter's list and asking for a full redraw.
 * newInstance builds the fragment with no arguments.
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
import com.cyvolia.parentinghubdemo.utils.components.adapter.notification.AllNotificationAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.notification.home.Notification
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.NotificationViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

class FragmentActivityNotification : Fragment(R.layout.fragment_activity_notification) {

    lateinit var activityAdapter: AllNotificationAdapter
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var requestActivity: FragmentActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no host activity, onViewCreated returns here, before the view model, list or
        // request are set up.
        requestActivity = if (activity != null) {
            activity ?: return
        } else {
            activity as FragmentActivity
        }

        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)

        view.findViewById<RecyclerView>(R.id.recyclerActivity).apply {
            // Changes to the adapter do not alter the RecyclerView's own size, so layout can skip
            // remeasuring it.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            // The adapter starts empty so the list is attached before any data arrives; DONE later
            // swaps in the real items.
            activityAdapter = AllNotificationAdapter(emptyList())
            adapter = activityAdapter
        }

        // The token is read through the captured activity, and the numeric and "desc" arguments
        // are passed unchanged.
        notificationViewModel.getActivities(
            getToken(requestActivity),
            1,
            25,
            "desc"
        ).observe(
            viewLifecycleOwner,
            Observer<Resource<List<Notification>>> { result ->
                when (result.state) {
                    State.LOADING -> {

                    }

                    State.ERROR -> {}

                    State.DONE -> {
                        // Null data clears the list instead of keeping the old rows.
                        activityAdapter.list = (
                            result.data ?: emptyList()
                        )
                        // A full refresh is used because the whole list is replaced, not
                        // individual items.
                        activityAdapter.notifyDataSetChanged()
                    }
                }
            })
    }


    private fun getToken(context: Context): String = StoreLoginToken().getToken(context).toString()

    companion object {
        fun newInstance(): FragmentActivityNotification {
            return FragmentActivityNotification()
        }
    }
}
