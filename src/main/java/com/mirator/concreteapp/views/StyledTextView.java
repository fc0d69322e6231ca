/*
 * Text view with the same font handling as StyledEditText: the regular asset font on construction,
 * and another from fonts/ by name through setTypeface(String).
 */
package com.mirator.concreteapp.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirator.concreteapp.utils.TypefaceLoader;

public class StyledTextView extends TextView {

    public StyledTextView(Context context) {
        super(context);
        init(null);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout editor preview keeps the default font because this load is skipped there.
        if (!isInEditMode()) {
            Typeface typeface = TypefaceLoader.get(getContext(), "fonts/my_pro_regular.OTF");
            setTypeface(typeface);
        }
    }

    public void setTypeface(String fontName) {
        // The call below picks TextView's Typeface overload by argument type, so it does not
        // recurse into this method.
        Typeface typeface = TypefaceLoader.get(getContext(), "fonts/" + fontName);
        setTypeface(typeface);
    }
}
