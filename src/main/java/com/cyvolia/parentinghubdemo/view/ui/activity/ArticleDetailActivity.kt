/*
 * Shows one article, looked up by the slug passed in the launch extras, and lets the reader like
 * it, open its comments or share its link. onCreate reads the extras first, then creates the view
 * models, then wires pull-to-refresh and starts loading, because getDetail needs both the slug and
 * detailArticleViewModel. getDetail picks an owner or a public request from byOwner and fills the
 * layout from each DONE emission. The like button is clickable only in the public branch, where it
 * updates the count at once and restores it if the like request fails. Category tags collect in
 * chipViewModel.mainTags and are redrawn as chips by loadTagsUi.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.base.BaseActivity
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.CommonsCallback
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.ViewModel
import com.cyvolia.parentinghubdemo.utils.components.models.article.detail.ArticleDetailModel
import com.cyvolia.parentinghubdemo.utils.components.models.reviews.brand.Brand
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.DetailArticleViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetAllArticlesCommentedViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.dialog.ArticleCommentsDialog
import kotlinx.android.synthetic.main.activity_article_detail.*

class ArticleDetailActivity : BaseActivity(){

    // Created in initVM, so it must not be touched before onCreate calls initVM.
    private lateinit var detailArticleViewModel: DetailArticleViewModel
    private lateinit var getAllArticlesCommentedViewModel: GetAllArticlesCommentedViewModel

    // Slug from the launch extras. It keys the detail request and forms the shared link, and stays
    // empty when no extras are present.
    private var getSlug: String = ""
    private lateinit var chipViewModel: ViewModel
    // Seeds chipViewModel.mainTags in getDetail. Nothing in this class assigns it, so as written
    // the seed is empty.
    private var itemChip: ViewModel? = null
    // Article id from the extras, passed to the comments dialog. It stays 0 without extras.
    private var getId = 0
    // Chooses the owner request in getDetail and is false unless set from the extras.
    private var byOwner: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_article_detail)

        // Lets the window resize when the keyboard opens, so the comment input area stays in view.
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Without extras the defaults above stay in place, and getDetail sends a public request
        // with an empty slug.
        intent?.extras?.let {
            val safeArgs = ArticleDetailActivityArgs.fromBundle(it)

            this.getSlug = safeArgs.slug.toString()
            this.getId = safeArgs.articleId

            // the article belongs to the logged-in user when its owner matches the stored username
            byOwner = safeArgs.byOwner ?: "" == StoreLoginToken().getUsername(this) ?: ""
        }
        // Starts the like button with the outline icon. A DONE emission swaps in the filled icon
        // when the article is already liked.
        this.materialBtnLikeArticle.apply {
            icon = ContextCompat.getDrawable(
                context,
                R.drawable.ic_favorite_border_24px
            )
            iconGravity= MaterialButton.ICON_GRAVITY_START
            iconTint = ContextCompat.getColorStateList(context, R.color.colorSecondary)
        }
        // Must run before setLayoutRefresh and getDetail, which both read the lateinit view
        // models.
        this.initVM()
        this.setLayoutRefresh()
        this.getDetail()

        this.buttonshare.setOnClickListener {
            this.shareIt()
        }
        materialBtnCommentArticle.setOnClickListener {
            // Tapping the comment button and tapping the comment field both open the same dialog
            // for getId.
            ArticleCommentsDialog.newInstance(getId).show(supportFragmentManager,"Article Comments")
        }
        textInputStartComment.editText?.setOnClickListener {
            ArticleCommentsDialog.newInstance(getId).show(supportFragmentManager,"Article Comments")
        }
    }

    private fun initVM(){
        // Providers scoped to this activity hand back the same instances for as long as the
        // activity's view-model store lives, including after a configuration change.
        this.chipViewModel = ViewModelProvider(this).get(ViewModel::class.java)
        this.detailArticleViewModel = ViewModelProvider(this).get(DetailArticleViewModel::class.java)
        this.getAllArticlesCommentedViewModel = ViewModelProvider(this).get(GetAllArticlesCommentedViewModel::class.java)

    }

    private fun setLayoutRefresh(){
        // The spinner is cleared by the DONE and ERROR branches of the observer registered in getDetail.
        this.swipeRefreshLayoutDetailActivity.setOnRefreshListener {
            this.detailArticleViewModel.refresh()
        }
    }

    // Registers one lifecycle-bound observer on whichever request byOwner selects. The two
    // branches differ in three ways: the owner branch hides cardContainer, shows no comment count
    // and sets no like click handler.
    private fun getDetail() {

        // Starts the tag list over from itemChip's tags, or from an empty list when itemChip is
        // null.
        this.chipViewModel.mainTags = itemChip?.mainTags?.toMutableList() ?: mutableListOf()

        if (byOwner) {
            cardContainer.visibility = View.GONE
            this.detailArticleViewModel.getOwnerArticleDetail(this.getToken(this), getSlug)
                .observe(this, object: Observer<Resource<ArticleDetailModel>> {
                    override fun onChanged(resource: Resource<ArticleDetailModel>) {
                        when (resource.state) {
                            State.DONE -> {
                                this@ArticleDetailActivity.swipeRefreshLayoutDetailActivity.isRefreshing =
                                    false
                                // Fields missing from data fall back to "-" for text, and to an
                                // empty list for categories.
                                val data = resource.data
                                //btn like
                                if(data?.liked ?: false){
                                    this@ArticleDetailActivity.materialBtnLikeArticle.apply {
                                        iconTint = ContextCompat.getColorStateList(context, R.color.colorSecondary)
                                        icon = ContextCompat.getDrawable(context, R.drawable.ic_favorite)
                                        text = data?.totalAppreciations.toString()
                                    }
                                }

                                //body artikel
                                val spannableArticle: Spannable = Utils().spannableHtmlImage(
                                    this@ArticleDetailActivity.tvBodyArtkelDetail,
                                    data?.body.toString(),
                                    this@ArticleDetailActivity.applicationContext)
                                Utils().setOnClickHtmlImage(spannableArticle, object : CommonsCallback{
                                    override fun onImageClick(imageUrl: String) {

                                    }

                                })
                                this@ArticleDetailActivity.tvBodyArtkelDetail.text = spannableArticle
                                // Without a movement method, link spans in the body would not
                                // respond to taps.
                                this@ArticleDetailActivity.tvBodyArtkelDetail.movementMethod =LinkMovementMethod.getInstance()
                                //body artikel

                                //gambar artikel
                                Utils().imageBottomRound(ivImageArticleDetail, data?.image, this@ArticleDetailActivity.applicationContext)
                                //gambar artikel

                                this@ArticleDetailActivity.tvJudulArtikelDetail.text = data?.title ?: "-"
                                this@ArticleDetailActivity.tvPenulisArtikelDetail.text = data?.author?.name ?: "-"
                                this@ArticleDetailActivity.materialTvDateCreatedDetail.text = data?.rtCreatedAt ?: "-"
                                // addAll appends, so each later DONE adds the categories again.
                                // loadTagsUi removes the duplicates when drawing.
                                chipViewModel.mainTags.addAll(data?.categories ?: mutableListOf())
                                this@ArticleDetailActivity.loadTagsUi(chipCategoryArticleDetail, chipViewModel.mainTags )
                            }
                            // Shows the server message in a snackbar, or a fixed fallback text
                            // when the message is null.
                            State.ERROR -> {
                                this@ArticleDetailActivity.swipeRefreshLayoutDetailActivity.isRefreshing = false
                                Utils().showSnackBar(
                                    this@ArticleDetailActivity.layoutParentDetailArticle,
                                    resource.message ?: "Terjadi kesalahan")
                            }

                            else -> {}
                        }
                    }

                })

        }else {
            this.detailArticleViewModel.getArticleDetail(this.getToken(this), getSlug)
                .observe(this, object: Observer<Resource<ArticleDetailModel>> {
                    override fun onChanged(resource: Resource<ArticleDetailModel>) {
                        when (resource.state) {
                            State.DONE -> {
                                this@ArticleDetailActivity.swipeRefreshLayoutDetailActivity.isRefreshing =
                                    false
                                val data = resource.data
                                //btn like
                                if(data?.liked ?: false){
                                    this@ArticleDetailActivity.materialBtnLikeArticle.apply {
                                        iconTint = ContextCompat.getColorStateList(context, R.color.colorSecondary)
                                        icon = ContextCompat.getDrawable(context, R.drawable.ic_favorite)
                                        text = data?.totalAppreciations.toString()
                                    }
                                }

                                //body artikel
                                val spannableArticle: Spannable = Utils().spannableHtmlImage(
                                    this@ArticleDetailActivity.tvBodyArtkelDetail,
                                    data?.body.toString(),
                                    this@ArticleDetailActivity.applicationContext)
                                Utils().setOnClickHtmlImage(spannableArticle, object : CommonsCallback{
                                    override fun onImageClick(imageUrl: String) {

                                    }

                                })
                                this@ArticleDetailActivity.tvBodyArtkelDetail.text = spannableArticle
                                this@ArticleDetailActivity.tvBodyArtkelDetail.movementMethod =LinkMovementMethod.getInstance()
                                //body artikel

                                //gambar artikel
                                Utils().imageBottomRound(ivImageArticleDetail, data?.image, this@ArticleDetailActivity.applicationContext)
                                //gambar artikel

                                var totalAppreciations: Int = data?.totalAppreciations ?: 0
                                // Unlike the owner branch, the comment and like counts are written
                                // here, with 0 as the fallback for both.
                                this@ArticleDetailActivity.tvJudulArtikelDetail.text = data?.title ?: "-"
                                this@ArticleDetailActivity.tvPenulisArtikelDetail.text = data?.author?.name ?: "-"
                                this@ArticleDetailActivity.materialTvDateCreatedDetail.text = data?.rtCreatedAt ?: "-"
                                materialBtnCommentArticle?.text = (data?.totalComments ?: "0").toString()
                                materialBtnLikeArticle?.text = totalAppreciations.toString()

                                //btn like
                                this@ArticleDetailActivity.materialBtnLikeArticle.setOnClickListener {
                                    this@ArticleDetailActivity.materialBtnLikeArticle?.apply {
                                        iconTint = ContextCompat.getColorStateList(context, R.color.colorSecondary)
                                        icon = ContextCompat.getDrawable(context, R.drawable.ic_favorite)
                                        // Example: with totalAppreciations 5, a click on an
                                        // article not yet liked shows 6. If the article was
                                        // already liked, it stays at 5.
                                        text = if (data?.liked ?: false) {
                                            totalAppreciations
                                        } else {
                                            totalAppreciations + 1
                                        }.toString()

                                        // Sends the like for data's id with the value 1. The icon
                                        // and count above are changed before any reply arrives.
                                        this@ArticleDetailActivity.detailArticleViewModel.likeArticle(this@ArticleDetailActivity.getToken(context),
                                            data?.id,1)
                                            .observe(this@ArticleDetailActivity,object : Observer<Resource<ServiceResponse<Brand>>>{
                                                override fun onChanged(resource2: Resource<ServiceResponse<Brand>>) {
                                                    when(resource2.state){
                                                        State.ERROR -> {
                                                            // On failure the count goes back to the loaded
                                                            // value. Other states leave the button as the click
                                                            // left it.
                                                            materialBtnLikeArticle?.text = totalAppreciations.toString()
                                                        }
                                                        else -> {}
                                                    }
                                                }

                                            })
                                    }
                                }
                                //btn like
                                chipViewModel.mainTags.addAll(data?.categories ?: mutableListOf())
                                this@ArticleDetailActivity.loadTagsUi(chipCategoryArticleDetail, chipViewModel.mainTags )
                            }
                            State.ERROR -> {
                                this@ArticleDetailActivity.swipeRefreshLayoutDetailActivity.isRefreshing = false
                                Utils().showSnackBar(
                                    this@ArticleDetailActivity.layoutParentDetailArticle,
                                    resource.message ?: "Terjadi kesalahan")
                            }

                            else -> {}
                        }
                    }

                })
        }
    }

    // Reads the stored login token. A null token becomes the string "null" because toString is
    // called on a nullable value.
    fun getToken(context: Context): String{
        return StoreLoginToken().getToken(context).toString()
    }

    // Shares the article as plain text through a system chooser. Example: for slug "abc" the text
    // is the base article URL followed by "abc".
    private fun shareIt() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        val shareBody =
            "https://articles.example/article/" + getSlug
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, "Bagikan Lewat"))
    }

    // With a null group nothing is drawn. Earlier chips are cleared, so a refresh draws each tag
    // once.
    fun loadTagsUi(chipGroup: ChipGroup?, currentTags :MutableList<CategoriesModel>) {
        chipGroup?.removeAllViews()
        // distinct keeps the first of any entries that are equal under CategoriesModel's equals,
        // in list order.
        currentTags.distinct().forEach { tagData ->
            if (chipGroup != null) {
                addChipToGroup(tagData, chipGroup)
            }
        }

    }

    // Builds one chip for a tag. The drawable style, text colour states, text appearance and font
    // are applied before the name is set.
    private fun addChipToGroup(data: CategoriesModel, chipGroup: ChipGroup) {
        val chip = Chip(this)
        val chipDrawable = ChipDrawable.createFromAttributes(this, null, 0, R.style.CustomChipStyle)
        val colorStateList = ContextCompat.getColorStateList(this, R.color.color_chip_text)

        chip.setChipDrawable(chipDrawable)
        chip.setTextColor(colorStateList)
        chip.setTextAppearanceResource(R.style.CustomChipTextStyle)
        chip.setTypeface(ResourcesCompat.getFont(this, R.font.raleway_regular))


        chip.setText(data.name)
        chip.isClickable = true
        // The chip can be toggled on tap, but no check listener is attached here.
        chip.isCheckable = true


        chipGroup.addView(chip)
    }
}
