// Stand-in for the Aztec rich-text editor library (org.wordpress.aztec, WordPress-Aztec-Android),
// which no registry here serves. Not the library: only what the app calls.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The formatting toolbar of the editor; this stand-in has no buttons. */
public class AztecToolbar extends FrameLayout {

    public AztecToolbar(Context context) {
        super(context);
    }

    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AztecToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
