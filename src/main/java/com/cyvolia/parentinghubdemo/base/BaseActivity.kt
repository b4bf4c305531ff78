/*
 * Gives every subclass activity two background duties: it keeps a ConnectionReceiver registered
 * for connectivity broadcasts while the activity is in the foreground, and it subscribes to a
 * per-user Pusher channel. The isRegisteredReceiver flag guards registration, so onCreate and
 * onResume register at most once and onPause and onDestroy unregister at most once. On creation,
 * the stored login token goes to GetUserViewModel.getUser. When that lookup reaches State.DONE,
 * the returned user id names the channel that pushNotification subscribes to.
 */
package com.cyvolia.parentinghubdemo.base

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.components.models.notification.NotificationChannelResponse
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.utils.services.network.ConnectionInterface
import com.cyvolia.parentinghubdemo.utils.services.network.ConnectionReceiver
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.SubscriptionEventListener
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

abstract class BaseActivity: AppCompatActivity() , ConnectionInterface {

    private var connectionReceiver: ConnectionReceiver? = null
    /**
     * Records whether connectionReceiver is currently registered; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so every register and
     * unregister path checks and updates this flag.
     */
    private var isRegisteredReceiver = false
    private lateinit var getUserViewModel: GetUserViewModel
    private var getAccess = ""

    override fun onDestroy() {
        super.onDestroy()
        // onPause normally clears the flag first, so this branch matters when onDestroy runs
        // without a preceding onPause, as when the activity finishes from inside onCreate.
        if (isRegisteredReceiver) {
            unregisterReceiver(connectionReceiver)
            isRegisteredReceiver = false
        }
    }

    override fun onPause() {
        super.onPause()
        if (isRegisteredReceiver) {
            unregisterReceiver(connectionReceiver)
            isRegisteredReceiver = false
        }
    }

    /**
     * Builds a fresh ConnectionReceiver, hands it the listener for onConnectionChange, and
     * registers it for CONNECTIVITY_ACTION; the flag check turns a second call into a no-op.
     */
    private fun initData(receiver: ConnectionInterface) {
        // Register again after onPause has unregistered the receiver
        if (!isRegisteredReceiver) {
            connectionReceiver = ConnectionReceiver()
            connectionReceiver?.let {
                val intentNetworkChange = IntentFilter()
                it.registerReceiver(receiver)
                intentNetworkChange.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                registerReceiver(connectionReceiver, intentNetworkChange)
                isRegisteredReceiver = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initData(this)
        super.onCreate(savedInstanceState)
        getUserViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)
        getAccess = StoreLoginToken().getToken(this.applicationContext).toString()
        // Must run after getUserViewModel and getAccess are assigned, since
        // getDataForPushNotification reads both.
        getDataForPushNotification()

    }

    override fun onResume() {
        // After onPause unregisters the receiver, this re-registers it; on the first resume
        // straight after onCreate the flag is still true, so nothing is registered twice.
        initData(this)
        super.onResume()
    }

    /**
     * The base handling only logs; subclasses can override this to react to connectivity changes.
     */
    override fun onConnectionChange(isConnected: Boolean) {
        Log.i("Network State", "isOnline : $isConnected")
    }
    private fun getDataForPushNotification(){
        // The LiveData is observed with this activity as lifecycle owner, so callbacks stop once
        // it is destroyed; any state other than DONE is ignored.
        getUserViewModel.getUser(getAccess).observe(this, Observer{ result ->
            when (result.state) {
                State.DONE -> {
                    // Safe calls through body and data mean that a missing link produces the text
                    // null from toString, and that text becomes the channel suffix.
                    pushNotification(result.data?.body()?.data?.id.toString())
                }
                else -> {
                }
            }
        })
    }

    private fun pushNotification(channel:String){
        // Configure Pusher instance
        val options = PusherOptions()
        options.setCluster("ap1")
        // A new Pusher client is built on each call, so every DONE result opens its own connection
        // and subscription.
        val pusher = Pusher("YOUR_PUSHER_APP_KEY", options)

        // Connect to Pusher service
        pusher.connect(object : ConnectionEventListener {
            // Both callbacks only log; ConnectionState.ALL makes this listener receive every state
            // transition.
            override fun onConnectionStateChange(change: ConnectionStateChange?) {
                Log.e("State changed ", "From " + change?.getPreviousState() + " to " + change?.getCurrentState())
            }

            override fun onError(message: String?, code: String?, e: Exception?) {
                Log.e("Error", "There was a problem connecting! " +
                        "\nError Code: " + code +
                        "\nMessage: " + message +
                        "\nException: " + e)
            }
        }, ConnectionState.ALL)

        // Subscribe to the user's channel
        val channel = pusher.subscribe("parentinghub-channel-user-${channel}")

        // Bind to the article subscription event and parse its payload
        channel.bind("subscription-article-add",
            SubscriptionEventListener { event ->

                val notificationResponse = Gson().fromJson(event.toString(), NotificationChannelResponse::class.java)

            })

    }
}
