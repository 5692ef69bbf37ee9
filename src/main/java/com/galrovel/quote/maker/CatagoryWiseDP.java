/*
 * Shows a two-column grid of the three drawables that belong to the category named by the "type"
 * string extra. onCreate reads the extra once and passes it to images(), which maps it to a fixed
 * array of resource ids. That array goes to CatagoryWiseAdapter, with this activity as its
 * context, and the adapter fills the grid.
 */
package com.galrovel.quote.maker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Images of the category named by the "type" extra, shown in a grid through CatagoryWiseAdapter.
 */
public class CatagoryWiseDP extends AppCompatActivity {

    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagory_wise_dp);
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // The "type" extra must be present: a missing extra reaches the switch in images() as
        // null, and a switch on a null String throws NullPointerException.
        recyclerView.setAdapter(new CatagoryWiseAdapter(this, images(getIntent().getStringExtra("type"))));
    }

    /**
     * Names match exactly and case-sensitively, and each array lists the drawables in grid order;
     * "love", for example, gives love_1, love_2 and love_3 at positions 0, 1 and 2.
     */
    private int[] images(String type) {
        switch (type) {
            case "color":
                return new int[]{R.drawable.color_1, R.drawable.color_2, R.drawable.color_3};
            case "gradient":
                return new int[]{R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
            case "friendship":
                return new int[]{R.drawable.friendship_1, R.drawable.friendship_2, R.drawable.friendship_3};
            case "love":
                return new int[]{R.drawable.love_1, R.drawable.love_2, R.drawable.love_3};
            case "valentine":
                return new int[]{R.drawable.valentine_1, R.drawable.valentine_2, R.drawable.valentine_3};
            case "anniversary":
                return new int[]{R.drawable.anniversary_1, R.drawable.anniversary_2, R.drawable.anniversary_3};
            case "birthday":
                return new int[]{R.drawable.birthday_1, R.drawable.birthday_2, R.drawable.birthday_3};
            case "frames":
                return new int[]{R.drawable.frames_1, R.drawable.frames_2, R.drawable.frames_3};
            case "inspiration":
                return new int[]{R.drawable.inspiration_1, R.drawable.inspiration_2, R.drawable.inspiration_3};
            case "photography":
                return new int[]{R.drawable.photography_1, R.drawable.photography_2, R.drawable.photography_3};
            // Any name not listed gives an empty array rather than an exception.
            default:
                return new int[0];
        }
    }
}
