/*
 * Builds Typeface objects from font files at the root of the app's assets, one static method per
 * style, each tied to a fixed file name. Every call reads the asset again and creates a new
 * Typeface, and nothing is cached, so callers that reuse a font should keep their own reference.
 */
package com.norvilin.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceManager {

    /**
     * Nothing to set up, because every method is static.
     */
    public TypefaceManager() {

    }
    public static Typeface Book(Context context){
        return Typeface.createFromAsset(context.getAssets(), "Book.ttf");
    }
    public static Typeface BookItalic(Context context){
        return Typeface.createFromAsset(context.getAssets(), "BookItalic.ttf");
    }
    public static Typeface ExtraLight(Context context){
        return Typeface.createFromAsset(context.getAssets(), "ExtraLight.ttf");
    }
    public static Typeface Italic(Context context){
        return Typeface.createFromAsset(context.getAssets(), "Italic.ttf");
    }
    public static Typeface Light(Context context){
        return Typeface.createFromAsset(context.getAssets(), "Light.ttf");
    }
    public static Typeface Medium(Context context){
        return Typeface.createFromAsset(context.getAssets(), "Medium.ttf");
    }
    public static Typeface Regular(Context context){
        return Typeface.createFromAsset(context.getAssets(), "Regular.ttf");
    }
    public static Typeface SemiBold(Context context){
        return Typeface.createFromAsset(context.getAssets(), "SemiBold.ttf");
    }
}
