/*
 * Robolectric test of the category grid. tapImage builds CatagoryWiseDP with a "type" extra and
 * runs it through setup() so that the RecyclerView is laid out. It then taps one cell and returns
 * the intent that the tap started. ShowImageSlideViewTest reuses this intent to open the editor
 * exactly as a real tap would.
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
public class CatagoryWiseDPTest {

    /** Opens a category as the grid does and taps one of its images; returns the intent that opens the editor. */
    static Intent tapImage(String type, int position) {
        CatagoryWiseDP category = Robolectric.buildActivity(CatagoryWiseDP.class,
                new Intent().putExtra("type", type)).setup().get();
        RecyclerView grid = category.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // position must lie within the category's items.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(category).getNextStartedActivity();
    }

    @Test
    public void tappingAnImageOpensTheEditorAtIt() {
        Intent opened = tapImage("love", 2);
        assertEquals(ShowImageSlideView.class.getName(), opened.getComponent().getClassName());
        // The tapped position travels as a String extra, not an int. Index 2 of the adapter's
        // static imagelist must be the third love drawable.
        assertEquals("2", opened.getStringExtra("position"));
        assertEquals(R.drawable.love_3, CatagoryWiseAdapter.imagelist[2]);
    }
}
