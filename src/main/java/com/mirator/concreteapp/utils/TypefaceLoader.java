/*
 * Keeps one Typeface per asset path in a static map, so each font file is read from the assets
 * only on its first request. get is synchronized, so two concurrent callers cannot both miss and
 * load the same font.
 */
package com.mirator.concreteapp.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a font from the assets once and hands out the same Typeface on later calls.
 */
public class TypefaceLoader {

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
