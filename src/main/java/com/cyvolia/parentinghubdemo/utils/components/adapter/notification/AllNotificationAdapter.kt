/*
 * Binds notification models into rows inflated from item_notification, one row per list entry at
 * the same position. Each bind picks an icon from the notification type and loads it with
 * GlideApp. It renders the message through Utils().spannableHtmlImage and formats the creation
 * time with TimeUtils. The list is a var read on every count and bind, so a new list shows only
 * after the adapter is notified.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideApp
import com.cyvolia.parentinghubdemo.utils.commons.TimeUtils
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.notification.home.Notification
import kotlinx.android.synthetic.main.item_notification.view.*

class AllNotificationAdapter(var list: List<Notification>): RecyclerView.Adapter<AllNotificationAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(item: Notification){
            // Matching is exact and case-sensitive on the type string. Any unlisted value, such as
            // "follow" in lower case, falls through to the product icon.
            val notificationImg: Int = when (item.type) {
                "Follow" -> R.drawable.ic_follower
                "Article" -> R.drawable.ic_create_article
                "Review" -> R.drawable.ic_add_review
                else -> R.drawable.ic_add_product
            }
            GlideApp.with(itemView.context).load(notificationImg).into(itemView.iVNotificationType)
            itemView.materialTvNotificationContent.text = Utils().spannableHtmlImage(itemView.materialTvNotificationContent, item.message.toString(), itemView.context)
            // The title shows the raw type string, so the title and the icon both come from the
            // same field.
            itemView.materialTvNotificationTitle.text = item.type
            // A missing creation time shows "-" without calling the formatter.
            itemView.materialTvNotificationCreated.text = item.createdAt?.let { TimeUtils.getTimeFormat(it) } ?: "-"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
