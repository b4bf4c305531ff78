/*
 * Describes the app's backend HTTP API to Retrofit, which generates an implementation at runtime
 * that turns each method call into one request. Most methods post form fields and carry a token as
 * a field named token (_token on a few account calls, a query parameter for the QR image), while
 * path segments carry page, sort, totals, slugs and usernames. Calls come in three shapes: suspend
 * functions returning Response, which must be checked for success because non-2xx replies do not
 * throw; Call objects, which send nothing until executed or enqueued; and RxJava Singles, which
 * send the request on subscription. Null form fields, query values and parts are left out of the
 * request, but a null path value makes Retrofit throw IllegalArgumentException before anything is
 * sent.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import com.google.gson.JsonElement
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesResponse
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
import com.cyvolia.parentinghubdemo.utils.components.models.notification.home.Notification
import com.cyvolia.parentinghubdemo.utils.components.models.product.ProductModel
import com.cyvolia.parentinghubdemo.utils.components.models.profile.EditProfileResponse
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
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.ListUsersResponse
import com.cyvolia.parentinghubdemo.utils.components.models.users.list.UserByUsernameModel
import com.cyvolia.parentinghubdemo.utils.components.models.voucher.GetMyVoucherListResponse
import com.cyvolia.parentinghubdemo.utils.components.models.voucher.GetVoucherListResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface APIService
{

    // Sends a form-encoded PUT in which about is written as decimal text and every null argument
    // is dropped rather than sent empty. A String argument yields exactly one user_topics[] pair,
    // because the brackets are only part of the key and Retrofit repeats a key only for collection
    // or array values.
    @FormUrlEncoded
    @PUT("v2/registration/completing-data")
    suspend fun completeRegister(
        @Field("token") token:String?,
        @Field("username") username:String?,
        @Field("story") story:String?,
        @Field("address") address:String?,
        @Field("city") city:String?,
        @Field("instagram")instagram:String?,
        @Field("date_birth")dateOfBirth:String?,
        @Field("about")about:Int?,
        @Field("user_topics[]") userTopics:String?
    ):Response<ServiceResponse<MetaKeywordsModel>>



    // The body comes back as an unparsed ResponseBody that the caller reads and closes. A Call
    // instance can be executed or enqueued only once.
    @FormUrlEncoded
    @POST("v2/checkLogin")
    fun getAuth(
        @Field("token") token: String?
    ): Call<ResponseBody?>

    // Same one-shot Call shape as getAuth; a null token leaves the form body with no fields.
    @FormUrlEncoded
    @POST("v2/user/logout")
    fun logout(
        @Field("token") token: String?
    ): Call<ResponseBody?>

    // No parameters, so Retrofit posts an empty body. Unlike getCategory, it uses the v1 path and
    // sends no token.
    @POST("v1/article/categories")
    fun getKategori():Call<CategoriesResponse?>

    // Path values are percent-encoded before substitution, so a type of a/b becomes a%2Fb inside
    // one segment and a page of 2 renders as 2. A null type, page or sort throws before any
    // request goes out.
    @FormUrlEncoded
    @POST("v2/articles/bytype/{type}/{page}/{sort}")
    suspend fun getVideoArticle(
        @Field("token")token: String?,
        @Field("perpage")perPage:Int?,
        @Path("type") type:String?,
        @Path("page") page:Int?,
        @Path("sort")sort:String?
    ): Response<ServiceResponse<List<ArticleListModel>>>

    @POST("v1/articles/slide")
    suspend fun getSlider():Response<HomeSliderResponse>

    @POST("v1/articles/trending")
    suspend fun getTrendingArticles():Response<ArticlesSliderResponse>

    // Every input is a path segment and no body is sent, so all three values must be non-null.
    // total is text here; for example, 10 fills the {total} slot.
    @POST("v1/voucher/bylocation/{location}/{total}/{sort}")
    suspend fun getVoucher(
        @Path("location")location:String?,
        @Path("total")total:String?,
        @Path("sort")sort:String?,
    ):Response<GetVoucherListResponse>

    // The returned Single is cold: each subscription sends its own request, so subscribing twice
    // makes two calls. Non-2xx replies arrive as errors rather than as values.
    @FormUrlEncoded
    @POST("v1/articles/bycategory/{category}/{page}/{sort}")
    fun getArticleByCategory(
        @Path("category") category:String?,
        @Path("page") page:Int?,
        @Path("sort") sort:String?,
        @Field("perpage")perPage:Int?
    ):Single<ArticlesResponse>

    // Shares the v2/articles/list path template with getAllArticles. Here the first slot is an Int
    // page and perpage is sent; getAllArticles fills the same slot with a String total and sends
    // no perpage.
    @FormUrlEncoded
    @POST("v2/articles/list/{page}/{sort}")
    fun getPagingArticle(
        @Path("page") page:Int?,
        @Path("sort") sort:String?,
        @Field("token") token:String?,
        @Field("perpage")perPage: Int?
    ):Single<ArticlesResponse>

    @FormUrlEncoded
    @POST("v2/articles/list/{total}/{sort}")
    suspend fun getAllArticles(
        @Path("total") total:String?,
        @Path("sort") sort:String?,
        @Field("token") token:String?
    ):Response<ArticlesResponse>

    @FormUrlEncoded
    @POST("v2/articles/efy/{page}/{sort}")
    suspend fun getRecommendedArticle(
        @Field("token") token:String?,
        @Field("perpage")perPage: Int?,
        @Path("page")page:Int?,
        @Path("sort")sort:String?

    ):Response<ServiceResponse<List<RecommendedArticle>>>

    // Same endpoint and arguments as getNewUsers. Only the result differs: a Single decoded as
    // ListUsersResponse here, a suspend Response decoded as ServiceListResponse there.
    @FormUrlEncoded
    @POST("v2/user/list/{page}/{sort}")
    fun getAllUserForList(
        @Path("page") page: Int?,
        @Path("sort") sort: String?,
        @Field("token") token: String?,
        @Field("perpage") perPage: Int?,
        @Field("search") search:String?
    ): Single<ListUsersResponse>

    @FormUrlEncoded
    @POST("v2/user/list/{page}/{sort}")
    suspend fun getNewUsers(
        @Path("page") page: Int?,
        @Path("sort") sort: String?,
        @Field("token") token: String?,
        @Field("perpage") perPage: Int?,
        @Field("search") search:String?
    ): Response<ServiceListResponse<ListUsersModel>>

    // The username fills one encoded path segment, so a space or slash in it is percent-escaped
    // instead of changing the path.
    @FormUrlEncoded
    @POST("v2/user/byusername/{username}")
    suspend fun getUserByUsername(
        @Field("token") token: String?,
        @Path("username") username:String?
    ):Response<ServiceResponse<UserByUsernameModel>>

    @FormUrlEncoded
    @POST("v2/user")
    suspend fun getUserData(
        @Field("token") token: String?
    ):Response<ServiceResponse<UserProfileModel>>

    // total and sort are Strings placed in the path after encoding; for example, total 20 and sort
    // desc end the URL with /20/desc.
    @FormUrlEncoded
    @POST("v2/followed/list/{username}/{total}/{sort}")
    suspend fun requestFollowingList(
        @Field("token") token: String?,
        @Path("username") username: String?,
        @Path("total") total:String?,
        @Path("sort") sort:String?
    ): Response<FollowingResponse>

    // Mirrors requestFollowingList on the followers path, with the same argument order and
    // encoding.
    @FormUrlEncoded
    @POST("v2/followers/list/{username}/{total}/{sort}")
    suspend fun requestFollowersList(
        @Field("token") token: String?,
        @Path("username") username: String?,
        @Path("total") total:String?,
        @Path("sort") sort:String?
    ): Response<FollowersResponse>

    // Unlike most paged calls, page is a String here, and all four path values must be non-null.
    @FormUrlEncoded
    @POST("v2/articles/ownerbytpe/{username}/{type}/{page}/{sort}")
    suspend fun requestArticleCreated(
        @Field("token") token: String?,
        @Path("username") username: String?,
        @Path("type") type:String?,
        @Path("page") page:String?,
        @Path("sort") sort:String?
    ): Response<UserArticleResponse>

    // username goes in the form body, not the path, so a null username is simply omitted while a
    // null page or sort still throws.
    @FormUrlEncoded
    @POST("v2/article/comments/owner/list/{page}/{sort}")
    suspend fun getUserCommentedArticle(
        @Field("token") token: String?,
        @Field("perpage") perPage: Int?,
        @Field("username") username: String?,
        @Path("page")page:Int?,
        @Path("sort") sort:String?
    ):Response<ServiceListResponse<UserCommentedModel>>

    // Follow and unfollow both post only the token to a path naming the target user, and both
    // decode into the same FollowingModel wrapper.
    @FormUrlEncoded
    @POST("v2/following/{username}")
    suspend fun requestFollow(
        @Field("token") token: String?,
        @Path("username") username: String?
    ):Response<ServiceResponse<FollowingModel>>

    @FormUrlEncoded
    @POST("v2/unfollowing/{username}")
    suspend fun requestUnFollow(
        @Field("token") token: String?,
        @Path("username") username: String?
    ):Response<ServiceResponse<FollowingModel>>

    // Named parts such as token and title get a form-data header with that name. The three image
    // parts carry their own name and headers, which is why their @Part has no value. Null parts
    // are skipped, so any image can be left out.
    @Multipart
    @POST("v2/article")
    suspend fun insertArticle(
        @Part("token")token:RequestBody?,
        @Part("title")title:RequestBody?,
        @Part("categories")categories:RequestBody?,
        @Part("seo_title")seoTitle:RequestBody?,
        @Part("excerpt")excerpt:RequestBody?,
        @Part("body")body:RequestBody?,
        @Part image: MultipartBody.Part?,
        @Part sideImage: MultipartBody.Part?,
        @Part thumbnailImage: MultipartBody.Part?,
        @Part("slug")slug:RequestBody?,
        @Part("meta_description")metaDescription:RequestBody?,
        @Part("meta_keywords")metaKeywords:RequestBody?,
        @Part("status") status: RequestBody?,
    ):Response<InsertArticleResponse>

    // ckToken travels as an ordinary named text part beside the file part; a null file drops the
    // file part and only the text parts are sent.
    @Multipart
    @POST("v2/upload/fileck")
    suspend fun stimulateUpload(
        @Part("token") token: RequestBody?,
        @Part files: MultipartBody.Part?,
        @Part("ckCsrfToken") ckToken: RequestBody?
    ): Response<StimulateUploadFilesResponse>

    @FormUrlEncoded
    @POST("v2/article/keywords/list/{total}/{sort}")
    suspend fun getMetaKeywords(
        @Field("token") token: String?,
        @Path("total") total: Int?,
        @Path("sort") sort: String?,
    ): Response<ServiceResponse<List<MetaKeywordsModel>>>

    // Each element of review_images becomes its own part in list order, and null elements or a
    // null list add nothing. For example, a cover plus three images give four file parts next to
    // the three text parts.
    @Multipart
    @POST("v2/reviewer")
    suspend fun insertReview(
        @Part cover_img: MultipartBody.Part?,
        @Part review_images: List<MultipartBody.Part?>?,
        @Part("token") token: RequestBody?,
        @Part("content")content: RequestBody?,
        @Part("products")products: RequestBody?
    ): Response<ServiceResponse<ProductModel>>

    // article_id and parent_id are non-null Ints, so both fields are sent on every call; only
    // token and comment can be left out by passing null.
    @FormUrlEncoded
    @PUT("v3/article/comment")
    suspend fun inputComment(
        @Field("token") token: String?,
        @Field("article_id") article_id:Int,
        @Field("parent_id") parent_id: Int,
        @Field("comment") comment:String?
    ):Response<ServiceResponse<CommentListModel>>

    // The parameter order differs from the path order. Retrofit binds each value by its annotation
    // name, so id fills {article_id} even though page is declared first.
    @FormUrlEncoded
    @POST("v2/article/comments/byarticle/{article_id}/{page}/{sort}")
    suspend fun requestCommentedArticle(
        @Field("token") token: String?,
        @Field("perpage") perPage: Int?,
        @Path("page")page:Int?,
        @Path("article_id")id:Int?,
        @Path("sort")sort:String?
    ):Response<ServiceListResponse<CommentListModel>>

    // article_id is a non-null Int, so this path cannot fail on null; the request is a
    // form-encoded PUT whose only body field is token.
    @FormUrlEncoded
    @PUT("v2/article/{article_id}")
    suspend fun deleteArticle(
        @Field("token") token: String?,
        @Path("article_id") article_id:Int
    ):Response<ServiceResponse<ArticleDetailModel>>

    // page goes in the path while perpage goes in the form body, so a null perpage drops only the
    // page-size field and a null page throws.
    @FormUrlEncoded
    @POST("v2/products/list/{page}/{sort}")
    suspend fun getProductList(
        @Field("token") token: String?,
        @Path("page") page: Int?,
        @Field("perpage") perpage: Int?,
        @Path("sort") sort: String?
    ): Response<ServiceResponse<List<ProductModel>>>

    // Callers that omit condition send condition=random, because Kotlin fills in the default
    // before the proxied method runs. Passing null explicitly drops the field.
    @FormUrlEncoded
    @POST("v2/product/brands/list/{page}/{sort}")
    suspend fun getBrands(
        @Field("token") token: String?,
        @Path("page") page:Int?,
        @Path("sort") sort:String?,
        @Field("condition") condition: String? = "random"
    ):Response<ServiceResponse<List<Brand>>>

    // Page 1 and desc are fixed in the path, so only condition varies; with the default, the body
    // is just condition=random.
    @FormUrlEncoded
    @POST("v3/reviewers/list/1/desc")
    suspend fun instagramReview(
        @Field("condition") condition: String? = "random"
    ):Response<ServiceResponse<List<ProductReview>>>

    // Paging and sort travel as form fields here rather than path segments. perPage defaults to
    // null, which leaves it out of the body.
    @FormUrlEncoded
    @POST("v1/reviewers/byproduct")
    suspend fun getReviewByProduct(
        @Field("slug") slug:String?,
        @Field("page") page:Int?,
        @Field("sort") sort: String?,
        @Field("perpage") perPage: String? = null
    ):Response<ServiceResponse<List<ProductReview>>>

    // Has no form annotation, so the POST goes out with an empty body and only path values.
    // getReviewByUserData uses the same path but adds token and perpage fields and decodes a
    // different element type.
    @POST("v2/reviewers/byuser/{username}/{page}/{sort}")
    suspend fun getReviewByUser(
        @Path("username") username: String?,
        @Path("page") page: Int?,
        @Path("sort") sort: String?
    ):Response<ServiceResponse<List<ProductReview>>>

    // Omitting perpage still sends perpage=0 rather than leaving the field out. Because sort
    // follows a defaulted parameter, Kotlin callers must either pass sort by name or supply
    // perpage.
    @FormUrlEncoded
    @POST("v2/reviewers/byuser/{username}/{page}/{sort}")
    suspend fun getReviewByUserData(
        @Field("token") token: String?,
        @Path("username") username: String?,
        @Path("page") page: Int?,
        @Field("perpage") perpage: Int? = 0,
        @Path("sort") sort: String?
    ):Response<ServiceResponse<List<ReviewByUserModel>>>

    // Same empty-body POST shape as getReviewByUser, keyed by a brand slug in the path.
    @POST("v1/reviewers/bybrand/{slug}/{page}/{sort}")
    suspend fun getReviewByBrand(
        @Path("slug") slug: String?,
        @Path("page") page: Int?,
        @Path("sort") sort: String?
    ):Response<ServiceResponse<List<ProductReview>>>

    // Uses the _token key instead of token. email is non-null in Kotlin, so that field is always
    // present, while a null token is simply omitted.
    @FormUrlEncoded
    @POST("v1/forgot-password")
    suspend fun requestForgotPassword(
        @Field("_token") token:String?,
        @Field("email") email:String
    ):Response<ForgotPasswordResponse>

    // Same fields as requestForgotPassword, but email is nullable here, so a null leaves only
    // _token in the body.
    @FormUrlEncoded
    @POST("v1/send-email-verification")
    suspend fun requestResendEmail(
        @Field("_token") token:String?,
        @Field("email") email:String?
    ):Response<ResendEmailResponse>

    // _method is sent as just another text part, and the HTTP verb on the wire stays POST. A null
    // image part is skipped, so the request then carries no file.
    @Multipart
    @POST("v2/user")
    fun editRequest(
        @Part("_method") method:RequestBody?,
        @Part("token") token: RequestBody?,
        @Part("username") username:RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("story") story:RequestBody?,
        @Part("address") address:RequestBody?,
        @Part("city") city:RequestBody?,
        @Part("instagram") instagram:RequestBody?,
        @Part("date_birth") date_birth:RequestBody?,
        @Part("about") about:RequestBody?,
        @Part image: MultipartBody.Part?,
    ):Call<EditProfileResponse>

    // The JsonElement is not sent as a JSON body. As a @Field, it is converted to one string and
    // form-encoded under the key body, so its braces and quotes are percent-escaped.
    @FormUrlEncoded
    @PUT("v2/try-review/register")
    suspend fun registerTryAndReview(
        @Field("token") token:String?,
        @Field("body") body:JsonElement?
    ):Response<ServiceResponse<Any>>

    @FormUrlEncoded
    @POST("v3/giveaway/{slug}")
    suspend fun showTryAndReviewDetail(
        @Field("token") token:String?,
        @Path("slug") slug:String?
    ):Response<ServiceResponse<TryAndReviewDataModel>>

    // Paging, sort, type and condition all go in the form body, so any of them may be null and is
    // then omitted rather than raising an error.
    @FormUrlEncoded
    @POST("v3/giveaways/list")
    suspend fun tryAndReviewList(
        @Field("token") token: String?,
        @Field("page") page:Int?,
        @Field("perpage") perPage:Int?,
        @Field("sort") sort:String?,
        @Field("type") type:String?,
        @Field("condition") condition: String?
    ):Response<ServiceResponse<List<TryAndReviewModel>>>

    @FormUrlEncoded
    @POST("v2/login")
    suspend fun loginRequest(
        @Field("_token") token: String?,
        @Field("username") username: String?,
        @Field("password") password: String?
    ): Response<SocialAuthResponse>

    // provider fills the final path segment, so one method serves every provider. A null provider
    // throws before sending, while null profile fields are just left out.
    @FormUrlEncoded
    @POST("v2/auth/{provider}")
    suspend fun requestLoginSocialMedia(
        @Field("token") token: String?,
        @Field("provider_id") providerId: String?,
        @Field("email")email: String?,
        @Field("name")name: String?,
        @Field("avatar_img")avatarImage: String?,
        @Path("provider") provider: String?
    ):Response<SocialAuthResponse>


    // Both this and getNotification decode into lists of Notification. This one pages with form
    // fields, while getNotification takes total and sort as path Strings.
    @FormUrlEncoded
    @POST("v2/user/activity/list")
    suspend fun getActivities(
        @Field("token") token: String?,
        @Field("page") page: Int?,
        @Field("perpage") perPage: Int?,
        @Field("sort") sort: String?
    ): Response<ServiceResponse<List<Notification>>>

    @FormUrlEncoded
    @POST("v2/user/notification/list/{total}/{sort}")
    suspend fun getNotification(
        @Field("token") token: String?,
        @Path("total") total: String?,
        @Path("sort") sort: String?
    ): Response<ServiceResponse<List<Notification>>>

    // Sends fcm_token next to token; a null fcmToken omits that field, but the request still goes
    // out.
    @FormUrlEncoded
    @POST("v2/user/update_fcm")
    suspend fun insertFCMToken(
        @Field("token") token: String?,
        @Field("fcm_token") fcmToken: String?,
    ):Response<ServiceResponse<MetaKeywordsModel>>

    // The converter serializes the JsonElement as the entire request body, and a null argument
    // makes Retrofit throw IllegalArgumentException instead of sending an empty body.
    @POST("v1/search")
    suspend fun mainSearch(
        @Body jsonElement: JsonElement?
    ):Response<ServiceResponse<SearchModel>>

    // Sends no token field; the five account values go as form fields, and any null one is
    // omitted.
    @FormUrlEncoded
    @POST("v2/register")
    suspend fun registerRequest(
        @Field("name")name :String?,
        @Field("username")username: String?,
        @Field("email")email: String?,
        @Field("gender")gender: String?,
        @Field("password")password: String?
    ):Response<SocialAuthResponse>

    // Same rule as completeRegister: a single String argument produces one user_topics[] pair.
    @FormUrlEncoded
    @PUT("v2/user/topics")
    suspend fun insertTopics(
        @Field("token")token: String?,
        @Field("user_topics[]")userTopics: String?
    ):Response<ServiceResponse<MetaKeywordsModel>>

    // Three lookups return ArticleDetailModel: by slug here, by numeric id in
    // getArticleDetailById, and through the owner path in getOwnerArticleDetail.
    @FormUrlEncoded
    @POST("v2/article/showbyslug/{slug}")
    suspend fun getArticleDetail(
        @Field("token")token: String?,
        @Path("slug")slug: String?
    ):Response<ServiceResponse<ArticleDetailModel>>

    // Both ids are nullable Ints, so a null one is omitted from the form rather than sent as zero.
    @FormUrlEncoded
    @POST("v2/appreciation/article")
    suspend fun likeArticle(
        @Field("token")token: String?,
        @Field("article_id")articleId :Int?,
        @Field("appreciation_id")appreciationId: Int?,
    ):Response<ServiceResponse<Brand>>

    // id is declared before token, but binding follows the annotations, not position.
    @FormUrlEncoded
    @POST("v2/article/show/{id}")
    suspend fun getArticleDetailById(
        @Path("id")id: Int?,
        @Field("token")token :String?,
        ):Response<ServiceResponse<ArticleDetailModel>>

    @FormUrlEncoded
    @POST("v2/article/categories")
    suspend fun getCategory(
        @Field("token")token: String?
    ):Response<ServiceResponse<List<CategoriesModel>>>

    @FormUrlEncoded
    @POST("v2/ads/home/{location}")
    suspend fun getPromotions(
        @Path("location")location:String?,
        @Field("token")token:String?
    ):Response<ServiceResponse<List<HomeAdsRewardModel>>>

    // The only GET here. token goes in the query string, and is dropped when null, while voucher
    // code, format and size fill path segments.
    @GET("v2/voucher/qrcode/{voucher_code}/{format}/{size}")
    suspend fun getQRByCode(
        @Query("token")token:String?,
        @Path("voucher_code")voucherCode:String?,
        @Path("format")format:String?,
        @Path("size")size:String?,
    ):Response<GetQRByCodeResponse>

    // The scanned text is percent-encoded as the data field, so spaces, ampersands and equals
    // signs stay part of that single value.
    @FormUrlEncoded
    @POST("v2/voucher/qrcode/scan")
    suspend fun scanFirstQRMethod(
        @Field("token")token:String?,
        @Field("data")data:String?,
    ):Response<FirstQRMethodResponse>

    @FormUrlEncoded
    @POST("v2/myvoucher/list/{total}/{sort}")
    suspend fun getListVoucher(
        @Field("token")token:String?,
        @Path("total")total:String?,
        @Path("sort")sort:String?
    ):Response<GetMyVoucherListResponse>


    @FormUrlEncoded
    @POST("v2/articles/owner/byslug/{slug}")
    suspend fun getOwnerArticleDetail(
        @Field("token")token: String?,
        @Path("slug")slug: String?
    ):Response<ServiceResponse<ArticleDetailModel>>

}
