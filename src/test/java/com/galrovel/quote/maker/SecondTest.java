/*
 * Checks that Second's grid holds ten categories, and that tapping the thumbnail at zero-based
 * position 3 starts CatagoryWiseDP with type "love". "love" is a name that CatagoryWiseDP.images
 * maps to three drawables.
 */
package com.galrovel.quote.maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondTest {

    @Test
    public void tappingAThumbnailOpensItsCategory() {
        Second second = Robolectric.buildActivity(Second.class).setup().get();
        RecyclerView grid = second.findViewById(R.id.recycler);
        assertEquals(10, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent opened = shadowOf(second).getNextStartedActivity();
        assertEquals(CatagoryWiseDP.class.getName(), opened.getComponent().getClassName());
        assertEquals("love", opened.getStringExtra("type"));
    }
}
