// Stand-in for the Aztec rich-text editor library (org.wordpress.aztec, WordPress-Aztec-Android),
// which no registry here serves. Not the library: only what the app calls.
package org.wordpress.aztec.source;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The HTML source view of the editor: a plain text field holding the markup. */
public class SourceViewEditText extends EditText {
    private boolean isInCalypsoMode = true;

    public SourceViewEditText(Context context) {
        super(context);
    }

    public SourceViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SourceViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCalypsoMode(boolean isCompatibleWithCalypso) {
        isInCalypsoMode = isCompatibleWithCalypso;
    }
}
