/*
 * Tests the comment dialog reached from an article's detail. openComments signs in a seeded user,
 * opens the detail through openDetail, presses the comment button and looks the dialog up by its
 * fragment tag. The helpers read the dialog's own view tree, and the results are checked both on
 * screen and in server.state.comments. openComments has to run before any helper, since each one
 * goes through the lateinit dialog.
 */
package com.cyvolia.parentinghubdemo.articles

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.view.ui.dialog.ArticleCommentsDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** An article's comments and replies, from the detail's comment button. */
class ArticleCommentsTest : AppTestBase() {

    /**
     * Set only by openComments; a helper called before that throws because the property is
     * uninitialized.
     */
    private lateinit var dialog: ArticleCommentsDialog

    private fun openComments(user: String, slug: String, id: Int) {
        signedIn(user)
        val detail = openDetail(slug, id)
        detail.findViewById<View>(R.id.materialBtnCommentArticle).performClick()
        // Lets the pending fragment transaction run, so findFragmentByTag finds the dialog;
        // without it the lookup gives null and the cast fails.
        idle()
        dialog = detail.supportFragmentManager.findFragmentByTag("Article Comments") as ArticleCommentsDialog
    }

    /**
     * Reads the dialog's own window, whose texts are not under the activity's decor view.
     */
    private fun shown() = texts(dialog.dialog!!.window!!.decorView)
    private fun list() = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerCommentArticle)
    private fun field() = dialog.requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCommentArticle).editText!!
    private fun post() = dialog.requireView().findViewById<View>(R.id.materialButtonPostCommentArticle).performClick()

    @Test
    fun commentsRepliesAndNewOnesAreStoredAndShown() {
        openComments("sari", "menyiapkan-mpasi-pertama", 21)
        waitFor("the comments") { shown().contains("Terima kasih, sangat membantu!") }
        // The first row is budi's seeded comment, the one with a single reply; replies stay hidden
        // until its toggle is pressed.
        val row = list().getChildAt(0)
        val toggle = row.findViewById<TextView>(R.id.materialTvParentSeeReplies)
        assertEquals("See Replies (1)", toggle.text.toString())
        assertFalse(shown().contains("Sama-sama, semoga lancar MPASI-nya."))
        toggle.performClick()
        assertEquals("Hide Replies", toggle.text.toString())
        assertTrue(shown().contains("Sama-sama, semoga lancar MPASI-nya."))
        toggle.performClick()
        assertFalse(shown().contains("Sama-sama, semoga lancar MPASI-nya."))

        field().setText("Artikel yang bagus")
        post()
        waitFor("the new comment") { shown().contains("Artikel yang bagus") }
        waitFor("the snackbar") { shown().contains("Commented!") }
        val stored = server.state.comments.last()
        // A top-level comment is stored with parentId 0, under article 21 and the signed-in user's
        // id.
        assertEquals(listOf(21, 0, server.state.userByName("sari")!!.id), listOf(stored.articleId, stored.parentId, stored.userId))

        // Reply to budi's comment: the field is prefilled with the mention.
        list().getChildAt(0).findViewById<View>(R.id.materialTvParentReply).performClick()
        assertEquals("@budi", field().text.toString())
        // Appends rather than replaces, so the stored content keeps the mention: "@budi setuju".
        field().append(" setuju")
        post()
        waitFor("the reply stored") { server.state.comments.last().content == "@budi setuju" }
        // The reply is stored under the comment whose reply button was pressed, not as a new
        // top-level comment.
        assertEquals(31, server.state.comments.last().parentId)
        waitFor("the reply count") {
            // The row may be absent while the list rebinds; the safe calls turn that into false,
            // so waitFor tries again.
            list().getChildAt(0)?.findViewById<TextView>(R.id.materialTvParentSeeReplies)?.text == "See Replies (2)"
        }
    }

    @Test
    fun anEmptyCommentIsRefusedWithTheServersMessage() {
        openComments("budi", "bermain-sambil-belajar-untuk-balita", 24)
        // Article 24 has no comments, so the empty-list text is shown.
        waitFor("no comments yet") {
            dialog.requireView().findViewById<View>(R.id.materialTvNullCheckComment).visibility == View.VISIBLE
        }
        val before = server.state.comments.size
        post()
        waitFor("the refusal") { shown().contains("Komentar wajib diisi") }
        // The unchanged count shows the refused comment was not stored; the message comes from the
        // server's answer.
        assertEquals(before, server.state.comments.size)
    }
}
