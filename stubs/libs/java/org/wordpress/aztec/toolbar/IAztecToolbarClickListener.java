// Stand-in for the Aztec rich-text editor library (org.wordpress.aztec, WordPress-Aztec-Android),
// which no registry here serves. Not the library: only what the app calls.
package org.wordpress.aztec.toolbar;

import org.wordpress.aztec.ITextFormat;

public interface IAztecToolbarClickListener {
    void onToolbarCollapseButtonClicked();

    void onToolbarExpandButtonClicked();

    void onToolbarFormatButtonClicked(ITextFormat format, boolean isKeyboardShortcut);

    void onToolbarHeadingButtonClicked();

    void onToolbarHtmlButtonClicked();

    void onToolbarListButtonClicked();

    boolean onToolbarMediaButtonClicked();
}
