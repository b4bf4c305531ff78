package com.cyvolia.parentinghubdemo.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.adapter.home.GridSheetCategoriesAdapter
import com.cyvolia.parentinghubdemo.utils.components.models.CategoriesModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State

/*  CategoriesBottomSheet - class is responsible for handling BottomSheet.
*   It retrieve All existing categories by using BottomSheet, it simply show category icon and name of each category.
*   It uses GridLayoutManager and GridSheetCategoriesAdapter to display user friendly interface.
* */
class CategoriesBottomSheet :  BottomSheetDialogFragment(),
    GridSheetCategoriesAdapter.BottomSheetListener {


    //Member variables
    private lateinit var categoryViewModel: GetUserViewModel

    /**
     * Null until the first DONE result arrives; replaced on every later one.
     */
    private var listCategories: List<CategoriesModel>? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The base call's result is not used. The layout is inflated unattached because the dialog
        // adds it to its own window.
        super.onCreateView(inflater, container, savedInstanceState)
        //Inflate the layout for this fragment

        return inflater.inflate(R.layout.layout_bottom_categories, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the view model lives as long as the sheet. Observing with
        // viewLifecycleOwner stops callbacks once the sheet's view is destroyed.
        categoryViewModel = ViewModelProvider(this).get(GetUserViewModel::class.java)

        /*
        * initialize categoryViewModel as when activity launched to display recyclerview for categoryList
        * */

        /*
        * Invoke OnChange() for LiveData<CategoriesModel> from GetUserViewModel class, It updates every time
        * data has been changed.
        * */

        categoryViewModel.getModelCategory(this.getAccessData()).observe(
            viewLifecycleOwner , object: Observer<Resource<out List<CategoriesModel>>> {
                override fun onChanged(state: Resource<out List<CategoriesModel>>) {
                    when(state.state){
                        // The five-column layout manager and a new adapter are set again on every
                        // DONE result. The cast throws if the data is null.
                        State.DONE -> {
                            /*
                             * Data received successfully, update adapter list with status DONE.
                             * Display the list of Categories */
                            listCategories = state.data as List<CategoriesModel>

                            //RecyclerView - to handle RecyclerView UI Actions and States
                            requireView().findViewById<RecyclerView>(R.id.recyclerAllCategories).layoutManager =
                                GridLayoutManager(activity,5)
                            //Update Categories
                            requireView().findViewById<RecyclerView>(R.id.recyclerAllCategories).adapter =
                                listCategories?.let {
                                    GridSheetCategoriesAdapter(
                                        it,
                                        this@CategoriesBottomSheet
                                    )
                                }

                        }
                        State.ERROR -> {
                            // An error can arrive after the sheet is detached, when requireView
                            // would throw.
                            if(context!= null && view!=null){
                                val utils = Utils()
                                utils.showSnackBar(requireView(),
                                    "Error : ${state.message}")
                            }
                        }
                        else -> {}
                    }
                }
            }
        )

    }

    /*getAccessData() - function is responsible for
    * Extract access token by using "StoreLoginToken" class
    * */
    private fun getAccessData(): String{
        // If getToken returns null, toString turns it into the text "null", which is then sent as
        // the access data.
        val token = StoreLoginToken()
        return token.getToken(requireContext()).toString()
    }

    /**
     * Throws if this sheet was not shown through a navigation host, because its NavController
     * cannot be found.
     */
    override fun onBottomSheetItemClicked(categoryName: String, categoryFullName: String) {
        /*
        * Navigate to "Articles" by using Navigation Controller
        * pass Data (Category Name, Category Full Name)
        * */

        /*click listeners are handled for the items (Category) in the BottomSheet onBottomSheetItemClicked,
        * The handler passes the Category Name and Category Full Name associated with the clicked item
        * */
        val bundle = CategoriesBottomSheetDirections.sheetArticles()
        bundle.categoryName = categoryName
        bundle.categoryFullname = categoryFullName
        NavHostFragment.findNavController(this).navigate(bundle)


    }

    /**
     * Styles the dialog window that hosts the sheet.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
