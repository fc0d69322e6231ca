/*
 * A text label that applies the bundled regular font from the assets fonts folder in the init step
 * shared by all three constructors. setTypeface(String) replaces it later with another font file
 * from that folder.
 */
package com.alvotor.concretecalculator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvotor.concretecalculator.utils.TypefaceLoader;

public class StyledTextView extends TextView {
    public StyledTextView(final Context context) {
        super(context);
        init(null);
    }

    public StyledTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StyledTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {

        // Skipped in the layout editor preview, which then renders with the default font.
        if (!isInEditMode()) {
            final Typeface myTypeface = TypefaceLoader.get(getContext(),
                    "fonts/my_pro_regular.OTF");
            setTypeface(myTypeface);
        }
    }

    /**
     * Set a font on this view from the fonts folder
     *
     * @param fontName the font name (ex: my-font.ttf)
     */

    public void setTypeface(String fontName) {
        // The file name is resolved under "fonts/", and the following call goes to the platform
        // setTypeface(Typeface) overload rather than recursing.
        final Typeface myTypeface = TypefaceLoader.get(getContext(),
                "fonts/" + fontName);
        setTypeface(myTypeface);
    }
}
