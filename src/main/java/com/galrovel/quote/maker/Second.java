/*
 * Shows the category grid: a two-column RecyclerView backed by DPRecyclerAdapter, which handles
 * the taps, plus a banner ad loaded once when the activity is created.
 */
package com.galrovel.quote.maker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Second extends AppCompatActivity {

    RecyclerView recyclerView;
    DPRecyclerAdapter dpRecyclerAdapter;
    AdView second;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        second = (AdView)findViewById(R.id.second);
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        // Two columns, so the ten category thumbnails appear as five rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        dpRecyclerAdapter = new DPRecyclerAdapter(this);
        recyclerView.setAdapter(dpRecyclerAdapter);
        // Loaded after the adapter is attached, as a single request for the banner with id
        // "second".
        AdRequest adRequest = new AdRequest.Builder().build();
        second.loadAd(adRequest);
    }

}
