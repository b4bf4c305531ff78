/*
 * Builds and posts notifications for three kinds of event (article, follower and review), each
 * carrying its payload in a NotificationResource. showNotification picks the O or PreO path by SDK
 * level, and on Oreo and later a channel is registered first. Both paths then call
 * getNotification, which casts item.data according to item.state, wraps a JSON copy of it in a
 * one-shot PendingIntent to NavigationHelper, and sets the text, group and images. Image downloads
 * run inside runBlocking, so showNotification holds its caller until they end. Each post then gets
 * the next id from a counter kept in the default SharedPreferences.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.TypedValue
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideApp
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivityArgs
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragmentArgs
import java.io.IOException
import java.net.URL
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object HandleNotifications {
    private val SMALL_ICON = R.drawable.logo_landscape
    /**
     * One fixed id, so every process registers the same channel and keeps the user's settings.
     */
    private const val CHANNEL_ID = "max_notification_channel"
    /**
     * Serves as the user-visible channel name and also as the SharedPreferences key under which
     * getNotificationId keeps its counter.
     */
    private const val CHANNEL_NAME = "MAX notification Channel"
    private const val GROUP_SUMMARY = 0
    /**
     * Every notification joins this one group and also marks itself as the group summary.
     */
    private const val GROUP_KEY = "group_notification_id"

    /**
     * containBigPicture only changes article notifications; follower and review notifications
     * ignore it.
     */
    fun <T> showNotification(
        context: Context,
        item: NotificationResource<T>,
        containBigPicture: Boolean
    ) {
        // Both branches end in getNotification; they differ only in whether a channel is created
        // first.
        val notification: Notification = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PreO.createNotification(context, item, containBigPicture)
        } else {
            O.createNotification(context, item, containBigPicture)
        }
        val notificationManager = NotificationManagerCompat
            .from(context)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The id is read from prefs and bumped there before posting, so a new notification sits
        // beside earlier ones instead of replacing them, at least until the counter cycles.
        notificationManager.notify(getNotificationId(prefs), notification)
    }

    private fun <T> getIntent(
        context: Context,
        item: T,
        state: NotificationState
    ): PendingIntent {
        return when (state) {
            NotificationState.ARTICLE -> {
                val bundle = ArticleDetailActivityArgs.Builder().setSlug(
                    ((item as? ArticleNotificationModel)?.article?.slug)
                ).build().toBundle()
                NavDeepLinkBuilder(context)
                    .setGraph(R.navigation.nav_graph_home)
                    .setDestination(R.id.article_detail)
                    .setArguments(bundle)
                    .createPendingIntent()
            }

            NotificationState.FOLLOWER -> {
                val bundle = ProfileFragmentArgs.Builder()
                    .setProfileNullCheck("Not Null")
                    .setProfileIsFromHome(true)
                    .setProfileUsername((item as? FollowerNotificationModel)?.from?.username ?: "")
                    .build().toBundle()
                NavDeepLinkBuilder(context)
                    .setGraph(R.navigation.nav_graph_home)
                    .setDestination(R.id.profile_home)
                    .setArguments(bundle)
                    .createPendingIntent()
            }

            NotificationState.REVIEW -> {
                NavDeepLinkBuilder(context)
                    .setGraph(R.navigation.nav_graph_home)
                    .setDestination(R.id.home_dest)
                    .createPendingIntent()
            }
        }
    }

    /**
     * item.data must be the model type that matches item.state, or the cast in that branch throws
     * ClassCastException. The big-picture and large-icon steps block while they download.
     */
    private fun <T> getNotification(
        context: Context,
        channelId: String,
        item: NotificationResource<T>,
        containBigPicture: Boolean
    ): NotificationCompat.Builder {
        return when (item.state) {
            NotificationState.ARTICLE -> {
                val notificationModel = item.data as ArticleNotificationModel
                val intent =
                    Intent(context, NavigationHelper::class.java).apply {
                        // The whole model travels as a Gson JSON string under a key named for its
                        // kind, so the receiving activity gets the payload as text rather than as
                        // a Parcelable.
                        putExtra("new-article", Gson().toJson(notificationModel))
                    }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Intents that differ only in extras count as equal to the system, so a random
                // request code in 0..99999 keeps one notification's PendingIntent from matching
                // another's. Two equal random codes can still collide. FLAG_ONE_SHOT lets each
                // PendingIntent fire once.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    getRandomNumber(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
                val builder =
                    if (containBigPicture) {
                        // If the model has no title, the article's title is used; the plain branch
                        // below has no such fallback.
                        NotificationCompat.Builder(context, channelId)
                            .setContentTitle(notificationModel.title ?: notificationModel.article?.title)
                            .setContentText(notificationModel.body)
                            .setAutoCancel(true)
                            .setSmallIcon(R.drawable.logo_landscape)
                            .setGroup(GROUP_KEY)
                            .setGroupSummary(true)
                            .setContentIntent(pendingIntent).also {
                                // A missing article image turns into the string "null". Glide then
                                // fails, and the notification keeps no expanded style.
                                applyImageUrlForLargeImageStyle(
                                    builder = it,
                                    imageUrl = "${notificationModel.article?.image}",
                                    content = notificationModel.title,
                                    context = context
                                )
                            }
                    } else {
                        // The body is repeated in BigTextStyle so that the expanded notification
                        // shows all of it rather than one truncated line.
                        NotificationCompat.Builder(context, channelId)
                            .setContentTitle(notificationModel.title)
                            .setContentText(notificationModel.body)
                            .setAutoCancel(true)
                            .setStyle(
                                NotificationCompat.BigTextStyle()
                                    .bigText(notificationModel.body)
                            )
                            .setSmallIcon(R.drawable.logo_landscape)
                            .setGroup(GROUP_KEY)
                            .setGroupSummary(true)
                            .setContentIntent(pendingIntent)
                    }
                // The avatar is cropped to a circle (cropType 2). As with the image above, a
                // missing avatar becomes "null" and no large icon is set.
                applyImageUrlForLargeIcon(
                    builder,
                    "${notificationModel.user?.avatarImg}",
                    2,
                    context
                )
                builder
            }

            NotificationState.FOLLOWER -> {
                val notificationModel = item.data as FollowerNotificationModel
                val intent =
                    Intent(context, NavigationHelper::class.java).apply {
                        putExtra("new-follower", Gson().toJson(notificationModel))
                    }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    getRandomNumber(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
                val builder = NotificationCompat.Builder(context, channelId)
                    .setContentTitle(notificationModel.title)
                    .setContentText(notificationModel.body)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.logo_landscape)
                    .setGroup(GROUP_KEY)
                    .setGroupSummary(true)
                    .setContentIntent(pendingIntent)
                applyImageUrlForLargeIcon(
                    builder,
                    "${notificationModel.from?.avatarImg}",
                    2,
                    context
                )
                builder
            }

            NotificationState.REVIEW -> {
                val notificationModel = item.data as ReviewNotificationModel
                val intent =
                    Intent(context, NavigationHelper::class.java).apply {
                        putExtra("new-review", Gson().toJson(notificationModel))
                    }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    getRandomNumber(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
                val builder = NotificationCompat.Builder(context, channelId)
                    .setContentTitle(notificationModel.title)
                    .setContentText(notificationModel.body)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.logo_landscape)
                    .setGroup(GROUP_KEY)
                    .setGroupSummary(true)
                    .setContentIntent(pendingIntent)
                // Review icons get rounded corners (cropType 1) instead of the circle used for
                // user avatars.
                applyImageUrlForLargeIcon(
                    builder,
                    "${notificationModel.icon}",
                    1,
                    context
                )
                builder
            }
        }
    }

    /**
     * Blocks the calling thread until the download finishes or fails. When the address is no URL
     * (a missing picture gives "null") or the stream cannot be read or decoded, the bitmap is null
     * and the builder keeps no large icon.
     */
    private fun applyImageUrlForLargeIcon(
        builder: NotificationCompat.Builder,
        imageUrl: String,
        cropType: Int, // 1 for roundCorner and 2 for Circle or anything for default
        context: Context
    ) = runBlocking {
        // The network read runs on the IO dispatcher, while runBlocking keeps the caller waiting
        // for the result.
        val bitmap = withContext(Dispatchers.IO) {
            try {
                // decodeStream returns null when the bytes are not an image it can decode, which
                // leads to the same no-icon outcome as a failed download.
                BitmapFactory.decodeStream(
                    URL(imageUrl).openStream()
                )
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        bitmap?.let {
            // The value 8 below is in dips, not pixels. An unknown cropType sets the downloaded
            // bitmap uncropped.
            when (cropType) {
                1 -> {
                    builder.setLargeIcon(
                        getRoundedCornerBitmap(
                            it, 8, context
                        )
                    )
                }
                2 -> {
                    builder.setLargeIcon(getCircleBitmap(it))
                }
                else -> {
                    builder.setLargeIcon(it)
                }
            }
        }
    }

    /**
     * Blocks the calling thread until Glide has the picture or failed, so the big-picture style is
     * on the builder before the notification is built. Without a picture no style is set.
     */
    private fun applyImageUrlForLargeImageStyle(
        builder: NotificationCompat.Builder,
        imageUrl: String,
        content: String?,
        context: Context
    ) = runBlocking {
        val resource = withContext(Dispatchers.IO) {
            // submit().get() waits on this IO thread for Glide to finish. Any failure, including a
            // bad URL, becomes null.
            try { GlideApp.with(context).asBitmap().load(imageUrl).submit().get() } catch (e: Exception) { null }
        }
        resource?.let {
            builder.setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(it)
                    .setBigContentTitle(content)
            )
        }
    }

    /**
     * Masks the bitmap with an oval that fills its full bounds, so a square input gives a circle
     * and a 200x100 input gives an ellipse. The input bitmap is recycled, so callers must not use
     * it afterwards.
     */
    private fun getCircleBitmap(bitmap: Bitmap): Bitmap {
        val output: Bitmap = Bitmap.createBitmap(bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        // Only the mask's alpha counts under SRC_IN, so the paint color never shows in the result.
        val color = Color.RED
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        // Clearing to fully transparent leaves the area outside the oval see-through in the
        // output.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawOval(rectF, paint)
        // SRC_IN keeps source pixels only where the destination, the oval just drawn, is opaque.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        // Recycling frees the decoded download right away. This is safe here only because the
        // builder receives the new output bitmap.
        bitmap.recycle()
        return output
    }

    /**
     * Works like getCircleBitmap but with a rounded rectangle as the mask, and it also recycles
     * its input.
     */
    private fun getRoundedCornerBitmap(bitmap: Bitmap, cornerDips: Int, context: Context): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Converts dips to pixels with the screen density; for example, 8 dips at density 2.0
        // gives 16 px. toInt truncates, so 8 dips at 1.5 gives 12 px.
        val cornerRadius: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            cornerDips.toFloat(),
            context.resources.displayMetrics).toInt()
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        paint.color = -0x1
        paint.style = Paint.Style.FILL
        canvas.drawARGB(0, 0, 0, 0)
        // The corner radius is the same on both axes, so every corner is a circular arc.
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        bitmap.recycle()
        return output
    }

    /**
     * On first use the key is missing, so 0 is read and 1 is returned. A stored 5 gives 6. At
     * Int.MAX_VALUE the addition wraps to Int.MIN_VALUE, and counting goes on from there.
     */
    private fun getNotificationId(sharedPreferences: SharedPreferences): Int {
        val notificationId = sharedPreferences.getInt(CHANNEL_NAME, 0)
        var newNotificationId: Int = notificationId + 1
        // 0 is never handed out as an id
        while (newNotificationId == 0) newNotificationId++
        val editor = sharedPreferences.edit()
        editor.putInt(CHANNEL_NAME, newNotificationId)
        // apply updates the in-memory prefs at once and writes to disk in the background, so the
        // next call already sees the new value.
        editor.apply()
        return newNotificationId
    }

    private fun getRandomNumber(): Int {
        // Returns a value from 0 to 99999; it is used only as a PendingIntent request code.
        return Random.nextInt(100000)
    }

    /**
     * TargetApi lets the Oreo-only channel calls pass lint. showNotification only enters this
     * object when SDK_INT is O or higher.
     */
    @TargetApi(Build.VERSION_CODES.O)
    object O {
        /**
         * Creates a notification based on given data from notification
         * @param context context
         * @param item notification data
         * @return notification object
         */
        fun <T> createNotification(
            context: Context,
            item: NotificationResource<T>,
            containBigPicture: Boolean
        ): Notification {
            // The channel is registered on every notification. Creating a channel whose id already
            // exists does not reset the user's settings for it.
            val channelId =
                createChannel(context)
            return getNotification(context, channelId, item, containBigPicture)
                .build()
        }

        /**
         * Creates channel when device version is Oreo or higher.
         * @param context context
         * @return channel id
         */
        private fun createChannel(context: Context): String {
            (context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            return CHANNEL_ID
        }
    }

    /**
     * Used below Oreo, where there are no channels. NotificationCompat ignores the channel id
     * passed here.
     */
    object PreO {
        /**
         * Creates a notification based on given data
         * @param context application context
         * @param item notification data
         * @return notification
         */
        fun <T> createNotification(
            context: Context,
            item: NotificationResource<T>,
            containBigPicture: Boolean
        ): Notification {
            return getNotification(context, CHANNEL_ID, item, containBigPicture)
                .build()
        }
    }
}
