/*
 * Gives every button, whichever constructor builds it, the same regular font from the assets,
 * fetched through TypefaceLoader so that all buttons share one Typeface.
 */
package com.mirator.concreteapp.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.mirator.concreteapp.utils.TypefaceLoader;

public class StyledButton extends AppCompatButton {

    public StyledButton(Context context) {
        super(context);
        // Each constructor calls init after super, so the font replaces any typeface set from XML
        // attributes or styles.
        init();
    }

    public StyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Skipped in the layout editor preview, where the font asset is not loaded.
     */
    private void init() {
        if (!isInEditMode()) {
            // If the asset is missing, createFromAsset throws, so the button cannot be built
            // outside edit mode.
            Typeface typeface = TypefaceLoader.get(getContext(), "fonts/my_pro_regular.OTF");
            setTypeface(typeface);
        }
    }
}
