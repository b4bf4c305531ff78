/*
 * Provides notification and activity lists as LiveData streams that fetch again whenever a shared
 * boolean trigger is set. Each getter maps that trigger to a liveData block on the IO dispatcher.
 * The block emits loading, then either success with the body's data or an error carrying the
 * body's message or a fixed fallback. The init call sets the trigger, so the first observer gets a
 * fetch at once, and refresh or a timeout sets it again.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.cyvolia.parentinghubdemo.utils.components.models.notification.home.Notification
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

class NotificationViewModel: ViewModel() {
	private val repository: Repository = Repository()

	/**
	 * Both getters share this trigger. Each new value replaces the running block in every
	 * switchMap built on it with a new block that fetches again.
	 */
	private val reloadTrigger = MutableLiveData<Boolean>()

	init {
		refresh()
	}

	fun refresh() {
		// setValue has to run on the main thread, which is why the IO blocks below call postValue
		// instead.
		reloadTrigger.value = true
	}

	fun getNotification(
		token: String?,
		total: String?,
		sort: String?,
	): LiveData<Resource<List<Notification>>> {
		// Each call returns a new LiveData, so a screen should keep one instance rather than
		// calling this for every observation.
		return Transformations.switchMap(reloadTrigger) {
			liveData(Dispatchers.IO) {
				emit(Resource.loading())
				try {
					val apiCall = repository.getNotification(token, total, sort)

					// A null response or a non-2xx status falls to the outer else branch. A 2xx
					// response whose body is null or has error true also ends as an error.
					if (apiCall?.isSuccessful == true) {
						if (apiCall.body()?.error == false) {
							emit(Resource.success(apiCall.body()?.data))
						} else {
							val errorMessage = if (apiCall.body()?.message != null) {
								apiCall.body()?.message ?: "Terjadi Kesalahan"
							} else {
								"Terjadi Kesalahan"
							}
							emit(Resource.error(msg = errorMessage))
						}
					} else {
						val errorMessage = if (apiCall?.body()?.message != null) {
							apiCall.body()?.message ?: "Terjadi Kesalahan"
						} else {
							"Terjadi Kesalahan"
						}
						emit(Resource.error(msg = errorMessage))
					}
				} catch (e: Exception) {
					// On a timeout nothing is emitted. The stream stays at loading while the
					// posted trigger starts a retry with the same arguments.
					when (e) {
						is SocketTimeoutException -> {
							// On timeout, trigger a reload instead of reporting an error
							reloadTrigger.postValue(true)
						}
						else -> {
							emit(Resource.error(msg = "Terjadi Kesalahan"))
						}
					}

				}
			}
		}
	}

	fun getActivities(
		token: String?,
		page: Int?,
		perPage: Int?,
		sort: String?
	): LiveData<Resource<List<Notification>>> {
		return Transformations.switchMap(reloadTrigger) {
			liveData(Dispatchers.IO) {
				emit(Resource.loading())
				try {
					val apiCall = repository.getActivities(token, page, perPage, sort)

					// This follows the same flow as getNotification, with the elvis operator
					// supplying the fallback message directly.
					if (apiCall?.isSuccessful == true) {
						if (apiCall.body()?.error == false) {
							emit(Resource.success(apiCall.body()?.data))
						} else {
							emit(
								Resource.error(
									msg = apiCall.body()?.message
										?: "Terjadi kesalahan"
								)
							)
						}
					} else {
						emit(
							Resource.error(
								msg = apiCall?.body()?.message
									?: "Terjadi kesalahan"
							)
						)
					}
				} catch (e: Exception) {
					when (e) {
						is SocketTimeoutException -> {
							// On timeout, trigger a reload instead of reporting an error
							reloadTrigger.postValue(true)
						}
						else -> {
							emit(Resource.error(msg = "Terjadi kesalahan"))
						}
					}
				}
			}
		}
	}
}
