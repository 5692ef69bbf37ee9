/*
 * Displays one image per item from an array of drawable resource ids and, on a tap, opens
 * ShowImageSlideView for that index while an interstitial ad loads in the background. The ad
 * object is created in onCreateViewHolder and kept in a single field, so each new holder replaces
 * it and every click uses whichever ad object was created last. A click starts the load, attaches
 * the listener and starts the activity at once. The ad is shown later, and only if the load
 * callback fires.
 */
package com.galrovel.quote.maker;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CatagoryWiseAdapter extends RecyclerView.Adapter<CatagoryWiseAdapter.MyViewHolder> {

    Context context;
    /**
     * Static, so each constructor call replaces the array for every instance, and binding and
     * getItemCount read whichever array was passed most recently.
     */
    public static int [] imagelist ;
    InterstitialAd mInterstitialAd;
    public CatagoryWiseAdapter(Context context, int[] imagelist) {
        this.context = context;
        this.imagelist = imagelist;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // A new ad object for each holder, so a click always works with a fresh, unloaded ad.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad));
        View view = LayoutInflater.from(context).inflate(R.layout.catagorywiseadapter,viewGroup,false);
        MyViewHolder holder= new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The adapter position indexes imagelist directly, so it must stay below imagelist.length,
        // which getItemCount guarantees.
        holder.imageview.setImageResource(imagelist[position]);
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // loadAd returns before the ad arrives, so the listener set just after it is still
                // in place when the load completes.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new CatagoryAdListener());

                // The index is sent as a String built by concatenation, for example "3" for the
                // fourth image, so the receiver must read it as a string extra.
                context.startActivity(new Intent(context,ShowImageSlideView.class)
                        .putExtra("position",""+position));
            }

            // Declared inside the anonymous click listener, so it can reach the adapter's
            // showInterstitial through the enclosing instance.
            class CatagoryAdListener extends AdListener {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            }
        });
    }

    private void showInterstitial() {
        // The load callback can come after another click has swapped the field for an unloaded ad,
        // and isLoaded skips show in that case.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        return imagelist.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
      ImageView imageview;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageview = (ImageView)itemView.findViewById(R.id.imageview);
        }
    }
}
