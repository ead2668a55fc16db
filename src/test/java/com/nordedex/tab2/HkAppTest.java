/*
 * Robolectric checks of the application's start-up state. The two font files are written non-empty
 * into the files directory and loaded into FontData. The font size also moves in single steps
 * between -5 and 5, with the Preferences value, StaticValues.mFontSize and HkApp.mApp.getFontSize
 * all holding the same result.
 */
package com.nordedex.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.StaticValues;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HkAppTest {

    @Test
    public void startLoadsTheFontsFromRaw() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new File(context.getFilesDir(), "nanum_gothic_bold.ttf").length() > 0);
        assertTrue(new File(context.getFilesDir(), "nanum_gothic.ttf").length() > 0);
        assertNotNull(FontData.fontTitle);
        assertNotNull(FontData.fontContents);
    }

    @Test
    public void fontSizeStepsAreSavedAndStayWithinMinusFiveToFive() {
        Context context = RuntimeEnvironment.getApplication();
        // Five successful steps ending at 5 means the size starts at 0 here.
        for (int i = 1; i <= 5; i++) {
            assertTrue(HkApp.setFontSizeLarge(context));
        }
        // The sixth step is refused at 5, and the stored value stays 5.
        assertFalse(HkApp.setFontSizeLarge(context));
        assertEquals(5, new Preferences().getFontSize(context));
        assertEquals(5, StaticValues.mFontSize);

        // Ten steps go from 5 down to -5, and the eleventh is refused at the lower limit.
        for (int i = 1; i <= 10; i++) {
            assertTrue(HkApp.setFontSizeShort(context));
        }
        assertFalse(HkApp.setFontSizeShort(context));
        assertEquals(-5, new Preferences().getFontSize(context));
        assertEquals(-5, HkApp.mApp.getFontSize());
    }
}
