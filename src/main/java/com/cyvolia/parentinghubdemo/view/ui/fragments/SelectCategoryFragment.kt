/*
 * Lets the user pick topics from a three-column category grid and saves them. onActivityCreated
 * loads the categories through GetUserViewModel and clears the activity's shared toolbar menu. The
 * adapter reports each change of selection to onSelectionSelected, which rewrites the toolbar
 * title, adds a confirm menu item and copies the selection into topicSelection. Tapping confirm
 * leads to onOptionsItemSelected and then selectionSuccess, which sends topicSelection as JSON
 * through CategoriesViewModel and navigates back once the save is done.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.CategoriesSelectionAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.models.UserTopics
import com.cyvolia.parentinghubdemo.utils.components.models.article.input.MetaKeywordsModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.CategoriesViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.ServiceResponse
import com.cyvolia.parentinghubdemo.utils.services.api.State

class SelectCategoryFragment : Fragment(R.layout.fragment_select_category),
    CategoriesSelectionAdapter.SelectionListener {

    /**
     * The latest list passed to onSelectionSelected; this whole list is sent when the selection
     * is confirmed.
     */
    private val topicSelection = arrayListOf<UserTopics>()

    private lateinit var userDataViewModel: GetUserViewModel
    /**
     * Created only when a selection is confirmed, not when the screen opens.
     */
    private lateinit var categoriesViewModel: CategoriesViewModel

    /**
     * Set in onActivityCreated; getToken reads it, so no request may start before that assignment.
     */
    private lateinit var requestActivity: FragmentActivity

    /**
     * Adds nothing; the confirm item is put on the activity's MaterialToolbar directly rather than
     * through the fragment options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // With no host activity, return skips loading the categories and clearing the menu.
            requestActivity = this.activity ?: return
        } catch (e: Exception) {

        }

        initSelection()

        // Removes any items left on the shared toolbar, so the confirm action appears only after
        // something is selected.
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.menu?.clear()

    }

    /**
     * The title is set before the action runs, so menu changes happen after the title update.
     */
    private fun initToolbar(title: String, action: () -> Unit) {
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.title = title
        action()
    }

    private fun selectionSuccess() {

        categoriesViewModel = ViewModelProvider(this).get(CategoriesViewModel::class.java)

        // Gson writes the list as a JSON array; an empty selection gives "[]".
        val topicJson = Gson().toJson(topicSelection)

        // Each confirm tap calls insertTopics again and attaches a new observer to its result.
        categoriesViewModel.insertTopics(getToken(), topicJson)
            .observe(viewLifecycleOwner, object :
                Observer<Resource<ServiceResponse<MetaKeywordsModel>>> {
                override fun onChanged(resource: Resource<ServiceResponse<MetaKeywordsModel>>) {
                    when (resource.state) {

                        State.LOADING -> {
                            requireView().findViewById<ProgressBar>(R.id.insertTopicProgressBar).visibility =
                                View.VISIBLE
                        }

                        State.DONE -> {
                            requireView().findViewById<ProgressBar>(R.id.insertTopicProgressBar).visibility =
                                View.GONE
                            // After navigating back, the menu is cleared so the confirm item does
                            // not stay on the shared toolbar of the next screen.
                            findNavController().navigateUp()
                            activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.menu?.clear()
                        }

                        State.ERROR -> {
                            // A fixed fallback text is shown when the error carries no message.
                            Utils().showSnackBar(
                                requireView().findViewById(R.id.recyclerCategoriesSelection),
                                resource.message ?: "Terjadi Kesalahan"
                            )
                            requireView().findViewById<ProgressBar>(R.id.insertTopicProgressBar).visibility =
                                View.GONE
                        }

                        else -> {}
                    }
                }
            })
    }

    private fun initSelection() {

        userDataViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)

        userDataViewModel.getModelCategory(getToken()).observe(viewLifecycleOwner, object :
            Observer<Resource<out List<CategoriesModel>>> {
            override fun onChanged(resource: Resource<out List<CategoriesModel>>) {
                when (resource.state) {
                    State.DONE -> {

                        requireView().findViewById<RecyclerView>(R.id.recyclerCategoriesSelection)
                            ?.apply {
                                // Inside apply, activity still resolves to the fragment's
                                // activity, since RecyclerView has no such property; 3 is the
                                // column count.
                                layoutManager = GridLayoutManager(activity, 3)
                                // When the data is null, the adapter becomes null and the grid
                                // stays empty.
                                adapter = resource.data?.let {
                                    // The fragment itself is passed as the listener, so selection
                                    // changes come back to onSelectionSelected.
                                    CategoriesSelectionAdapter(it, this@SelectCategoryFragment)
                                }
                            }

                    }
                    State.ERROR -> Utils().showSnackBar(
                        requireView().findViewById(R.id.recyclerCategoriesSelection),
                        resource.message ?: "Terjadi Kesalahan"
                    )

                    else -> {

                    }
                }
            }

        })

    }

    private fun getToken(): String {
        return StoreLoginToken().getToken(requestActivity).toString()
    }

    override fun onSelectionSelected(selectionList: ArrayList<UserTopics>, selectionCount: Int?) {

        if (selectionList.isNotEmpty()) {

            // The string template puts the count first, e.g. a count of 2 gives "2 Terpilih"; a
            // null count is printed as "null".
            initToolbar("$selectionCount Terpilih") {
                activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.apply {
                    // The menu is inflated only when one item is selected and the toolbar has no
                    // items yet, e.g. on the first pick; later picks leave the existing menu
                    // alone, so confirm is never added twice.
                    if (selectionList.size <= 1) {
                        if (menu.size() == 0) {
                            inflateMenu(R.menu.selection_menu)
                            // Menu clicks on the activity's toolbar are sent to this fragment's
                            // onOptionsItemSelected by hand, because the menu was inflated on the
                            // toolbar and not through the options menu.
                            setOnMenuItemClickListener {
                                this@SelectCategoryFragment.onOptionsItemSelected(it)
                            }
                        }
                    }
                }
            }
        } else {

            // An empty selection restores the default title and removes the confirm item.
            initToolbar("Pilih Topik") {
                activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarHome)?.menu?.clear()
            }

        }
        // Runs for both branches, including an empty selectionList; the list then holds the
        // adapter's current selection only.
        topicSelection.clear()
        topicSelection.addAll(selectionList)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the confirm item starts the save, and the super result is still returned for every
        // item.
        if (item.itemId == R.id.actionConfirm) {
            selectionSuccess()
        }
        return super.onOptionsItemSelected(item)
    }
}
