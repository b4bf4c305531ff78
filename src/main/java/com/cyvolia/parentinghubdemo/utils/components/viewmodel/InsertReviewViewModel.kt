/*
 * Uploads a multipart review through the repository and reports progress as LiveData of Resource
 * values. A trigger LiveData is set at construction and again by refresh, and it drives every
 * result returned by insertReview through switchMap. Each trigger change drops the running builder
 * and starts the upload again with the same parts. Each run emits loading first, then one success
 * or error.
 */
package com.cyvolia.parentinghubdemo.utils.components.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import okhttp3.RequestBody

class InsertReviewViewModel : ViewModel() {
    private val repository = Repository()
    /**
     * This holds true from init onward, so observing an insertReview result starts the upload at
     * once. setValue dispatches even when the value is unchanged, so each later set runs the
     * upload again.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    init {
        this.refresh()
    }

    fun insertReview(
        cover_img: MultipartBody.Part?,
        review_images: List<MultipartBody.Part?>?,
        token: RequestBody?,
        content: RequestBody?,
        products: RequestBody?,
    ): LiveData<Resource<ServiceResponse<ProductModel?>?>> {
        return Transformations.switchMap(reloadTrigger) {
            liveData(Dispatchers.IO) {
                var errMsg = "Terjadi kesalahan"
                emit(Resource.loading())
                try {
                    val response =
                        repository.insertReview(cover_img, review_images, token, content, products)

                    if (response != null) {
                        if (response.isSuccessful) {
                            // Success needs both an HTTP success and an error flag of exactly
                            // false. A null body or a null flag goes to the error branch.
                            if (response.body()?.error == false) {
                                emit(Resource.success(response.body()))
                            } else {
                                // Uses the body's message when there is one, and otherwise keeps
                                // the default text.
                                errMsg =
                                    if (response.body()?.message != null) response.body()?.message.toString() else errMsg
                                emit(Resource.error(errMsg))
                            }
                        } else {
                            errMsg =
                                if (response.body()?.message != null) response.body()?.message.toString() else errMsg
                            emit(Resource.error(errMsg))
                        }
                    } else {
                        // A null response from the repository reports the default message.
                        emit(Resource.error(errMsg))
                    }

                } catch (e: Exception) {
                    // a timeout is reported like any failure; the upload is not resent
                    emit(Resource.error(e.message ?: errMsg))
                }
            }

        }

    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun refresh() {
        reloadTrigger.value = true
    }
}
