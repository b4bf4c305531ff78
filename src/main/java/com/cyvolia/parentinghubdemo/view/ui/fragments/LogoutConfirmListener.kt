/*
 * Sends the logout request when the dialog button it is attached to is pressed. The request is
 * enqueued asynchronously, and the dialog is dismissed right after, without waiting for the reply.
 * Only a successful HTTP response is parsed. Its JSON body decides between clearing the session
 * and showing the server's message in a toast. On a confirmed logout, the access token, login
 * status, Google sign-in and stored username are cleared before restarting at MainActivity. A
 * network failure shows a snackbar instead.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.view.ui.activity.MainActivity
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LogoutConfirmListener (private val fragment: ProfileFragment): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // If mApiService is null, no request is made, but the dialog is still dismissed below.
        fragment.mApiService?.logout(fragment.getAccess)?.enqueue(object :
            Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                // Non-2xx responses fall through with no message to the user.
                if (response.isSuccessful) {
                    val data = response.body()
                    try {
                        // string() consumes the body, so it can be read only once. An empty or
                        // non-JSON body ends in the JSONException catch below.
                        val responseString = data?.string() + ""
                        val jsonObject = JSONObject(responseString)
                        // The flag is compared as a string, so only the exact text false counts as
                        // success; a missing key throws into the JSONException catch.
                        if (jsonObject.getString("error") == "false") {
                            fragment.removeAccess()
                            val isLoggedIn = StoreLoginStatus()
                            isLoggedIn.setLoggedStatus(fragment.activity!!, "LOGGED_OUT")
                            fragment.signOutGoogleAccount()
                            val saveUser = StoreLoginToken()
                            saveUser.setUsername(fragment.requestActivity, null)
                            // Local state is cleared before MainActivity starts, and finishing the
                            // current activity removes this screen.
                            val intent = Intent(fragment.activity!!, MainActivity::class.java)
                            fragment.startActivity(intent)
                            fragment.activity?.finish()
                        } else {
                            // A message of failed is replaced by a fixed text instead of being
                            // shown as sent.
                            if (jsonObject.getString("message") == "failed") {
                                Toast.makeText(
                                    fragment.activity,
                                    "Mohon Cek Kembali Username dan Password Anda",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val message = jsonObject.getString("message")
                                Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(
                call: Call<ResponseBody?>,
                t: Throwable
            ) {
                // Without a view, the user has left the profile and nothing is shown.
                fragment.view?.let { Utils().showSnackBar(it, "Mohon cek kembali koneksi internet anda!") }
            }
        })
        di!!.dismiss()
    }

}
