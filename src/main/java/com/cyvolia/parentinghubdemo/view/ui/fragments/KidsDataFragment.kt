/*
 * Runs the children step of a registration flow: a RecyclerView of child rows whose data is read
 * from and written back to a JSON string held in the host activity's shared view model. On the
 * first emission with an empty adapter, the saved children seed both the adapter and a local list.
 * The Add, Delete and checkbox listeners then edit and resubmit that local list. The adapter
 * reports each edit through requestDataChange, which waits 400 ms, keeps only complete rows, saves
 * them as JSON and sets the Add and Next buttons from the edited row. It also records that row's
 * index in lastItem, which Next and Delete then use to pick the row they check.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Const
import com.cyvolia.parentinghubdemo.utils.components.adapter.giveaway.TRKidsRegistrationAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TRInputModel
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TRSubmitModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.SharedTryAndReview
import com.cyvolia.parentinghubdemo.view.ui.activity.TryAndReviewRegistration
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the adapter's UpdateOnTextListener, so the adapter built below calls
 * requestDataChange on this fragment.
 */
class KidsDataFragment : Fragment(R.layout.fragment_kids_data), TRKidsRegistrationAdapter.UpdateOnTextListener {

    /**
     * Resolved on first use from the host activity. The cast throws if any other activity hosts
     * the fragment, so this must not be read before the fragment is attached.
     */
    private val savedStateViewModel: SharedTryAndReview by lazy {
        (activity as TryAndReviewRegistration).sharedRegistrationViewModel
    }
    /**
     * Lives as long as the fragment instance rather than its view, so the rows it holds outlast a
     * rebuilt view; it is given this fragment as its edit listener.
     */
    private val kidsDataAdapter = TRKidsRegistrationAdapter(this)
    /**
     * Replaced by each parse of the saved JSON; requestDataChange overwrites its childrens before
     * serialising it again.
     */
    private var inputData = TRInputModel()
    private var childListData = mutableListOf<TRSubmitModel.Children>()
    /**
     * Number handed to each new Children row. It is seeded to the count of saved children and
     * raised by Add before the row is made, so with two saved rows the next one is Children(3); a
     * fresh form starts at 1.
     */
    private var currentPosition = 1
    /**
     * The pending delayed save, cancelled whenever a newer change arrives.
     */
    private var jobHelper: Job? = null
    /**
     * Adapter position of the row last reported through requestDataChange while it was on screen;
     * starts at the first row.
     */
    private var lastItem = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Working copy of the rows. The Add, Delete and checkbox closures below all edit and
        // resubmit this one list.
        val children = mutableListOf<TRSubmitModel.Children>()
        val kidsList = requireView().findViewById<RecyclerView>(R.id.rvKidsRegistration).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = kidsDataAdapter
        }

        // Every emission refreshes inputData, but rows are seeded only while the adapter list is
        // empty, so a later emission leaves the rows on screen as they are.
        savedStateViewModel.registrationItems.observe(viewLifecycleOwner, Observer { item ->
            // initialize persistant json data
            inputData = Gson().fromJson(item, TRInputModel::class.java)

            // initialize recyclerview's editext input data
            if (kidsDataAdapter.diffUtil.currentList.isEmpty()) {
                kidsDataAdapter.diffUtil.submitList(inputData.childrens)
                children.addAll(inputData.childrens)
                currentPosition = inputData.childrens.size

                // manage action button's visibility
                if (kidsDataAdapter.diffUtil.currentList.size > 1) {
                    // Two or more saved rows show Delete, a single row shows Add instead, and an
                    // empty list changes neither button.
                    requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility = View.VISIBLE
                } else if (kidsDataAdapter.diffUtil.currentList.size == 1) {
                    requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                        View.VISIBLE
                }
            }
        })

        requireView().findViewById<MaterialButton>(R.id.nextButton).also {
            it.setOnClickListener {
                // Rows are checked only while the list is shown or the box is ticked; otherwise
                // Next goes straight to the reason step.
                if (requireView().findViewById<RecyclerView>(R.id.rvKidsRegistration).isVisible || requireView().findViewById<CheckBox>(
                        R.id.checkBoxKidsAnswer
                    ).isChecked
                ) {
                    // A lastItem past the rows, after a Delete or in a new view, falls back to the
                    // last row.
                    (requireView().findViewById<RecyclerView>(R.id.rvKidsRegistration).findViewHolderForAdapterPosition(
                        minOf(lastItem, kidsDataAdapter.itemCount - 1)
                    ))?.also {
                        it.itemView?.run {
                            // Checks name, then birth date, then gender, and marks only the first
                            // empty one, so a row missing all three shows just the name error. If
                            // the chosen row's holder is not on screen, the tap does nothing.
                            if (Const.text(findViewById<TextInputLayout>(R.id.boxNameKids)).isEmpty()) {
                                findViewById<TextInputLayout>(R.id.boxNameKids).error =
                                    "Mohon isi kolom nama anak"
                            } else if (Const.text(findViewById<TextInputLayout>(R.id.boxKidsBirthDay)).isEmpty()) {
                                findViewById<TextInputLayout>(R.id.boxKidsBirthDay).error =
                                    "Mohon isi kolom tanggal lahir anak"
                            } else if (findViewById<MaterialAutoCompleteTextView>(R.id.boxGenderSelection).text.isEmpty()) {
                                findViewById<TextInputLayout>(R.id.KidsGenderChoice).error =
                                    "Mohon isi kolom kelamin"
                            } else {
                                findNavController().navigate(KidsDataFragmentDirections.actionKidsBiodataFragmentToReasonFragment())
                                // The adapter outlives this view while the fragment sits on the
                                // back stack. Emptying it lets the observer reseed from the saved
                                // JSON when the view is rebuilt.
                                kidsDataAdapter.diffUtil.submitList(emptyList())
                            }
                        }
                    }
                } else {
                    findNavController().navigate(KidsDataFragmentDirections.actionKidsBiodataFragmentToReasonFragment())
                }
            }
        }

        requireView().findViewById<MaterialButton>(R.id.buttonAdd).also {
            it.setOnClickListener {
                if (requireView().findViewById<CheckBox>(R.id.checkBoxKidsAnswer).isChecked) {
                    // The counter rises on every tap, even when no row is added; the list grows
                    // only while it holds fewer than 11 rows.
                    currentPosition++
                    if (children.size < 11) children.add(TRSubmitModel.Children(currentPosition))
                    kidsDataAdapter.diffUtil.submitList(children)
                    // Tells the RecyclerView about the new last row, for example position 3 when a
                    // fourth row is added.
                    kidsDataAdapter.notifyItemInserted(children.size - 1)
                    // One row hides Delete, ten rows hide Add, and any other count shows both
                    // buttons.
                    when {
                        children.size <= 1 -> {
                            requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                                View.GONE
                        }
                        children.size == 0 -> {
                            requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                                View.GONE
                            requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                                View.GONE
                        }
                        children.size == 10 -> {
                            requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                                View.GONE
                        }
                        else -> {
                            requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                                View.VISIBLE
                            requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                                View.VISIBLE
                        }
                    }
                }
            }
        }

        requireView().findViewById<MaterialButton>(R.id.buttonDelete).also {
            it.setOnClickListener {
                if (requireView().findViewById<CheckBox>(R.id.checkBoxKidsAnswer).isChecked) {
                    // removeAt needs an index below children.size. Delete removes the last row,
                    // the one Add made.
                    val removeIndex = if (currentPosition < children.size) {
                        currentPosition
                    } else {
                        // With two saved rows and one added, currentPosition and size are both 3,
                        // so index 2, the added row, is removed. currentPosition is not lowered,
                        // so the next Delete again takes the last row.
                        children.size - 1
                    }
                    children.removeAt(removeIndex)
                    kidsDataAdapter.diffUtil.submitList(children)
                    // The saved children are stored again without the removed row.
                    requestDataChange(null, lastItem)
                    requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                        View.VISIBLE
                    // Next is enabled here and disabled again below if the row at lastItem is
                    // incomplete or shows an error.
                    requireView().findViewById<MaterialButton>(R.id.nextButton).isEnabled = true
                    if (children.size > 2) {
                        // With two or fewer rows left the whole list is rebound instead of
                        // animating a single removal.
                        kidsDataAdapter.notifyItemRemoved(removeIndex)
                    } else {
                        kidsDataAdapter.notifyDataSetChanged()
                    }

                    // If no holder sits at lastItem, Next keeps the enabled state set above.
                    requireView().findViewById<RecyclerView>(R.id.rvKidsRegistration)
                        .findViewHolderForAdapterPosition(lastItem)?.also {
                        it.itemView?.run {
                            if (
                                findViewById<TextInputLayout>(R.id.boxNameKids).isErrorEnabled ||
                                findViewById<TextInputLayout>(R.id.boxKidsBirthDay).isErrorEnabled ||
                                findViewById<TextInputLayout>(R.id.KidsGenderChoice).isErrorEnabled ||
                                Const.text(findViewById<TextInputLayout>(R.id.boxNameKids)).isEmpty() ||
                                Const.text(findViewById<TextInputLayout>(R.id.boxKidsBirthDay)).isEmpty() ||
                                Const.text(findViewById<TextInputLayout>(R.id.KidsGenderChoice)).isEmpty()
                            ) {
                                requireView().findViewById<MaterialButton>(R.id.nextButton).isEnabled =
                                    false
                            }
                        }
                    }

                    when {
                        // One row left hides Delete; any larger count shows both buttons.
                        children.size <= 1 -> {
                            requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                                View.GONE
                        }
                        children.size == 0 -> {
                            requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                                View.GONE
                            requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                                View.GONE
                        }
                        else -> {
                            requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                                View.VISIBLE
                            requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                                View.VISIBLE
                        }
                    }
                }
            }
        }

        // Unchecking hides the list without clearing children, so ticking the box again brings
        // back the earlier rows.
        requireView().findViewById<CheckBox>(R.id.checkBoxKidsAnswer).setOnCheckedChangeListener { _, checked ->
            if (!checked) {
                requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvKidsRegistration).visibility = View.GONE
                // With the box unticked, the Next handler navigates without checking rows, so Next
                // is enabled here.
                requireView().findViewById<MaterialButton>(R.id.nextButton).isEnabled = true
            } else {
                requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                    View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rvKidsRegistration).visibility =
                    View.VISIBLE
                val adapter = kidsDataAdapter.diffUtil
                // A tick with no rows starts one blank row numbered by currentPosition, without
                // raising the counter.
                if (children.isEmpty()) {
                    children.add(TRSubmitModel.Children(currentPosition))
                    adapter.submitList(children)
                }
                when {
                    children.size <= 1 -> {
                        requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                            View.GONE
                    }
                    children.size == 0 -> {
                        requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                            View.GONE
                        requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                            View.GONE
                    }
                    else -> {
                        requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility =
                            View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.buttonDelete).visibility =
                            View.VISIBLE
                    }
                }
            }
        }

        requireView().findViewById<MaterialButton>(R.id.backButton).also {
            it.setOnClickListener { findNavController().navigateUp() }
        }
    }
    /**
     * Debounces input changes: any pending update is cancelled and the children are
     * stored only after a 400 ms delay.
     */
    override fun requestDataChange(data: TRSubmitModel.Children?, position: Int) {
        // Example: changes at 0 ms and 300 ms cancel the first job, so one save runs at about 700
        // ms.
        jobHelper?.cancel()
        // MainScope is not tied to the view's lifecycle, so a pending job can still run after the
        // view is gone; the view? lookup below allows for that.
        jobHelper = MainScope().launch {
            delay(400)
            // The rows as they are now: each row's item holds what was typed into it.
            childListData = kidsDataAdapter.diffUtil.currentList.toMutableList()
            // apply changes inputData itself, so combineData and inputData are the same object.
            val combineData = inputData.apply {
                // Keeps only rows with name, birth date and gender all set. Rows that are equal by
                // equals collapse to one.
                childrens = childListData.filter {
                    it.name != null && it.dateOfBirth != null && it.gender != null
                }.distinct()
            }
            // When no row is complete nothing is saved, and the earlier JSON stays in the view
            // model.
            if (inputData.childrens.isNotEmpty()) {
                val json = Gson().toJson(combineData)
                savedStateViewModel.saveInstance(json)
            }
            // If the view is gone or this row is not on screen, button states and lastItem stay
            // unchanged.
            view?.findViewById<RecyclerView>(R.id.rvKidsRegistration)
                ?.findViewHolderForAdapterPosition(position)?.also {
                it.itemView.run {
                    // An incomplete row, or one showing an error, hides Add and disables Next; a
                    // complete row shows Add and enables Next.
                    if (
                        findViewById<TextInputLayout>(R.id.boxNameKids).isErrorEnabled ||
                        findViewById<TextInputLayout>(R.id.boxKidsBirthDay).isErrorEnabled ||
                        findViewById<TextInputLayout>(R.id.KidsGenderChoice).isErrorEnabled ||
                        Const.text(findViewById<TextInputLayout>(R.id.boxNameKids)).isEmpty() ||
                        Const.text(findViewById<TextInputLayout>(R.id.boxKidsBirthDay)).isEmpty() ||
                        Const.text(findViewById<TextInputLayout>(R.id.KidsGenderChoice)).isEmpty()
                    ) {
                        requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility = View.GONE
                        requireView().findViewById<MaterialButton>(R.id.nextButton).isEnabled = false
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.buttonAdd).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.nextButton).isEnabled = true
                    }
                    // Set only when the holder exists, so Next and Delete later look at this row.
                    lastItem = position
                }
            }
        }
    }
}
