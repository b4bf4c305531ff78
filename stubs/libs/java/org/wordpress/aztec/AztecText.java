// Stand-in for the Aztec rich-text editor library (org.wordpress.aztec, WordPress-Aztec-Android),
// which no registry here serves. Not the library: only what the app calls.
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The visual editor: a text field that shows HTML as styled text (through android.text.Html)
 * and gives the text back as HTML.
 */
public class AztecText extends EditText {
    private boolean isInCalypsoMode = true;
    private Html.ImageGetter imageGetter;

    public AztecText(Context context) {
        super(context);
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AztecText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCalypsoMode(boolean isCompatibleWithCalypso) {
        isInCalypsoMode = isCompatibleWithCalypso;
    }

    void setImageGetter(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    public void fromHtml(String source) {
        fromHtml(source, true);
    }

    public void fromHtml(String source, boolean isInit) {
        SpannableStringBuilder text = new SpannableStringBuilder(android.text.Html.fromHtml(
                source, android.text.Html.FROM_HTML_MODE_LEGACY, this::loadImage, null));
        // android.text.Html ends the last paragraph with line breaks that the editor does not hold.
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        text.delete(end, text.length());
        setText(text);
    }

    public void refreshText() {
        fromHtml(toFormattedHtml(), false);
    }

    public String toFormattedHtml() {
        String html = android.text.Html.toHtml(getText(), android.text.Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
        if (isInCalypsoMode) {
            // Calypso (WordPress) keeps paragraphs as blank-line separated text, without p tags.
            html = html.replaceAll("<p[^>]*>", "").replace("</p>", "\n").trim();
        }
        return html;
    }

    /** An img tag shows an empty drawable that the image getter's callbacks fill in. */
    private Drawable loadImage(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        if (imageGetter != null) {
            imageGetter.loadImage(source, new Html.ImageGetter.Callbacks() {
                @Override
                public void onImageFailed() {
                }

                @Override
                public void onImageLoaded(Drawable drawable) {
                    showImage(holder, drawable, 1);
                }

                @Override
                public void onImageLoading(Drawable drawable) {
                    showImage(holder, drawable, 0);
                }
            }, maxImageWidth());
        }
        return holder;
    }

    private void showImage(LevelListDrawable holder, Drawable drawable, int level) {
        if (drawable == null) {
            return;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        int maxWidth = maxImageWidth();
        if (width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        holder.addLevel(level, level, drawable);
        holder.setLevel(level);
        holder.setBounds(0, 0, width, height);
        // Lays the text out again so the image span takes its new size.
        setText(getText());
    }

    private int maxImageWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }
}
