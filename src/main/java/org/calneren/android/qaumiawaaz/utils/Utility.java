/*
 * Holds app-wide constants and two static caches: resolved color ints, and typeface families built
 * from bundled font assets. initColors and initTypefaces each need a Context and must run before
 * getColor or getFont read their cache. initTypefaces loads three fonts and passes them to
 * initFonts, which derives three styled variants from each one. Calling an init method again
 * clears and rebuilds its cache.
 */
package org.calneren.android.qaumiawaaz.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;

import java.util.HashMap;

import org.calneren.android.kaumi.aawaaj.frontend.R;

public class Utility {
    public static String AppName = "QaumiAwaaz";

    public static String urlPodcasts = "http://radio-site.example/wp/?risen_multimedia_category=podcasts";
    public static String urlSchedule = "http://radio-site.example/wp/?page_id=955";
    public static String urlPresenters = "http://radio-site.example/wp/?page_id=967";

    public static String urlLiveRadio = "http://s7.voscast.com:7458/";

    /**
     * getFont compares its fontType argument against these four codes; any other int matches none
     * of them.
     */
    public static int FONT_REGULAR = 3001;
    public static int FONT_BOLD = 3002;
    public static int FONT_ITALIC= 3003;
    public static int FONT_BOLD_ITALIC = 3004;

    public enum FONTS {
        ROCK_SALT, BREE_SERIF, SWIFTEL_BASE
    }

    public enum COLORS {
        GREEN1, GREEN2, GREEN3,
        YELLOW1, YELLOW2,
        CHERRY1, CHERRY2,
        RED2,
        BROWN1,
        SKYBLUE1, SKYBLUE2
    }

    /**
     * Holds the four style variants of one font, all derived from the same regular face.
     */
    private static class FontFamily {
        Typeface regular;
        Typeface bold;
        Typeface italic;
        Typeface boldItalic;
    }

    /**
     * Both caches are keyed by the enum constant's name() string, so lookups go through the enums
     * rather than the resource ids.
     */
    private static HashMap<String, FontFamily> fonts = new HashMap<>();
    private static HashMap<String, Integer> colors = new HashMap<>();

    public static void initColors(Context ctx) {
        // Clearing first lets a second call, for example with another Context, replace every entry
        // instead of mixing old and new values.
        colors.clear();
        // Passing a null theme resolves the color from the resources alone.
        colors.put(COLORS.GREEN1.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.green1, null));
        colors.put(COLORS.GREEN2.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.green2, null));
        colors.put(COLORS.GREEN3.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.green3, null));
        colors.put(COLORS.YELLOW1.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.yellow1, null));
        colors.put(COLORS.YELLOW2.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.yellow2, null));
        colors.put(COLORS.RED2.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.red2, null));
        colors.put(COLORS.CHERRY1.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.cherry1, null));
        colors.put(COLORS.CHERRY2.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.cherry2, null));
        colors.put(COLORS.BROWN1.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.brown1, null));
        colors.put(COLORS.SKYBLUE1.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.skyblue1, null));
        colors.put(COLORS.SKYBLUE2.name(), ResourcesCompat.getColor(ctx.getResources(), R.color.skyblue2, null));
    }

    public static int getColor(COLORS color) {
        // Precondition: initColors must have run, because a missing key returns null and unboxing
        // it to int throws.
        return colors.get(color.name());
    }

    public static void initTypefaces(Context ctx) {
        Typeface rockSalt = Typeface.createFromAsset(ctx.getAssets(), "RockSalt-Regular.ttf");
        Typeface breeSerif = Typeface.createFromAsset(ctx.getAssets(), "BreeSerif-Regular.ttf");
        Typeface swiftel = Typeface.createFromAsset(ctx.getAssets(), "SwiftelBase.ttf");

        HashMap<String, Typeface> map = new HashMap<>();

        map.put(FONTS.ROCK_SALT.name(), rockSalt);
        map.put(FONTS.BREE_SERIF.name(), breeSerif);
        map.put(FONTS.SWIFTEL_BASE.name(), swiftel);

        // Each regular face is keyed by its FONTS name, so getFont can find it later by enum name.
        initFonts(map);
    }

    private static void initFonts(HashMap<String, Typeface> inFonts) {
        fonts.clear();
        for (String fontName: inFonts.keySet()) {
            Typeface typefaceRegular = inFonts.get(fontName);
            FontFamily f = new FontFamily();
            f.regular = typefaceRegular;
            // Typeface.create with a style constant returns a styled variant of the regular face.
            f.bold = Typeface.create(typefaceRegular, Typeface.BOLD);
            f.italic = Typeface.create(typefaceRegular, Typeface.ITALIC);
            f.boldItalic = Typeface.create(typefaceRegular, Typeface.BOLD_ITALIC);
            fonts.put(fontName, f);
        }
    }

    public static Typeface getFont(FONTS f, int fontType) {
        Typeface typeface = null;
        String name = f.name();
        // The key is missing only when initTypefaces has not yet run.
        if (!fonts.containsKey(name)) {
            // Font not initialised, so return null
        } else {
            // For example, getFont(FONTS.BREE_SERIF, FONT_BOLD) skips this branch and takes the
            // next one, returning the bold face built from BreeSerif-Regular.ttf.
            if (fontType == FONT_REGULAR) {
                typeface = fonts.get(name).regular;
            } else if (fontType == FONT_BOLD) {
                typeface = fonts.get(name).bold;
            } else if (fontType == FONT_ITALIC) {
                typeface = fonts.get(name).italic;
            } else if (fontType == FONT_BOLD_ITALIC) {
                typeface = fonts.get(name).boldItalic;
            }
        }
        // Null means either the fonts were never initialised or fontType matched none of the FONT_
        // codes.
        return typeface;
    }
}
