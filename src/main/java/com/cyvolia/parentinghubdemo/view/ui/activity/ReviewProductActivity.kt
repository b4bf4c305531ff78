/*
 * Shows one product review from intent extras and, below it, three horizontal lists of other
 * reviews: by the same reviewer, for the same product slug and for the same brand slug. onCreate
 * fills the header views from extras, builds an image grid from a serializable list, gives each
 * list an empty adapter and then observes three view model requests. On DONE, each observer swaps
 * its adapter's list for the data without the current review id and calls a check method that sets
 * its section title and "more" link. On ERROR, only the check runs. The adapters must be assigned
 * before observing starts, because the callbacks write into them.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.ReviewImageAdapter
import com.cyvolia.parentinghubdemo.utils.components.adapter.review.ProductReviewAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ProductReview
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.product.ReviewImage
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ProductReviewViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State

class ReviewProductActivity : AppCompatActivity() {
  /**
   * Each adapter starts with an empty list in onCreate and gets new content only in its observer's
   * DONE branch; being lateinit, it throws if read before that setup.
   */
  lateinit var reviewProductByUserAdapter: ProductReviewAdapter
  lateinit var reviewProductByProductAdapter: ProductReviewAdapter
  lateinit var reviewProductByBrandAdapter: ProductReviewAdapter
  lateinit var productReviewViewModel: ProductReviewViewModel

  /**
   * Keys for intent extras read in onCreate and in the check methods; the caller must put values
   * under these exact strings.
   */
  companion object {
    const val reviewerUsername = "reviewerUsernameDest"
    const val reviewTitleDest = "reviewTitleDest"
    const val reviewContentDest = "reviewContentDest"
    const val reviewImageDest = "reviewImageDest"
    const val reviewerDest = "reviewerDest"
    const val reviewerImageDest = "reviewerImageDest"
    const val reviewImagesDest = "reviewImagesDest"
    const val reviewIdDest = "reviewIdDest"
    const val reviewSlugDest = "reviewSlugDest"
    const val reviewSlugBrand = "reviewSlugBrand"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_review_product)
    // The provider scopes the view model to this activity, so it outlives configuration changes.
    productReviewViewModel = ViewModelProvider(this).get(ProductReviewViewModel::class.java)

    // With no extras, the header views keep their layout defaults, while the three requests below
    // still run with null arguments.
    val extras = intent?.extras
    extras?.let {
      Utils().imageBottomRound(findViewById(R.id.iVReviewImage), it.getString(reviewImageDest), applicationContext)
      Utils().imageCircle(findViewById(R.id.iVAuthorReview), it.getString(reviewerImageDest), applicationContext)
      findViewById<MaterialTextView>(R.id.materialTvReviewAuthor).text = it.getString(reviewerDest)
      findViewById<MaterialTextView>(R.id.materialTvReviewTitle).text = it.getString(reviewTitleDest)
      // Missing content becomes an empty string before the HTML is rendered into the same text
      // view it is assigned to.
      findViewById<MaterialTextView>(R.id.materialTvContentReview).text = Utils().spannableHtmlImage(findViewById(R.id.materialTvContentReview), (it.getString(reviewContentDest) ?: ""), applicationContext)

      findViewById<MaterialTextView>(R.id.materialTextViewReviewByUser).text = "Ulasan lain dari ${it.getString(reviewerDest)}"
    }

    // The safe cast yields null when the extra is absent or not a List; then the grid gets a null
    // adapter and shows no images.
    val imagesList = intent?.getSerializableExtra(reviewImagesDest) as? List<ReviewImage>
    val imagesAdapter = imagesList?.let { ReviewImageAdapter(it) }
    findViewById<RecyclerView>(R.id.recyclerViewReviewImage).apply {
      setHasFixedSize(true)
      // Review images are laid out three per row.
      layoutManager = GridLayoutManager(this@ReviewProductActivity, 3)
      adapter = imagesAdapter
      imagesAdapter?.notifyDataSetChanged()
    }

    findViewById<RecyclerView>(R.id.recyclerReviewByUsername).apply {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(this@ReviewProductActivity, LinearLayoutManager.HORIZONTAL, false)
      reviewProductByUserAdapter = ProductReviewAdapter(listOf())
      adapter = reviewProductByUserAdapter
    }

    findViewById<RecyclerView>(R.id.recyclerReviewByProduct).apply {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(this@ReviewProductActivity, LinearLayoutManager.HORIZONTAL, false)
      reviewProductByProductAdapter = ProductReviewAdapter(listOf())
      adapter = reviewProductByProductAdapter
    }

    findViewById<RecyclerView>(R.id.recyclerReviewByBrand).apply {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(this@ReviewProductActivity, LinearLayoutManager.HORIZONTAL, false)
      reviewProductByBrandAdapter = ProductReviewAdapter(listOf())
      adapter = reviewProductByBrandAdapter
    }

    // Each list leaves out the review that is currently shown
    productReviewViewModel.reviewByUsername(intent.getStringExtra(reviewerUsername), 1, "desc").observe(this, Observer {
      // Only DONE and ERROR are handled; any other state leaves the list and the visibility as
      // they are.
      when (it.state) {
        State.DONE -> {
          // A missing id defaults to 0, so only a review with id 0 is removed; for example, ids
          // [5, 7, 9] with current id 7 leave [5, 9].
          reviewProductByUserAdapter.list = it.data?.filter { q -> q.id != intent?.getIntExtra(reviewIdDest, 0) } ?: listOf()
          reviewProductByUserAdapter.notifyDataSetChanged()
          // The check gets the unfiltered data and applies the same id filter itself.
          checkUserReviewId(it.data)
        }
        // On error the adapter keeps its previous list; null data hides the whole user section.
        State.ERROR -> {
          checkUserReviewId(it.data)
        }
        else -> {}
      }
    })
    // Same flow as the reviewer list, keyed by the product slug extra.
    productReviewViewModel.getReviewByProduct(intent?.getStringExtra(reviewSlugDest), 1, "desc").observe(this, Observer {
      when (it.state) {
        State.DONE -> {
          reviewProductByProductAdapter.list = it.data?.filter { q -> q.id != intent?.getIntExtra(reviewIdDest, 0) } ?: listOf()
          reviewProductByProductAdapter.notifyDataSetChanged()
          checkProductReviewId(it.data)
        }
        State.ERROR -> {
          checkProductReviewId(it.data)
        }
        else -> {}
      }
    })
    // Same flow again, keyed by the brand slug extra.
    productReviewViewModel.getReviewByBrand(intent.getStringExtra(reviewSlugBrand), 1, "desc").observe(this, Observer {
      when (it.state) {
        State.DONE -> {
          reviewProductByBrandAdapter.list = it.data?.filter { q -> q.id != intent?.getIntExtra(reviewIdDest, 0) } ?: listOf()
          reviewProductByBrandAdapter.notifyDataSetChanged()
          checkBrandReviewId(it.data)
        }
        State.ERROR -> {
          checkBrandReviewId(it.data)
        }
        else -> {}
      }
    })
  }

  // Hides the section when no other review is left; "more" shows only for a list of at least 10
  private fun checkUserReviewId(reviews: List<ProductReview>?) {
    // The title and link are hidden when the data is null, empty or holds only the current review;
    // for example, [7] with current id 7 hides both.
    if (reviews?.filter { q -> q.id != intent?.getIntExtra(reviewIdDest, 0) }.isNullOrEmpty()) {
      findViewById<MaterialTextView>(R.id.materialTextViewReviewByUser).visibility = View.GONE
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromUser).visibility = View.GONE
    } else {
      findViewById<MaterialTextView>(R.id.materialTextViewReviewByUser).visibility = View.VISIBLE
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromUser).visibility = View.VISIBLE
    }

    // The count uses the unfiltered list, so ten reviews that include the current one still show
    // the link while nine cards appear. Fewer than ten, or null counted as 0, hides it, overriding
    // the visibility set above.
    if ((reviews?.count() ?: 0) < 10) {
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromUser).visibility = View.GONE
    } else {
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromUser).visibility = View.VISIBLE
    }
  }

  /**
   * Applies the same two visibility rules as checkUserReviewId to the product section's title and
   * "more" link.
   */
  private fun checkProductReviewId(reviews: List<ProductReview>?) {
    if (reviews?.filter { q -> q.id != intent?.getIntExtra(reviewIdDest, 0) }.isNullOrEmpty()) {
      findViewById<MaterialTextView>(R.id.materialTextViewReviewByProduct).visibility = View.GONE
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromProduct).visibility = View.GONE
    } else {
      findViewById<MaterialTextView>(R.id.materialTextViewReviewByProduct).visibility = View.VISIBLE
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromProduct).visibility = View.VISIBLE
    }

    if ((reviews?.count() ?: 0) < 10) {
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromProduct).visibility = View.GONE
    } else {
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromProduct).visibility = View.VISIBLE
    }
  }

  /**
   * Applies the same two visibility rules to the brand section's title and "more" link, including
   * the unfiltered count of ten.
   */
  private fun checkBrandReviewId(reviews: List<ProductReview>?) {
    if (reviews?.filter { q -> q.id != intent?.getIntExtra(reviewIdDest, 0) }.isNullOrEmpty()) {
      findViewById<MaterialTextView>(R.id.materialTextViewReviewByBrand).visibility = View.GONE
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromBrand).visibility = View.GONE
    } else {
      findViewById<MaterialTextView>(R.id.materialTextViewReviewByBrand).visibility = View.VISIBLE
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromBrand).visibility = View.VISIBLE
    }

    if ((reviews?.count() ?: 0) < 10) {
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromBrand).visibility = View.GONE
    } else {
      findViewById<MaterialTextView>(R.id.materialTextViewMoreFromBrand).visibility = View.VISIBLE
    }
  }

}
