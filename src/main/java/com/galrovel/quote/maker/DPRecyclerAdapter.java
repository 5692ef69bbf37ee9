/*
 * Fills a two-column grid in Second with ten fixed category thumbnails, and turns a tap into a
 * CatagoryWiseDP launch whose "type" extra names the category. As in the other adapter, one
 * interstitial field is replaced in each onCreateViewHolder and read when a click happens. Each
 * click builds a request, starts loading, sets a listener whose onAdLoaded calls showInterstitial,
 * and opens the activity straight away. The ad therefore appears only after its load finishes, on
 * top of whatever screen is showing by then.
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
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class DPRecyclerAdapter extends RecyclerView.Adapter<DPRecyclerAdapter.ViewHolder> {
    Context context;

    /**
     * The order of these ten ids must match the switch cases in onBindViewHolder, because the same
     * position picks both the thumbnail and the "type" string.
     */
    int []image ={
       R.drawable.color_thumb,
            R.drawable.gradient_thumb,
            R.drawable.friendship_thumb,
            R.drawable.love_thumb,
            R.drawable.valentine_thumb,
            R.drawable.anniversary_thumb,
            R.drawable.birthday_thumb,
            R.drawable.frames_thumb,
            R.drawable.inspiration_thumb,
            R.drawable.photography_thumb};
    /**
     * Shared by all holders and replaced each time onCreateViewHolder runs, so clicks always use
     * the ad created most recently.
     */
    InterstitialAd mInterstitialAd;

    public DPRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Each call allocates a new ad and sets its unit id from the string resource before any
        // click can load it, because loading needs the unit id.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad));

        View itemView = LayoutInflater.from(context).inflate(R.layout.tab1_adapter,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // position is captured as final so the click listener keeps the index from bind time.
        viewHolder.imageView.setImageResource(image[position]);
       viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Maps the tapped position to a category name, for example position 2 sends type
               // "friendship" and position 9 sends "photography"; each case loads the ad, sets a
               // listener, starts CatagoryWiseDP and then breaks.
               switch (position){
                   case 0:

                       // The ad request is built fresh on every click, and loadAd starts an
                       // asynchronous load, so the activity below starts without waiting for the
                       // ad.
                       AdRequest adRequest = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest);
                       mInterstitialAd.setAdListener(new ColorAdListener());
                       // The "type" extra is the only data passed, so CatagoryWiseDP has to choose
                       // its images from this string alone.
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","color"));
                       break;
                   case 1:
                       AdRequest adRequest1 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest1);
                       mInterstitialAd.setAdListener(new GradientAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","gradient"));
                       break;
                   case 2:
                       AdRequest adRequest2 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest2);
                       mInterstitialAd.setAdListener(new FriendshipAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","friendship"));
                       break;
                   case 3:
                       AdRequest adRequest3 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest3);
                       mInterstitialAd.setAdListener(new LoveAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","love"));
                       break;
                   case 4:
                       AdRequest adRequest4 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest4);
                       mInterstitialAd.setAdListener(new ValentineAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","valentine"));
                       break;
                   case 5:
                       AdRequest adRequest5 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest5);
                       mInterstitialAd.setAdListener(new AnniversaryAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","anniversary"));
                       break;
                   case 6:
                       AdRequest adRequest6 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest6);
                       mInterstitialAd.setAdListener(new BirthdayAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","birthday"));
                       break;
                   case 7:
                       AdRequest adRequest7 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest7);
                       mInterstitialAd.setAdListener(new FramesAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","frames"));
                       break;
                   case 8:
                       AdRequest adRequest8 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest8);
                       mInterstitialAd.setAdListener(new InspirationAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","inspiration"));
                       break;
                   case 9:
                       AdRequest adRequest9 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest9);
                       // This listener class is shared with case 8; it behaves the same as the
                       // others because every listener only calls showInterstitial.
                       mInterstitialAd.setAdListener(new InspirationAdListener());
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","photography"));
                       break;
                   case 10:

                       AdRequest adRequest10 = new AdRequest.Builder().build();
                       mInterstitialAd.loadAd(adRequest10);
                       mInterstitialAd.setAdListener(new AdListener() {
                           @Override
                           public void onAdLoaded() {
                               showInterstitial();
                           }
                       });
                       context.startActivity(new Intent(context, CatagoryWiseDP.class)
                               .putExtra("type","gn"));
                       break;
               }

           }
           // All of these local listener classes have the same body, so the class chosen for a
           // case makes no difference to what appears on screen.
           class ColorAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class GradientAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class FriendshipAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class LoveAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class ValentineAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class AnniversaryAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class BirthdayAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class FramesAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
           class InspirationAdListener extends AdListener {
               @Override
               public void onAdLoaded() {
                   showInterstitial();
               }
           }
       });
    }

    /**
     * Guarded by isLoaded because the field may already point to a newer, unloaded ad when a load
     * callback from an earlier click arrives.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        // Always 10, so positions 0 to 9 are the only ones bound.
        return image.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        LinearLayout tab1_llmain;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // tab1_llmain is never looked up here, so only imageView is bound.
            imageView = (ImageView)itemView.findViewById(R.id.imageview);
        }
    }
}
