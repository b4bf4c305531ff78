/*
 * Shows reward items in a RecyclerView, one row per list entry, with each row inflated from
 * item_list_reward and filled by ViewHolder.bind from the model at that position. Tapping a row's
 * card opens a QRCodeDialog built from that item's banner and body description. The list is a var
 * read on every count and bind call, so a replacement list shows only after the adapter is
 * notified.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.home.reward

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.ads.home.HomeAdsRewardModel
import com.cyvolia.parentinghubdemo.view.ui.dialog.QRCodeDialog
import kotlinx.android.synthetic.main.item_list_reward.view.*

class LinearRewardAdapter(
    var list: List<HomeAdsRewardModel>,
    val context: Context
) : RecyclerView.Adapter<LinearRewardAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: HomeAdsRewardModel) {
            Utils().imageTopRound(itemView.iVImageBanner, item.banner, itemView.context)
            itemView.titleReward.text = item.title
            itemView.validTimeStamp.text = item.status

            itemView.layoutContainerCard.setOnClickListener {
                // The cast requires the row's context to be a FragmentActivity. Rows are inflated
                // with the constructor's context, so passing any other kind of Context makes a tap
                // throw ClassCastException.
                val newFragment = QRCodeDialog.newInstance(item.banner, null, item.bodyDescription)
                newFragment.show((itemView.context as FragmentActivity).supportFragmentManager, "Dialog")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with the constructor context rather than parent.context decides which context
        // the row views carry, and the dialog cast in bind depends on it.
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_list_reward, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }
}
