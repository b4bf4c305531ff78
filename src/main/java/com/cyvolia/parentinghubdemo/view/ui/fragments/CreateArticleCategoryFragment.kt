/*
 * Lets the user tick article categories as chips and type hashtags that become chip images, as the
 * third step of writing an article, then passes the draft on to a preview screen. The draft is a
 * CreateArticleModel held in dataModel and moved around as Gson JSON. It arrives in the navigation
 * arguments, and it is saved through the host activity's CreateStateViewModel on every chip
 * toggle, on back and on Next. Each save comes back through getInstance() and redraws the
 * selection and tags. Categories come from the draft or, when it has none, from GetUserViewModel
 * using the stored login token.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.text
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.CreateArticleModel
import com.cyvolia.parentinghubdemo.utils.components.models.UserTopics
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CreateStateViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.view.ui.activity.InputArticleActivity
import java.util.HashSet

class CreateArticleCategoryFragment : Fragment(R.layout.fragment_create_article_category) {

    /**
     * Kept in a field so it can be removed both after navigating up and in onDestroyView.
     */
    private var backPressCallBack: OnBackPressedCallback? = null
    /**
     * Working copy of the draft. getBundleData and every value the shared view model emits replace
     * it as a whole, so earlier field edits are lost unless they were saved first.
     */
    private var dataModel = CreateArticleModel()
    /**
     * Categories the user has ticked, as UserTopics holding parentId and categoryId. They become
     * articleCategory on back, on Next and on each chip toggle.
     */
    private val categorySelectionList = ArrayList<UserTopics>()
    /**
     * Set first thing in onViewCreated and used afterwards as the Context for chips, colors and
     * the token lookup.
     */
    private lateinit var requestActivity: FragmentActivity
    private lateinit var categoryViewModel: GetUserViewModel
    /**
     * Taken from the host activity rather than created here, so the saved JSON is shared with that
     * activity.
     */
    private lateinit var viewModel: CreateStateViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // With no activity, onViewCreated returns here and none of the setup below runs.
            requestActivity = activity ?: return
        } catch (e: Exception) {
        }
        // The host must be an InputArticleActivity; any other host makes this cast throw
        // ClassCastException.
        viewModel = (activity as InputArticleActivity).viewModel
        // Order matters: initVM must run before initChip uses categoryViewModel, and getBundleData
        // must run before initChip reads dataModel.category to decide whether to fetch.
        initTagInput()
        initVM()
        initActivityStep()
        getBundleData()
        initChip()
        handleBack()
        nextStep()


    }

    private fun handleBack() {
        // Enabled from the start, so it takes every back press while registered instead of the
        // default handling.
        backPressCallBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dataModel.apply {
                    articleCategory = categorySelectionList
                    // The regex treats each whitespace character and each comma as a separator.
                    // For example "kid, play" splits into "kid", "" and "play", so empty entries
                    // can appear.
                    articleTag =
                        requireView().findViewById<TextInputLayout?>(R.id.textInputMetaKeywords)
                            ?.text()?.trim()?.split("\\s|,".toRegex())
                }
                val json = Gson().toJson(dataModel, CreateArticleModel::class.java)
                json?.let {
                    // Saving comes before navigating up, and the callback is removed afterwards so
                    // it does not take the next back press.
                    viewModel.saveInstance(json)
                    findNavController().navigateUp()
                    backPressCallBack?.remove()
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(backPressCallBack!!)
    }

    private fun initTagInput() {

        requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords)
            .editText?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The hint is set whenever the field gains focus and is never cleared when focus
                // is lost.
                if (hasFocus) requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords).helperText =
                    "Ketik dan pilih Tag/HasTag yang sesuai untuk artikel anda (Pisahkan dengan koma atau spasi)"
            }
        }

        // Each word ended by a comma or space is turned into a chip span
        var startIndex = 0
        requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords)
            .editText?.addTextChangedListener(object : TextWatcher {
                // startIndex survives between calls and marks where the part not yet turned into a
                // chip begins. A length of 0 or 1 resets it, which covers clearing the field and
                // typing its first character.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null || s.isNotEmpty()) {
                        if ((s?.length ?: 0) <= 1) {
                            startIndex = 0
                        }

                        if (s != null) {
                            // Because && binds tighter than ||, this reads as "ends with a comma"
                            // or "ends with a space and is not all blank".
                            if (s.last() == ',' || s.last() == ' ' && !s.isBlank()) {
                                // For example, typing "kid," with startIndex 0 draws "#kid," over
                                // characters 0 to 4 and moves startIndex to 4. Typing "play "
                                // after that draws "#play " over 4 to 9.
                                if (s.length >= startIndex) {
                                    val span = ChipDrawable.createFromResource(
                                        requestActivity,
                                        R.xml.chip_tag
                                    ).apply {
                                        text = "#${s.subSequence(startIndex, s.length)}"
                                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                                    }
                                    s.setSpan(
                                        ImageSpan(span),
                                        startIndex,
                                        s.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    startIndex = s.length
                                } else {
                                    // Reached when text was deleted back past the last chip. The
                                    // index then restarts at the current end, so no chip is drawn
                                    // for this change.
                                    startIndex = s.length
                                }

                            }
                        }

                    }

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
    }

    private fun getBundleData() {
        val arg = CreateArticleCategoryFragmentArgs.fromBundle(arguments as Bundle)
        // The arguments carry the draft as JSON under articleData.
        val data: CreateArticleModel = Gson().fromJson(arg.articleData, CreateArticleModel::class.java)

        // The argument draft is adopted only when it has both categories and tags. Otherwise
        // dataModel keeps its default, and initChip then fetches the categories.
        if (!data.articleCategory.isNullOrEmpty() && !data.articleTag.isNullOrEmpty()) {
            dataModel = data
            data.articleTag?.apply {
                data.articleCategory?.let { categorySelectionList.addAll(it) }
                initTag(this)
            }

        }

        // Fires for each saveInstance while the view lives, including the fragment's own saves
        // from chip toggles, so the field is rebuilt after every toggle.
        viewModel.getInstance().observe(viewLifecycleOwner, { results ->
            val models = Gson().fromJson(results, CreateArticleModel::class.java)
            // When the JSON parses to null, nothing is changed.
            models?.let {
                dataModel = it
                models.articleCategory?.let { cat ->
                    // The saved choice replaces the list, so no category is held twice or kept
                    // after it was unticked.
                    if (categorySelectionList != cat) {
                        categorySelectionList.clear()
                        categorySelectionList.addAll(cat)
                    }
                }
                models.articleTag?.apply {
                    // Duplicate tags and entries that are exactly one space are dropped. Empty
                    // entries pass the filter.
                    val data = this.distinct().filter { it != " "}

                    initTag(data)
                }

            }

        })
    }

    private fun initTag(tags: List<String>) {
        // For example, tags "kid" and "play" give "#kid #play".
        val data = tags.joinToString(" ") { "#$it" }
        // The field holds the saved tags alone, not what it showed before.
        requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords).editText?.text?.clear()
        for ((i, t) in tags.withIndex()) {
            val span = ChipDrawable.createFromResource(
                requestActivity,
                R.xml.chip_tag
            ).apply {
                text = "#$t"
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            val spans = ImageSpan(span)
            val indexStart = data.indexOf(t) - 1
            val endStart = data.indexOf(t) + (t.length - 1)
            val spanSpan = SpannableString(data)
            if (indexStart >= 0 || endStart >= 0) {
                spanSpan.setSpan(spans, indexStart, endStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val builder = SpannableStringBuilder()
            // Each tag is appended as its bare text covered by a chip image that shows it with
            // "#", and a space after it, so that the tags stay apart.
            builder.append(t, spans, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append(" ")
            val span2 = SpannedString(builder)

            Log.e("Current Index", "${indexStart},${endStart},$t || $data")

            // Appending also goes through the text watcher set up in initTagInput.
            requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords).editText?.append(span2)

        }
    }

    private fun nextStep() {
        requireView().findViewById<MaterialButton>(R.id.materialButtonNext).setOnClickListener {
            // Marks each fetched category in place: diff becomes its id when the category is in
            // the selection, otherwise null. addChipToGroup reads this mark as the checked state.
            val setDiffCat =
                dataModel.category?.map {
                    it.apply {
                        val getDataCat =
                            categorySelectionList.any { m -> m.categoryId == it.id }
                        diff = if (!getDataCat) null else it.id
                    }
                }.orEmpty().distinct()
            dataModel.apply {
                // Duplicates in the selection are dropped before it is stored.
                articleCategory = categorySelectionList.distinct()

                articleTag =
                    requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords)
                        .text()!!.trim().split("\\s|,".toRegex())

                category = ArrayList(setDiffCat)

                val setCat = articleCategory ?: emptyList()
                // For example, three ticked categories show the "max 2" message and scroll back to
                // the top. If the tag field is also empty, its error appears too, because each
                // check runs separately.
                if (setCat.isEmpty()) {
                    requireView().findViewById<MaterialTextView>(R.id.materialTextView23).apply {
                        setTextColor(ContextCompat.getColor(requestActivity, R.color.colorError))
                        text = "Mohon pilih kategori artikel!"
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollCategory)
                            .smoothScrollTo(0, 0)
                    }
                } else if (setCat.size > 2) {
                    requireView().findViewById<MaterialTextView>(R.id.materialTextView23).apply {
                        setTextColor(ContextCompat.getColor(requestActivity, R.color.colorError))
                        text = "Maks Kategori yang dipilih hanya boleh 2"
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollCategory)
                            .smoothScrollTo(0, 0)
                    }
                }

                if (requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords)
                        .text()!!
                        .isEmpty()
                ) {
                    requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords).error =
                        "Mohon pilih HasTag artikel!"
                }

                // Navigation happens only when one or two categories are chosen and the tag field
                // is not empty.
                if (setCat.isNotEmpty() && requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords)
                        .text()!!.isNotEmpty()) {
                    if (setCat.size <= 2) {
                        findNavController().navigate(CreateArticleCategoryFragmentDirections.previewFragmentDest().apply {
                            articleData = Gson().toJson(dataModel)
                            // This runs inside apply, so the draft is saved before navigate is
                            // called.
                            viewModel.saveInstance(Gson().toJson(dataModel))
                        })
                    }
                }
            }

        }
    }

    private fun initVM() {
        // Scoped to this fragment rather than the activity, so the category request belongs to
        // this fragment.
        categoryViewModel = ViewModelProvider(this)[GetUserViewModel::class.java]

    }

    private fun initActivityStep() {
        activity?.findViewById<MaterialCardView>(R.id.cardProgress)?.isVisible = true
        // Shows step three as active: the chip fades in from alpha 0 and grows from half size to
        // full size over 600 ms.
        activity?.findViewById<Chip>(R.id.chipThirdStep)?.apply {
            chipBackgroundColor = ContextCompat.getColorStateList(requestActivity, R.color.colorPrimary)
            setTextColor(ContextCompat.getColor(requestActivity, R.color.colorOnSecondary))
            text = 3.toString()
            alpha = 0f
            scaleX = 0.5f
            scaleY = 0.5f
            animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(600).start()
        }
    }

    private fun getToken(context: Context): String {
        // toString() is applied to whatever the token store returns before it is passed to the
        // category request.
        return StoreLoginToken().getToken(context).toString()
    }

    private fun initChip() {
        // A draft that already lists categories builds its chips with no request. Otherwise chips
        // appear only once the request reports DONE.
        dataModel.category.let {
            if (it.isNullOrEmpty()) {
                categoryViewModel.getModelCategory(getToken(requestActivity))
                    .observe(viewLifecycleOwner, { state ->
                        when (state.state) {
                            State.LOADING -> {

                            }
                            State.DONE -> {
                                state.data?.let { categories ->
                                    dataModel.category?.addAll(categories)

                                    loadTagsUi(
                                        requireView().findViewById<ChipGroup>(R.id.chipGroupCategory),
                                        categories.toMutableList()
                                    )
                                }
                            }
                            State.ERROR -> {
                                Utils().showSnackBar(requireView().findViewById<ChipGroup>(R.id.chipGroupCategory),state.message.toString())
                            }
                        }
                    })
            } else {
                loadTagsUi(requireView().findViewById<ChipGroup>(R.id.chipGroupCategory), it)
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun loadTagsUi(chipGroup: ChipGroup?, currentTags: List<CategoriesModel>) {
        // Only the first category with each name gets a chip. For example, A with id 1, A with id
        // 2 and B give chips for A (id 1) and B. A null name counts as one name.
        val setNames = HashSet<String?>()
        val models = ArrayList<CategoriesModel>()
        currentTags.forEach {
            if (setNames.add(it.name))
                models += it
        }
        models.forEach {
            chipGroup?.apply {
                addChipToGroup(it, this)
            }
        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addChipToGroup(category: CategoriesModel, chipGroup: ChipGroup) {
        val chip = Chip(requestActivity)
        val drawable = ChipDrawable.createFromAttributes(requestActivity, null, 0, R.style.CustomChipStyle)
        chip.setChipDrawable(drawable)
        chip.setTextColor(ContextCompat.getColorStateList(requestActivity, R.color.color_chip_text))
        chip.setTextAppearanceResource(R.style.CustomChipTextStyle)
        chip.typeface = ResourcesCompat.getFont(requestActivity, R.font.raleway_regular)
        chip.text = category.name
        chip.isClickable = true
        // Checked when diff equals the category's own id. This is set before the listener is
        // attached, so the initial state does not fire the listener.
        chip.isChecked = (category.id == category.diff)
        chip.setOnCheckedChangeListener { _, b ->
            val model = UserTopics().apply {
                this.parentId = category.parentId
                this.categoryId = category.id
            }

            // Clearing focus on the tag field when a chip is toggled keeps the keyboard's tag
            // input apart from the chip choice.
            requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords).editText?.clearFocus()
            // Once tags were saved, the save below carries them as they are now, so the observer
            // does not bring back older ones in place of the user's edits.
            dataModel.articleTag = dataModel.articleTag?.let {
                // An empty field after trimming stores null instead of an empty list.
                requireView().findViewById<TextInputLayout>(R.id.textInputMetaKeywords).text().trim()
                    .takeIf { t -> t.isNotEmpty() }?.split("\\s|,".toRegex())
            }
            if (b) {
                // diff is set to the id so that a later redraw of this category shows it checked.
                // The category message is also reset from any earlier error text.
                category.diff = category.id
                categorySelectionList += model
                dataModel.category?.add(category)

                requireView().findViewById<MaterialTextView>(R.id.materialTextView23).apply {
                    setTextColor(ContextCompat.getColor(requestActivity, R.color.color_text))
                    text = resources.getString(R.string.text_select_category)
                }
                dataModel.articleCategory = categorySelectionList.distinct()
                viewModel.saveInstance(Gson().toJson(dataModel))
            } else {
                // Unticking clears diff, removes the matching entry from the selection, and saves
                // so that the observer and the next screen see the change.
                category.diff = null
                categorySelectionList.remove(model)
                dataModel.category?.add(category)
                dataModel.articleCategory = categorySelectionList.distinct()
                viewModel.saveInstance(Gson().toJson(dataModel))
            }


        }
        chipGroup.addView(chip)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The back callback is registered again only in onViewCreated, so it stays while this view
        // lives, a pause included, and goes with it.
        backPressCallBack?.remove()
    }
}
