/*
 * Checks that Utility's init methods load every colour and every font in every style, each looked
 * up by enum value.
 */
package org.calneren.android.qaumiawaaz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initColorsGivesEachColourItsResource() {
        // Colours are read only after initColors has run.
        Utility.initColors(context);

        for (Utility.COLORS color : Utility.COLORS.values()) {
            // Each COLORS value's lowercased name must be a colour resource name, or the lookup
            // gives 0 and getColor fails.
            int id = context.getResources().getIdentifier(color.name().toLowerCase(), "color", context.getPackageName());
            // The enum name is the failure message, so a failing colour names itself.
            assertEquals(color.name(), ContextCompat.getColor(context, id), Utility.getColor(color));
        }
    }

    @Test
    public void initTypefacesGivesEachFontInEachStyleAndNullForAnotherStyle() {
        Utility.initTypefaces(context);

        for (Utility.FONTS font : Utility.FONTS.values()) {
            assertEquals(Typeface.NORMAL, Utility.getFont(font, Utility.FONT_REGULAR).getStyle());
            assertEquals(Typeface.BOLD, Utility.getFont(font, Utility.FONT_BOLD).getStyle());
            assertEquals(Typeface.ITALIC, Utility.getFont(font, Utility.FONT_ITALIC).getStyle());
            assertEquals(Typeface.BOLD_ITALIC, Utility.getFont(font, Utility.FONT_BOLD_ITALIC).getStyle());
            // FONT_REGULAR differs from 0, since the same font gives a regular typeface for it but
            // null for 0.
            assertNull(Utility.getFont(font, 0));
        }
    }
}
