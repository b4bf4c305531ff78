/*
 * Forwards the app's network requests to Retrofit service interfaces, one suspend method per
 * endpoint, so callers deal with a single class instead of the service getters. Each method asks
 * UtilsApi, GoogleUtilsApi or InstagramUtilsApi for a service at call time, passes its arguments
 * through unchanged and hands back the Retrofit Response. The safe call on the service turns a
 * null service into a null result with no request made. Callers therefore have to tell apart three
 * outcomes: null, an unsuccessful Response and a successful body. The class keeps no state, so its
 * methods can be called in any order.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import com.google.gson.JsonElement
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.ForgotPasswordResponse
import com.cyvolia.parentinghubdemo.utils.components.models.ResendEmailResponse
import com.cyvolia.parentinghubdemo.utils.components.models.SocialAuthResponse
import com.cyvolia.parentinghubdemo.utils.components.models.ads.home.HomeAdsRewardModel
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticleListModel
import com.cyvolia.parentinghubdemo.utils.components.models.article.all.ArticlesResponse
import com.cyvolia.parentinghubdemo.utils.components.models.article.detail.ArticleDetailModel
import com.cyvolia.parentinghubdemo.utils.components.models.article.input.InsertArticleResponse
import com.cyvolia.parentinghubdemo.utils.components.models.article.input.MetaKeywordsModel
import com.cyvolia.parentinghubdemo.utils.components.models.article.input.StimulateUploadFilesResponse
import com.cyvolia.parentinghubdemo.utils.components.models.article.slider.ArticlesSliderResponse
import com.cyvolia.parentinghubdemo.utils.components.models.comment.CommentListModel
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TryAndReviewDataModel
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TryAndReviewModel
import com.cyvolia.parentinghubdemo.utils.components.models.google.youtube.YoutubeChannelVideosResponse
import com.cyvolia.parentinghubdemo.utils.components.models.instagram.InstagramPostResponse
import com.cyvolia.parentinghubdemo.utils.components.models.notification.home.Notification
import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.UserProfileModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.article.UserArticleResponse
import com.cyvolia.parentinghubdemo.utils.components.models.profile.commented.UserCommentedModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.followers.FollowersResponse
import com.cyvolia.parentinghubdemo.utils.components.models.profile.following.FollowingModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.following.FollowingResponse
import com.cyvolia.parentinghubdemo.utils.components.models.qr.FirstQRMethodResponse
import com.cyvolia.parentinghubdemo.utils.components.models.qr.GetQRByCodeResponse
import com.cyvolia.parentinghubdemo.utils.components.models.recomended.RecommendedArticle
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.brand.Brand
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.user.ReviewByUserModel
import com.cyvolia.parentinghubdemo.utils.components.models.search.SearchModel
import com.cyvolia.parentinghubdemo.utils.components.models.slider.home.HomeSliderResponse
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersModel
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.UserByUsernameModel
import com.cyvolia.parentinghubdemo.utils.components.models.voucher.GetMyVoucherListResponse
import com.cyvolia.parentinghubdemo.utils.components.models.voucher.GetVoucherListResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * Has no fields and no constructor arguments, so any instance behaves like any other. Every method
 * is suspend and must be called from a coroutine or another suspend function. Nothing here catches
 * exceptions, so whatever a service call throws, such as a network failure, reaches the caller.
 */
class Repository {
    //API Endpoint
    suspend fun getCategory(token : String): Response<ServiceResponse<List<CategoriesModel>>> ?{
        // The service is looked up again on every call rather than stored, which keeps the class
        // stateless; the same two-step pattern of lookup and safe call repeats in every method
        // below.
        val apiService = UtilsApi.getAPIService()
        // Named arguments tie each value to its service parameter by name, so this line keeps
        // working if the interface reorders its parameters.
        return apiService?.getCategory(token = token)
    }

    /**
     * The token is nullable here, unlike in getCategory, and is forwarded as is with no check in
     * this method.
     */
    suspend fun getUserData(token : String?): Response<ServiceResponse<UserProfileModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getUserData(token = token)
    }

    /**
     * The three Strings go positionally, so they must stay in the service's order of token,
     * username, password. Swapping two of them would still compile and send the wrong values.
     */
    suspend fun loginRequest(token: String, username: String, password: String): Response<SocialAuthResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.loginRequest(token, username, password)
    }

    /**
     * Unlike loginRequest, no token is passed. The five Strings go positionally in the order name,
     * username, email, gender, password, so a reorder in either declaration compiles silently.
     */
    suspend fun registerRequest(
        name: String, username: String, email: String,
        gender: String, password: String): Response<SocialAuthResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.registerRequest(name, username, email, gender, password)
    }

    /**
     * The caller must wrap both tokens as RequestBody before calling, since they are sent together
     * with the file part rather than as plain Strings.
     */
    suspend fun stimulateUpload(
        token: RequestBody, files: MultipartBody.Part,
        ckToken: RequestBody,
    ): Response<StimulateUploadFilesResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.stimulateUpload(token, files, ckToken)
    }

    /**
     * Limit and sort are Strings rather than Ints and go positionally as limit, sort, token.
     */
    suspend fun getAllArticles(limit: String?, sort: String?, token: String?): Response<ArticlesResponse> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getAllArticles(limit, sort, token)
    }

    /**
     * Both arguments are non-null and passed by name.
     */
    suspend fun deleteArticle(token: String,article_id: Int): Response<ServiceResponse<ArticleDetailModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.deleteArticle(token = token, article_id = article_id)
    }

    /**
     * Takes no token or paging arguments, so the result does not depend on who is signed in.
     */
    suspend fun getTrendingArticles(): Response<ArticlesSliderResponse> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getTrendingArticles()
    }

    /**
     * Passed positionally as token, perPage, page, id, sort. PerPage, page and id are all Int?, so
     * mixing them up compiles but sends the wrong values.
     */
    suspend fun requestCommentedArticle(
        token: String?,
        perPage: Int?,
        page: Int?,
        id: Int?,
        sort: String?
    ): Response<ServiceListResponse<CommentListModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestCommentedArticle(token, perPage, page, id, sort)
    }

    /**
     * The service method is named getSlider, not getSliderList, which matters when searching for
     * its declaration.
     */
    suspend fun getSliderList(): Response<HomeSliderResponse>? {
        val apiService = UtilsApi.getAPIService()
        return apiService?.getSlider()
    }

    /**
     * Every field is nullable, as in the service. Named arguments keep the thirteen fields matched
     * even though most share the RequestBody type.
     */
    suspend fun insertArticle(
        token: RequestBody?,
        title: RequestBody?,
        categories: RequestBody?,
        seoTitle: RequestBody?,
        excerpt: RequestBody?,
        body: RequestBody?,
        image: MultipartBody.Part?,
        sideImage: MultipartBody.Part?,
        thumbnailImage: MultipartBody.Part?,
        slug: RequestBody?,
        metaDescription: RequestBody?,
        metaKeywords: RequestBody?,
        status: RequestBody?
    ): Response<InsertArticleResponse>? {
        val apiService = UtilsApi.getAPIService()
        // If the service is null, no part is sent and the method returns null.
        return apiService?.insertArticle(
            token = token, title = title, categories = categories,
            seoTitle = seoTitle, excerpt = excerpt, body = body, image = image, sideImage = sideImage,
            thumbnailImage = thumbnailImage, slug = slug, metaDescription = metaDescription,
            metaKeywords = metaKeywords, status = status
        )

    }

    /**
     * The service method is named inputComment. Parent_id is non-null, so the caller always
     * supplies one; which value marks a top-level comment is left to the server.
     */
    suspend fun insertComment(
        token: String,
        article_id: Int,
        parent_id: Int,
        comment: String
    ): Response<ServiceResponse<CommentListModel>>? {
        val apiService = UtilsApi.getAPIService()
        return apiService?.inputComment(
            token = token,
            article_id = article_id,
            parent_id = parent_id,
            comment = comment
        )
    }

    /**
     * Both values are nullable and are forwarded by name without checks.
     */
    suspend fun scanFirstQRMethod(
        token: String?,
        data: String?
    ): Response<FirstQRMethodResponse>? {
        val apiService = UtilsApi.getAPIService()
        return apiService?.scanFirstQRMethod(
            token = token, data = data
        )
    }

    /**
     * VoucherCode, format and size are all String? and go positionally in that order, so swapping
     * them compiles unnoticed.
     */
    suspend fun getQRByCode(token: String?,
                            voucherCode : String?,
                            format : String?,
                            size : String?): Response<GetQRByCodeResponse>? {
        val apiService = UtilsApi.getAPIService()
        return apiService?.getQRByCode(token, voucherCode, format, size)
    }

    /**
     * Total and sort are Strings here, and all three arguments are non-null.
     */
    suspend fun getListVoucher(token : String,
                               total : String,
                               sort: String) : Response<GetMyVoucherListResponse>? {
        val apiService = UtilsApi.getAPIService()
        return apiService?.getListVoucher(
            token = token, total = total, sort = sort
        )
    }

    /**
     * Both arguments are non-null, whereas requestResendEmail below takes nullable ones.
     */
    suspend fun requestForgotPassword(token: String,
                                      email : String) : Response<ForgotPasswordResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestForgotPassword(
            token = token, email = email
        )
    }

    suspend fun requestResendEmail(token: String?,
                                      email : String?) : Response<ResendEmailResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestResendEmail(
            token = token, email = email
        )
    }

    /**
     * Maps to the service method getVoucher. It sends no token, and location comes first in the
     * positional order location, total, sort.
     */
    suspend fun getAllVoucherList(location: String?,
                                  total : String?,
                                  sort : String?) : Response<GetVoucherListResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getVoucher(location, total, sort)
    }

    /**
     * Maps to getNewUsers. Named arguments make this method's order (page, sort, token, perPage,
     * search) independent of the order in the service.
     */
    suspend fun getNewUser(page : Int?, sort : String?,
        token: String?, perPage : Int?, search: String?
    ): Response<ServiceListResponse<ListUsersModel>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getNewUsers(page = page, sort = sort, token = token,
        perPage = perPage, search = search)
    }

    /**
     * Six nullable Strings go positionally in the order token, providerId, email, name,
     * avatarImage, provider, so the two declarations must keep the same order.
     */
    suspend fun requestLoginSocialMedia(
        token: String?,
        providerId: String?,
        email: String?,
        name: String?,
        avatarImage: String?,
        provider: String?): Response<SocialAuthResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestLoginSocialMedia(
            token, providerId, email, name, avatarImage, provider)
    }

    /**
     * Shares requestUnFollow's signature and result type. Only the service method differs, so the
     * two are easy to confuse at the call site.
     */
    suspend fun requestFollow(
        token: String?,
        username: String?,
    ): Response<ServiceResponse<FollowingModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestFollow(token, username)
    }

    suspend fun requestUnFollow(
        token: String?,
        username: String?,
    ): Response<ServiceResponse<FollowingModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestUnFollow(token, username)
    }

    suspend fun getArticleDetail(token: String?, slug: String?): Response<ServiceResponse<ArticleDetailModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getArticleDetail(token = token, slug = slug)
    }

    /**
     * Unlike getArticleDetail above, the arguments go positionally, so the service must declare
     * token before slug.
     */
    suspend fun getOwnerArticleDetail(token: String?, slug: String?): Response<ServiceResponse<ArticleDetailModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getOwnerArticleDetail(token, slug)
    }

    suspend fun getUserByUsername(token: String?, username: String?): Response<ServiceResponse<UserByUsernameModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getUserByUsername(token = token, username = username)
    }

    /**
     * Username sits between perPage and page in the positional order, so this list does not line
     * up with the other paged calls.
     */
    suspend fun getUserCommentedArticle(token: String?, perPage: Int?,
    username: String?, page: Int?, sort: String?): Response<ServiceListResponse<UserCommentedModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getUserCommentedArticle(token, perPage, username, page, sort)
    }

    /**
     * Type selects the kind of article the service returns, and its order is token, perPage, type,
     * page, sort.
     */
    suspend fun getVideoArticle(token: String?, perPage: Int?,
                                          type: String?, page: Int?, sort: String?): Response<ServiceResponse<List<ArticleListModel>>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getVideoArticle(token, perPage, type, page, sort)
    }

    /**
     * Total is an Int here, whereas the voucher and notification calls take total as a String.
     */
    suspend fun getMetaKeywords(token: String?, total: Int?, sort: String?):
            Response<ServiceResponse<List<MetaKeywordsModel>>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getMetaKeywords(token = token, total = total, sort = sort)
    }

    /**
     * Id comes before token, matched by name.
     */
    suspend fun getArticleDetailById(id: Int?, token: String?):
            Response<ServiceResponse<ArticleDetailModel>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getArticleDetailById(id = id, token = token)
    }

    /**
     * Nine arguments go positionally, and about is the only Int among them. DateOfBirth is passed
     * as a String with no format check in this method.
     */
    suspend fun completeRegister(token: String?,
        username: String?,
        story: String?,
        address: String?,
        city: String?,
        instagram: String?,
        dateOfBirth: String?,
        about: Int?,
        userTopics: String?):
            Response<ServiceResponse<MetaKeywordsModel>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.completeRegister(token, username, story,
            address, city, instagram, dateOfBirth,
            about, userTopics)
    }

    /**
     * Uses GoogleUtilsApi instead of the main service, and the caller supplies apiKey. A null from
     * that getter gives a null result here.
     */
    suspend fun getYoutubeChannelVideos(
        order: String?,
        part: String?,
        channelId: String?,
        apiKey: String?,
        maxResult: Int?
    ): Response<YoutubeChannelVideosResponse>?{
        val apiService = GoogleUtilsApi.getGoogleAPIService()
        return apiService?.getYoutubeChannelVideos(order, part,
            channelId, apiKey, maxResult)
    }

    /**
     * Despite its name, this goes through the main UtilsApi service, not InstagramUtilsApi, and
     * takes no arguments.
     */
    suspend fun instagramReview(): Response<ServiceResponse<List<ProductReview>>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.instagramReview()
    }

    /**
     * Uses InstagramUtilsApi with the caller's accessToken, so it is independent of the app's own
     * login token.
     */
    suspend fun getSelfInstagramPost(accessToken: String?, count: Int?): Response<InstagramPostResponse>?{
        val apiService = InstagramUtilsApi.getInstagramApiService()
        return apiService?.getSelfInstagramPost(accessToken = accessToken, count = count)
    }

    /**
     * Passed positionally as token, perPage, page, sort.
     */
    suspend fun getRecommendedArticle(token: String?,
        perPage: Int?, page: Int?, sort: String?):
            Response<ServiceResponse<List<RecommendedArticle>>>? {
        val apiService = UtilsApi.getAPIService()
        return apiService?.getRecommendedArticle(token, perPage,
            page, sort)
    }

    /**
     * Maps to the service method getBrands.
     */
    suspend fun getBrandReviews(token: String?, page: Int?, sort: String?):
            Response<ServiceResponse<List<Brand>>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getBrands(token, page, sort)
    }

    /**
     * ArticleId and appreciationId are both Int? and go positionally, so swapping them would
     * compile and send each value in the other's place.
     */
    suspend fun likeArticle(token: String?, articleId: Int?, appreciationId: Int?):
            Response<ServiceResponse<Brand>>? {
        val apiService = UtilsApi.getAPIService()
        return apiService?.likeArticle(token, articleId, appreciationId)
    }

    /**
     * Sends the topic selection as a single String.
     */
    suspend fun insertTopics(token: String?, userTopics: String?):
            Response<ServiceResponse<MetaKeywordsModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.insertTopics(token, userTopics)
    }

    /**
     * Sends the device's FCM token along with the app token.
     */
    suspend fun insertFCMToken(token: String?, fcmToken: String?):
            Response<ServiceResponse<MetaKeywordsModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.insertFCMToken(token, fcmToken)
    }

    /**
     * Location comes before token in both declarations.
     */
    suspend fun getPromotions(location: String?, token: String?): Response<ServiceResponse<List<HomeAdsRewardModel>>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getPromotions(location, token)
    }

    /**
     * Sends no token, only username and the paging values.
     */
    suspend fun getReviewByUser(username: String?, page: Int?,
                                sort: String?): Response<ServiceResponse<List<ProductReview>>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getReviewByUser(username, page, sort)
    }

    suspend fun getReviewByBrand(slug : String?, page: Int?, sort: String?): Response<ServiceResponse<List<ProductReview>>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getReviewByBrand(slug, page, sort)
    }

    /**
     * PerPage defaults to null. For example, getReviewByProduct(slug, 1, sort) calls the service
     * with perPage = null, while slug and sort must be non-null.
     */
    suspend fun getReviewByProduct(slug : String, page : Int?,  sort: String,
                                   perPage: String? = null
    ) : Response<ServiceResponse<List<ProductReview>>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getReviewByProduct(slug, page,
            sort, perPage)
    }

    suspend fun getNotification(token: String?,total: String?,sort: String?): Response<ServiceResponse<List<Notification>>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getNotification(token = token, total = total, sort = sort)
    }

    suspend fun getActivities(token: String?,page: Int?,perPage: Int?, sort: String?): Response<ServiceResponse<List<Notification>>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getActivities(token, page, perPage, sort)
    }

    suspend fun getProductList(token: String?,page: Int?,perpage: Int?, sort: String?): Response<ServiceResponse<List<ProductModel>>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getProductList(token, page, perpage, sort)
    }

    /**
     * Review_images is a nullable list of nullable parts and is passed through unchanged. The
     * positional order is cover_img, review_images, token, content, products, with token sent as a
     * RequestBody.
     */
    suspend fun insertReview(
        cover_img: MultipartBody.Part?,
        review_images: List<MultipartBody.Part?>?,
        token: RequestBody?,
        content: RequestBody?,
        products: RequestBody?): Response<ServiceResponse<ProductModel>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.insertReview(
            cover_img, review_images, token,
            content, products)
    }

    /**
     * Omitting perpage sends 0, not null, to the service; for example, getReviewByUserData(t, u,
     * 1, sort = s) passes perpage 0. Because sort follows a defaulted parameter, callers that skip
     * perpage must pass sort by name.
     */
    suspend fun getReviewByUserData(token: String?,username: String?,page: Int?,perpage: Int? = 0,sort: String?): Response<ServiceResponse<List<ReviewByUserModel>>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.getReviewByUserData(token, username, page, perpage, sort)
    }

    /**
     * Total and sort are Strings, and requestFollowingList below follows the same order of token,
     * username, total, sort.
     */
    suspend fun requestFollowersList(token: String?,username: String?,total: String?, sort: String?):
            Response<FollowersResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestFollowersList(token, username, total, sort)
    }

    suspend fun requestFollowingList(token: String?,username: String?,total: String?, sort: String?):
            Response<FollowingResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestFollowingList(token, username, total, sort)
    }

    /**
     * Page is a String here, unlike the Int page in most other paged calls.
     */
    suspend fun requestArticleCreated(token: String?,username: String?,type: String?, page: String?, sort: String?):
            Response<UserArticleResponse>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.requestArticleCreated(token, username, type,
            page, sort)
    }

    /**
     * Maps to tryAndReviewList. The six arguments go positionally, ending with type and condition.
     */
    suspend fun tryAndReview(token : String?, page : Int?, perPage : Int?, sort : String?,
                             type : String?, condition : String?) : Response<ServiceResponse<List<TryAndReviewModel>>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.tryAndReviewList(token, page, perPage,
            sort, type, condition)
    }

    suspend fun showTryAndReviewDetail(token: String?, slug : String?) : Response<ServiceResponse<TryAndReviewDataModel>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.showTryAndReviewDetail(token = token,slug = slug)
    }

    /**
     * The caller builds the whole request body as a JsonElement. The result is typed Any, so the
     * caller has to inspect or cast the returned data itself.
     */
    suspend fun registerTryAndReview(token: String?, body : JsonElement?) : Response<ServiceResponse<Any>>?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.registerTryAndReview(token = token, body = body)
    }
    /**
     * The whole query travels as one non-null JsonElement and no token is sent, so whatever the
     * search needs must already be inside that element.
     */
    suspend fun mainSearch(jsonElement: JsonElement): Response<ServiceResponse<SearchModel>> ?{
        val apiService = UtilsApi.getAPIService()
        return apiService?.mainSearch(jsonElement)
    }



}
