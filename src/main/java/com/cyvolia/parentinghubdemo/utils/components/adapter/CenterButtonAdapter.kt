/*
 * Shows menu entries, each with an image, title and text, and turns a tap into navigation plus a
 * closing animation. The tapped entry's adapter position decides the screen, not its content: 0
 * opens InputArticleActivity, 1 opens InputReviewActivity, and any other position does nothing.
 * After the launch, if the host activity's animationLayout card is still visible, the adapter
 * morphs it back into the center floating action button and hides it. The activity passed in must
 * contain views with the ids animationLayout, floatingActionCenter, layoutContainerNavigation and
 * nav_view, because each click looks them up there.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.transition.MaterialArcMotion
import com.google.android.material.transition.MaterialContainerTransform
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.GlideApp
import com.cyvolia.parentinghubdemo.utils.components.bottomNavigation.FabBottomNavigationView
import com.cyvolia.parentinghubdemo.utils.components.models.CenterLayoutModel
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.InputReviewActivity

class CenterButtonAdapter(val activity: Activity, val list: List<CenterLayoutModel>):
RecyclerView.Adapter<CenterButtonAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: CenterLayoutModel) {

            GlideApp.with(itemView.context).load(item.image).into(itemView.findViewById<ImageView>(R.id.iVImageCreateCenter))
            itemView.findViewById<MaterialTextView>(R.id.materialTextViewTitleCreate).text = item.title
            itemView.findViewById<MaterialTextView>(R.id.materialTextViewContentCenter).text = item.content

            itemView.setOnClickListener {

                var intent: Intent? = null

                // adapterPosition is read when the tap happens, so reordering the list changes
                // which screen each entry opens.
                when(adapterPosition) {
                    0 -> {
                        intent = Intent(itemView.context, InputArticleActivity::class.java)
                    }
                    1 -> {
                        intent = Intent(itemView.context, InputReviewActivity::class.java)
                    }
                }

                // Positions other than 0 and 1 leave intent null and return here, so neither a
                // launch nor the collapse animation happens.
                if (intent == null) return@setOnClickListener
                itemView.context.startActivity(intent)

                // The card is collapsed only when it is currently shown; if it is already gone,
                // the tap just starts the activity.
                if (activity.findViewById<MaterialCardView>(R.id.animationLayout).visibility == View.VISIBLE) {
                    // The transform runs from the card to the FAB along an arc, with a transparent
                    // scrim so the screen behind is not dimmed.
                    val transform = MaterialContainerTransform().apply {
                        startView = activity.findViewById<MaterialCardView>(R.id.animationLayout)
                        endView = activity.findViewById<FloatingActionButton>(R.id.floatingActionCenter)
                        setPathMotion(MaterialArcMotion())
                        scrimColor = Color.TRANSPARENT
                    }
                    // beginDelayedTransition must run before the nav view change and the
                    // visibility change below, so those changes are captured and animated with the
                    // transform.
                    TransitionManager.beginDelayedTransition(activity.findViewById<CoordinatorLayout>(R.id.layoutContainerNavigation), transform)
                    activity.findViewById<FabBottomNavigationView>(R.id.nav_view).transform(activity.findViewById<FloatingActionButton>(R.id.floatingActionCenter))
                    activity.findViewById<MaterialCardView>(R.id.animationLayout).visibility = View.GONE
                }

            }
        }

    }

    /**
     * attachToRoot is false because RecyclerView adds the holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_create_menu, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
