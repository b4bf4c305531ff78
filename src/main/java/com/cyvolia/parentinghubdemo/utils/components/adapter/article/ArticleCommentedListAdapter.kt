/*
 * Shows a RecyclerView list of top-level comments, each row filled from a CommentListModel with
 * avatar, author, text and relative time. A row's replies are not built with it: the See Replies
 * button inflates one child view per reply into commentChildContainer and clears them on the next
 * tap, tracking which it does in a flag that lives only for the current bind. Every reply tap, on
 * a parent or a child, goes to the InputCommentListener passed in, so the owning screen decides
 * how a reply is written.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.comment.CommentListModel

class ArticleCommentedListAdapter(
    var list: List<CommentListModel>,
    var listener: InputCommentListener
) :
    RecyclerView.Adapter<ArticleCommentedListAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item is nullable, so each field read falls back to null and the text views are left
         * empty instead of failing.
         */
        fun bind(item: CommentListModel?) {
            val utils = Utils()

            // Parent Data
            utils.imageCircle(
                itemView.findViewById(R.id.iVParentUser), item?.userComment?.avatarImg,
                itemView.context
            )
            itemView.findViewById<MaterialTextView>(R.id.materialTvParentUsername).text =
                item?.username
            itemView.findViewById<MaterialTextView>(R.id.materialTvParentDesc).text =
                item?.content
            itemView.findViewById<MaterialTextView>(R.id.materialTvParentTimeStamp).text =
                item?.rtRelativeTime
            // Replying to the top-level comment passes its article, its own id as the parent and
            // its author's name.
            itemView.findViewById<MaterialTextView>(R.id.materialTvParentReply).setOnClickListener {
                listener.onReplyClicked(item?.articleId, item?.id, item?.username)
            }

            // ShowReply / HideReply Button
            val showHideReplyBtn =
                itemView.findViewById<MaterialTextView>(R.id.materialTvParentSeeReplies)
            // With no replies the button is gone; otherwise it reads, for example, "See Replies
            // (3)" for three children.
            showHideReplyBtn.visibility = if (item?.children.isNullOrEmpty()) View.GONE else View.VISIBLE
            showHideReplyBtn.text = "See Replies (${item?.children?.size})"

            // Handle click event for ShowReply / HideReply Button
            // A reused row starts collapsed, without the replies of the comment it showed before.
            itemView.findViewById<LinearLayout>(R.id.commentChildContainer).removeAllViews()
            // A local captured by the click lambda, so each bind resets it to false and installs a
            // new listener; a recycled row never inherits another comment's expanded state.
            var isRepliesActive = false
            showHideReplyBtn.setOnClickListener {
                if (isRepliesActive) {
                    removeAndHideChildData(item)
                    showHideReplyBtn.text = "See Replies (${item?.children?.size})"
                    isRepliesActive = false
                } else {
                    duplicateAndShowChildData(item)
                    showHideReplyBtn.text = "Hide Replies"
                    isRepliesActive = true
                }
            }
        }

        /**
         * Inflates one reply row with the container's layout params but unattached, and uses the
         * reply's index as its view id, so three replies get ids 0, 1 and 2.
         */
        private fun childLayout(parent: ViewGroup, layoutId: Int): View {
            val layout =
                LayoutInflater.from(parent.context).inflate(R.layout.item_comments_child, parent,false)
            layout.id = layoutId
            return layout
        }

        /**
         * Appends one filled reply view per child in list order without clearing first, so it
         * relies on the container being empty, which bind and the hide path ensure.
         */
        fun duplicateAndShowChildData(item: CommentListModel?) {
            item?.children?.size?.let {
                for (i in 0 until it) {
                    val commentChildContainerParent =
                        itemView.findViewById<LinearLayout>(R.id.commentChildContainer)
                    val commentChildView = childLayout(commentChildContainerParent, i)
                    commentChildContainerParent.addView(commentChildView)
                    val childData = item?.children?.getOrNull(i)
                    val utils = Utils()

                    // Child Data
                    utils.imageCircle(commentChildView.findViewById(R.id.iVChildUser), childData?.user?.avatarImg, commentChildView.context)
                    commentChildView.findViewById<MaterialTextView>(R.id.materialTvChildUsername).text = childData?.user?.username
                    commentChildView.findViewById<MaterialTextView>(R.id.materialTvChildDesc).text = childData?.content
                    commentChildView.findViewById<MaterialTextView>(R.id.materialTvChildTimeStamp).text = childData?.rtCreatedAt
                    // A reply to a reply still targets the top-level comment: the parent id stays
                    // item.id and only the username comes from the child.
                    commentChildView.findViewById<MaterialTextView>(R.id.materialTvChildReply).setOnClickListener {
                        listener.onReplyClicked(
                            item?.articleId,
                            item?.id,
                            item?.children?.getOrNull(i)?.user?.username
                        )
                    }
                }
            }
        }

        /**
         * The container is cleared on every pass, so afterwards it holds no reply views; with null
         * or empty children the loop never runs and nothing is removed.
         */
        fun removeAndHideChildData(item: CommentListModel?) {
            item?.children?.size?.let {
                for (i in 0 until it) {
                    val commentChildContainerParent =
                        itemView.findViewById<LinearLayout>(R.id.commentChildContainer)
                    val commentChildView = childLayout(commentChildContainerParent, i)
                    commentChildView.visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.commentChildContainer).removeAllViews()
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.comments_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Both call sites pass the top-level comment's id as parentId; username is the author being
     * answered, parent or child.
     */
    interface InputCommentListener {
        fun onReplyClicked(articleId: Int?, parentId: Int?, username: String?)
    }

}
