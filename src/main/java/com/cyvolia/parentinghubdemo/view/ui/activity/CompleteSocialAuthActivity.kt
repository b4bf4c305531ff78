/*
 * Collects the profile details still missing after a social sign-in and submits them to finish
 * registration. onCreate builds the view lists and view models, reads the stored token, prepares
 * the birth-date picker and requests the categories, in that order, because the category and
 * register calls both send the token. Each category the user picks becomes a chip and adds a
 * UserTopics entry to userTopicsModel. requestPush sends that list as JSON, together with the five
 * text fields, the date and the number of the chosen radio button. A successful submit marks the
 * user as logged in and opens NavigationHelper.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.animation.LayoutTransition
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginStatus
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.AutoCompleteAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.UserTopics
import com.cyvolia.parentinghubdemo.utils.components.models.ViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.SignInSocialViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.APIService
import com.cyvolia.parentinghubdemo.utils.services.api.State
import com.cyvolia.parentinghubdemo.utils.services.api.UtilsApi
import kotlinx.android.synthetic.main.activity_complete_social_auth.*
import java.util.Calendar
import java.util.Locale

class CompleteSocialAuthActivity : AppCompatActivity() {

    private lateinit var datePicker: DatePickerDialog
    private lateinit var mApiService: APIService
    /**
     * Holds the ids of the same five layouts as inputLayouts, in the same order; validateEditText
     * looks each one up by id.
     */
    private lateinit var inputLayoutId: IntArray
    private lateinit var inputLayouts: List<TextInputLayout>
    private var item: ViewModel? = null
    private lateinit var viewModel : ViewModel
    private lateinit var getUserViewModel : GetUserViewModel
    var getAccess: String? = null
    private lateinit var socialViewModel: SignInSocialViewModel
    /**
     * Holds one entry per chip added through addChipToGroup; a chip's close icon removes its
     * entry, and requestPush serializes whatever remains.
     */
    private val userTopicsModel = arrayListOf<UserTopics>()
    private var typeFace: Typeface? = null
    /**
     * Holds the category ids already picked, so the item-click handler can skip a repeat pick;
     * closing a chip removes its id again.
     */
    internal val comparator = arrayListOf<Int?>()
    private val categoriesList = arrayListOf<CategoriesModel>()
    private var filterSize: Int = 0
    private var dropDownHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_social_auth)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initView()
        // Must run before getCategories, which sends getAccess with its request.
        getAccessData()
        initCalendarDialog()
        getCategories()
        // Each of the five layouts gets its own watcher. initView must run first because these
        // listeners read inputLayouts.
        for (i in 0 until inputLayouts.size) {
            editTextListener(inputLayouts[i])
        }

        materialBtnLanjutSocial.setOnClickListener {
            // validateEditText returns true when any field has an error, so the request is sent
            // only when all five fields pass.
            if (!validateEditText(inputLayoutId)) {
                requestPush()
            }
        }


        materialEtDateOfBirthSocial.editText?.setOnClickListener {
            datePicker.show()
        }

        // The listener gets the id of the newly checked button and sets that button's text color
        // from its checked state.
        RgAboutMeSocial.setOnCheckedChangeListener {
                _, checkedId ->
            val radio = findViewById<MaterialRadioButton>(checkedId)
            if (radio.isChecked) {
                radio.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorOnPrimary
                    )
                )
            }
            if (!radio.isChecked) {
                radio.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorTextSelector
                    )
                )
            }
        }

    }

    private fun initView() {
        mApiService = UtilsApi.getAPIService()

        inputLayoutId = intArrayOf(
            materialEtUsernameSocial.id,
            materialEtStorySocial.id,
            materialEtAlamatSocial.id,
            materialEtKotaSocial.id,
            materialEtInstagramSocial.id
        )

        inputLayouts = listOf(
            materialEtUsernameSocial,
            materialEtStorySocial,
            materialEtAlamatSocial,
            materialEtKotaSocial,
            materialEtInstagramSocial
        )

        viewModel = ViewModelProvider(this).get(ViewModel::class.java)

        // mainTags is copied from item's tags when item has them and otherwise starts as a new
        // empty list; loadTagsUi turns these into the first chips.
        viewModel.mainTags = item?.mainTags?.toMutableList() ?: arrayListOf()

        getUserViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)
        socialViewModel = ViewModelProvider(this).get(SignInSocialViewModel::class.java)
        typeFace = ResourcesCompat.getFont(applicationContext, R.font.raleway_regular)
    }

    /**
     * Returns true if at least one field fails. It checks every field rather than stopping at the
     * first failure, so all errors show at once. For example, with username "abc" and all other
     * fields filled, only the username gets an error and the result is true.
     */
    private fun validateEditText(inputLayoutId: IntArray): Boolean {
        var value = false
        for (i in inputLayoutId.indices) {
            val editLayout = findViewById<TextInputLayout>(inputLayoutId[i])!!
            val edt = editLayout.editText as TextInputEditText
            if (edt.text.toString().isEmpty()) {
                editLayout.error = "Mohon isi kolom ini!"
                value = true
            } else if (editLayout == materialEtUsernameSocial) {
                if (edt == materialEtUsernameSocial.editText) {
                    if (edt.text.toString().length < 6) {
                        editLayout.error = "Kolom harus terdiri dari 6 karakter atau lebih"
                        value = true
                    }
                }
            }

        }
        return value
    }

    private fun editTextListener(inputLayout: TextInputLayout) {
        inputLayout.editText?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Typing into a field hides its error, which validateEditText set.
                if (inputLayout.editText?.text.toString().isNotEmpty()) {
                    inputLayout.isErrorEnabled = false
                    inputLayout.isHelperTextEnabled = true
                }
                if (inputLayout == inputLayouts[0]) {
                    // The whole text is replaced only when it contains a space, so "Ab c" becomes
                    // "abc" while "ABC" stays as it is. The replacement triggers this watcher
                    // again, but the new text has no space, so the rewrite does not repeat.
                    if (inputLayouts[0].editText?.text?.toString()?.contains(" ") == true) {
                        // usernames are stored lowercase without whitespace
                        editable?.replace(0, editable.length, SpannableStringBuilder(editable.toString().toLowerCase(Locale.getDefault()).replace("\\s".toRegex(), "")))
                    }
                }
            }
        })
    }

    private fun getAccessData() {
        getAccess = StoreLoginToken().getToken(applicationContext)
    }

    private fun getCategories() {
        // A null token is passed as the string "null", because Kotlin's toString on a null
        // reference gives that text.
        getUserViewModel.getModelCategory(getAccess.toString()).observe(this, {
            when(it.state) {
                State.LOADING -> { }
                State.DONE -> {
                    // Each DONE adds the received categories to categoriesList before the tag UI
                    // is built from it.
                    it.data?.let { categories -> categoriesList.addAll(categories)
                    }
                    loadTagsUi(
                        AutoCompleteCategory, chipGroupSocial, viewModel.mainTags,
                        categoriesList
                    )
                }
                State.ERROR -> {
                    Utils().showSnackBar(layoutParentCompleteSocial, "Error ${it?.message}")
                }
            }
        })
    }

    private fun requestPush() {
        val radioSelected = RgAboutMeSocial?.checkedRadioButtonId
        val radio = mapOf(
            materialRadioId1.id to 1,
            materialRadioId2.id to 2,
            materialRadioId3.id to 3,
            materialRadioId4.id to 4
        )
        // Maps the checked button to 1 to 4. With no button checked, checkedRadioButtonId is -1,
        // which is not a key, so group is null.
        val group = radio[radioSelected]

        // The five text values follow inputLayouts' order: username, story, address, city,
        // Instagram.
        socialViewModel.completeRegister(
            getAccess,
            inputLayouts[0].editText?.text.toString(),
            inputLayouts[1].editText?.text.toString(),
            inputLayouts[2].editText?.text.toString(),
            inputLayouts[3].editText?.text.toString(),
            inputLayouts[4].editText?.text.toString(),
            materialEtDateOfBirthSocial.editText?.text.toString(),
            group,
            Gson().toJson(userTopicsModel)
        ).observe(this, {
            when (it.state) {
                State.LOADING -> { }
                State.DONE -> {
                    // Stores the logged-in status before leaving. finish then removes this screen,
                    // so Back does not return to the form.
                    StoreLoginStatus().setLoggedStatus(applicationContext, "LOGGED_IN")
                    Utils().showSnackBar(layoutParentCompleteSocial, "Registered Successfully", -1)
                    startActivity(Intent(applicationContext, NavigationHelper::class.java))
                    finish()
                }
                State.ERROR -> {
                    Utils().showSnackBar(materialEtDateOfBirthSocial, "${it.message}")
                }
            }
        })
    }

    // dialog calendar manage
    private fun initCalendarDialog() {
        // Date Picker Dialog
        val calendar = Calendar.getInstance()
        val mYear = calendar.get(Calendar.YEAR)
        val mMonth = calendar.get(Calendar.MONTH)
        val mDay = calendar.get(Calendar.DAY_OF_MONTH)
        datePicker = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val monthNumber = month + 1
            val editText = materialEtDateOfBirthSocial.editText ?: return@OnDateSetListener
            // month is zero-based, so March gives 2 and monthNumber 3. A one-digit month gets a
            // leading zero, and the day is appended as it is, so March 5, 2000 becomes
            // "2000-03-5".
            editText.setText(StringBuilder().append(year)
                .append(if (monthNumber.toString().length == 2) "-" else "-0")
                .append(monthNumber).append("-").append(dayOfMonth).toString())
        }, mYear, mMonth, mDay)

        datePicker.setOnCancelListener {
            val editText = materialEtDateOfBirthSocial.editText ?: return@setOnCancelListener
            if (editText.text != null) {
                datePicker.dismiss()
            } else {
                editText.setText("")
            }
        }
    }

    private fun loadTagsUi(
        autoCompleteTextView: AppCompatAutoCompleteTextView?,
        chipGroup: ChipGroup?,
        currentTags: MutableList<CategoriesModel>,
        allTags: ArrayList<CategoriesModel>
    ) {
        // The adapter gets a distinct copy of allTags, so repeated DONE results do not list the
        // same entry twice.
        val adapter = AutoCompleteAdapter(
            applicationContext,
            R.layout.item_auto_complete_categories,
            allTags.distinct().toCollection(ArrayList())
        )
        autoCompleteTextView?.setAdapter(adapter)
        // Adds the chip first and then appends the tag to currentTags, which is the view model's
        // mainTags list.
        val addTag = { text: CategoriesModel ->
            chipGroup?.let { addChipToGroup(text, it, currentTags) }
            currentTags.add(text)
        }

        autoCompleteTextView?.setOnItemClickListener { parent, _, position, _ ->

            // Read the picked item first: clearing the text refilters, which may empty the list.
            val model = parent.getItemAtPosition(position) as CategoriesModel
            autoCompleteTextView.setText(null)



            // The id is recorded only after 50 ms, so the check below compares against ids from
            // earlier picks. A missing id is stored as 0.
            Handler().postDelayed({ comparator.add(model.id ?: 0); comparator.distinct() }, 50)

            // Example: the first pick of category 5 finds comparator empty and adds a chip, and 5
            // is recorded shortly after. Picking 5 again finds it in the list and adds nothing
            // until that chip is closed.
            if (comparator.isNotEmpty()) {
                if (!comparator.contains(model.id)) {
                    addTag(model)
                }
            } else {
                addTag(model)
            }

        }

        autoCompleteTextView?.setOnClickListener {
            // The drop-down opens only after the categories have loaded and the field already has
            // text. A threshold of 1 starts filtering after the first typed character.
            if (allTags.size > 0) {
                if (autoCompleteTextView.text.toString().isNotEmpty()) {
                    autoCompleteTextView.showDropDown()
                }
                autoCompleteTextView.threshold = 1
            }
        }

        // Focusing the field applies the same rule as clicking it.
        autoCompleteTextView?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (allTags.size > 0) {
                    if (autoCompleteTextView.text.toString().isNotEmpty()) {
                        autoCompleteTextView.showDropDown()
                    }
                    autoCompleteTextView.threshold = 1
                }
            }
        }

        //load Tags For First Time
        for (t in currentTags) {
            // addChipToGroup also appends each preloaded tag to userTopicsModel, so these tags are
            // included in the submit payload.
            chipGroup?.let { addChipToGroup(t, it, currentTags) }
        }
    }

    internal fun addChipToGroup(data: CategoriesModel, chipGroup: ChipGroup, items: MutableList<CategoriesModel>) {
        val chip = Chip(this)


        // The id and parentId are joined around a fixed digit run and parsed as an Int. For
        // example, id 5 and parentId 2 give "5101012", which becomes 5101012. A missing parent id
        // or a run past Int's range gets a generated id instead.
        chip.id = ("${data.id}10101${data.parentId}").toIntOrNull() ?: View.generateViewId()
        chip.typeface = typeFace
        chip.text = data.name
        chip.chipBackgroundColor =
            ContextCompat.getColorStateList(this, R.color.color_chip_background)
        chip.setTextColor(ContextCompat.getColorStateList(this, R.color.color_chip_text))
        chip.isCloseIconVisible = true
        chip.closeIconTint = ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)

        // The UserTopics entry keeps the category id and parent id that the server receives for
        // this chip.
        val topics = UserTopics().apply { categoryId = data.id; parentId = data.parentId }

        userTopicsModel.add(topics)

        chipGroup.addView(chip)


        // Animates chips being added and removed in the group.
        chipGroup.layoutTransition = LayoutTransition()

        // Closing the chip undoes all three records made for it, so the same category can be
        // picked again.
        chip.setOnCloseIconClickListener {
            chipGroup.removeView(chip)
            items.remove(data)
            userTopicsModel.remove(topics)
            comparator.remove(data.id)
        }
    }

}
