/*
 * Checks two width helpers on a landscape hdpi screen: one subtracts a dp amount converted to
 * pixels from the screen width, and the other takes a share of the screen width that receives no
 * further density scaling.
 */
package com.nordedex.tab2.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The size helpers of the app's own controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-hdpi")
public class CUtilityTest {

    /**
     * The qualifiers on the class fix the density at hdpi, where one dp is 1.5 px, so the expected
     * values below can be computed by hand.
     */
    @Test
    public void widthsTakenFromTheScreenAreNotScaledTwice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CUtility util = new CUtility(activity);
        // Both expectations are built from this measured width rather than from a literal, so they
        // hold whatever pixel width the screen reports.
        int screen = CUtility.getDisplayWidth(activity);

        // hdpi: 100 is 150 px.
        assertEquals(screen - 150, util.convertListWidthFill(100));
        // The expected value is a fraction of the screen width with no density factor: if the
        // width were 1920 px, 1920 * 100 / 480 gives 400.
        assertEquals(screen * 100 / 480, util.convertMenuPixel(100));
    }
}
