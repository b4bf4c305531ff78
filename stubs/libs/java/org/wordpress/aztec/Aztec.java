// Stand-in for the Aztec rich-text editor library (org.wordpress.aztec, WordPress-Aztec-Android),
// which no registry here serves. Not the library: only what the app calls.
package org.wordpress.aztec;

import org.wordpress.aztec.source.SourceViewEditText;
import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener;

/** Binds the visual editor and the source editor; the stand-in toolbar has no buttons to bind. */
public class Aztec {
    private final AztecText visualEditor;
    private final SourceViewEditText sourceEditor;

    private Aztec(AztecText visualEditor, SourceViewEditText sourceEditor) {
        this.visualEditor = visualEditor;
        this.sourceEditor = sourceEditor;
    }

    public static Aztec with(AztecText visualEditor, SourceViewEditText sourceEditor, AztecToolbar toolbar,
                             IAztecToolbarClickListener toolbarClickListener) {
        return new Aztec(visualEditor, sourceEditor);
    }

    public Aztec setImageGetter(Html.ImageGetter imageGetter) {
        visualEditor.setImageGetter(imageGetter);
        return this;
    }

    public AztecText getVisualEditor() {
        return visualEditor;
    }

    public SourceViewEditText getSourceEditor() {
        return sourceEditor;
    }
}
