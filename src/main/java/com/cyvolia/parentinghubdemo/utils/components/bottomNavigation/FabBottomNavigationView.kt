package com.cyvolia.parentinghubdemo.utils.components.bottomNavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation that hands its centre button over to the create menu card and back.
 */
class FabBottomNavigationView : BottomNavigationView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Called both when the centre card opens and when it closes: the button hides while the card
     * shows, so the container transform morphs one into the other.
     */
    fun transform(fab: View) {
        fab.visibility = if (fab.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
    }
}
