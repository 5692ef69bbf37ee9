/*
 * Shows one picture picked by the "position" extra, lets the user lay a text over it, and saves or
 * shares the result as a JPEG. The text button makes the text view visible, asks for its content,
 * and only on OK attaches the size and rotation seek bar listeners. The font and color buttons
 * restyle that same text view through dialogs. Save and share both render imagelayout through
 * loadBitmapFromView, which crops away the fully transparent border. The text button is the one
 * place that loads an interstitial ad; the other buttons show it only once it has loaded.
 */
package com.galrovel.quote.maker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permissions;
import java.util.ArrayList;
import java.util.Random;

public class ShowImageSlideView extends AppCompatActivity {
    ImageView  color, save, share, font, object, left, text, right;
    public Permissions permission;
    /**
     * Copied from the adapter's static array when the activity object is built, so it sees
     * whatever array that field holds at that moment.
     */
    int[] imagelist = CatagoryWiseAdapter.imagelist;
    RelativeLayout layout, imagelayout;
    Bitmap bitmap;
    int image;
    TextView textView;
    InterstitialAd mInterstitialAd;
    /**
     * A font row's click position indexes this array directly, so its 22 asset paths fix the
     * number of rows in the font dialog.
     */
    private String[] Fonts = {"fonts/font_1.ttf", "fonts/font_2.ttf", "fonts/font_3.ttf", "fonts/font_4.ttf",
            "fonts/font_5.ttf", "fonts/font_6.ttf", "fonts/font_7.ttf", "fonts/font_8.ttf", "fonts/font_9.ttf",
            "fonts/font_10.ttf", "fonts/font_11.ttf", "fonts/font_12.ttf", "fonts/font_13.ttf", "fonts/font_14.ttf",
            "fonts/font_15.ttf", "fonts/font_16.ttf", "fonts/font_17.ttf", "fonts/font_18.ttf", "fonts/font_19.ttf",
            "fonts/font_20.ttf", "fonts/font_21.ttf", "fonts/font_22.ttf",};
    private String TAG = ShowImageSlideView.class.getSimpleName();
    /**
     * Offset from the raw touch point to the text view's position, stored on ACTION_DOWN and
     * reused on every ACTION_MOVE.
     */
    private float dX;
    private float dY;
    /**
     * Gates dragging in TextDragListener; it starts true and nothing in this class changes it.
     */
    private boolean isTextmode = true;
    AdView adView;
    AdView bottomad;
    AdRequest adRequest;
    private int selectedPosition = 0;

    SeekBar seekBarsize;
    SeekBar seekBarrotation;
    RelativeLayout seekbarLayout;
    ImageView img_share;

    // Renders the view and crops the result to the bounds of its non-transparent pixels
    public static Bitmap loadBitmapFromView(View v) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        int height = b.getHeight();
        int width = b.getWidth();
        int i, j;
        // The full width and height act as starting values larger than any real index or margin,
        // so the first content pixel always replaces them.
        int left = width, right = width;
        int top = height, bottom = height;
        // The outer loop walks columns (x) and the inner loop walks rows (y), matching getPixel(x,
        // y). left and top become the smallest opaque x and y.
        for (i = 0; i < width; i++) {
            for (j = 0; j < height; j++) {
                // Any pixel whose color int is nonzero counts as content.
                if (b.getPixel(i, j) != 0) {
                    if (i < left) {
                        left = i;
                    }
                    // right and bottom count the columns and rows beyond the furthest opaque
                    // column and row. For a width of 100 and a rightmost opaque column of 39,
                    // right is 60.
                    if (width - i - 1 < right) {
                        right = width - i - 1;
                    }
                    if (j < top) {
                        top = j;
                    }
                    if (height - j - 1 < bottom) {
                        bottom = height - j - 1;
                    }
                }
            }
        }
        // If no pixel is opaque, left and right both stay at the full width, so the width passed
        // here is negative and createBitmap throws IllegalArgumentException.
        b = Bitmap.createBitmap(b, left, top, width - left - right, height - top - bottom);
        return b;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_image_slide_view);

        textView = (TextView) findViewById(R.id.showText);
        seekBarsize = (SeekBar) findViewById(R.id.seekbarsize);
        seekBarrotation = (SeekBar) findViewById(R.id.seekbarrotation);

        seekbarLayout = (RelativeLayout) findViewById(R.id.seekbar);

        imagelayout = (RelativeLayout) findViewById(R.id.imagelayout);
        save = (ImageView) findViewById(R.id.save);
        text = (ImageView) findViewById(R.id.text);
        color = (ImageView) findViewById(R.id.color);
        font = (ImageView) findViewById(R.id.font);
        object = (ImageView) findViewById(R.id.object);

        //interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));

        Intent i = getIntent();
        // parseInt throws NumberFormatException if the extra is missing or not numeric.
        selectedPosition = Integer.parseInt(i.getStringExtra("position"));

        share = (ImageView) findViewById(R.id.imageshare);

        imagelayout = (RelativeLayout) findViewById(R.id.imagelayout);
        ImageView image_preview = (ImageView) findViewById(R.id.image_preview);


        permission = new Permissions();

        bottomad = (AdView) findViewById(R.id.adviewbottom);
        adRequest = new AdRequest.Builder().build();
        bottomad.loadAd(adRequest);

        Log.e(TAG, "position: " + selectedPosition);

        // A position outside imagelist throws ArrayIndexOutOfBoundsException here, before any
        // listener is attached.
        image = imagelist[selectedPosition];

        image_preview.setImageResource(image);

        object.setOnClickListener(new ObjectClickListener());

        save.setOnClickListener(new SaveClickListener());

        share.setOnClickListener(new ShareClickListener());

        text.setOnClickListener(new TextClickListener());

        font.setOnClickListener(new FontClickListener());
        color.setOnClickListener(new ColorClickListener());
    }

    //function to display interstitial ad
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    class ObjectClickListener implements View.OnClickListener {
        public void onClick(View view) {
            showInterstitial();
            // Opens the Second activity with no extras; nothing is passed back to this screen.
            Intent intent = new Intent(ShowImageSlideView.this, Second.class);
            startActivity(intent);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            showInterstitial();
            Random generator = new Random();
            // n is in 0..999999. For example, 123456 gives "Modern Quote Maker123456.jpeg".
            int n = generator.nextInt(1000000);
            // The drawing cache is enabled only while the layout is rendered and is switched off
            // again right after.
            imagelayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = loadBitmapFromView(imagelayout);
            imagelayout.setDrawingCacheEnabled(false);
            //get the desired fileLocation that needs to be stored
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/Modern Quote Maker");
            // mkdirs returns false when the folder already exists, which is ignored here.
            myDir.mkdirs();
            String fname = "Modern Quote Maker" + String.valueOf(n) + ".jpeg";
            File file = new File(myDir, fname);
            if (file.exists()) file.delete();
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 asks for the least JPEG compression; JPEG has no alpha, so any
                // transparent area left after the crop is written without transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                // Asking the media scanner to index the new file makes it show up in gallery apps.
                MediaScannerConnection.scanFile(ShowImageSlideView.this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);

                Toast.makeText(ShowImageSlideView.this, "File saved to " + root + "/Modern Quote Maker", Toast.LENGTH_LONG).show();

            } catch (IOException e) {
                // On a write failure the trace is printed and no toast appears.
                e.printStackTrace();
            }

        }
    }

    class ShareClickListener implements View.OnClickListener {
        public void onClick(View v) {
            imagelayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = loadBitmapFromView(imagelayout);
            imagelayout.setDrawingCacheEnabled(false);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The picture is compressed into memory first and then written out as a whole.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/Modern Quote Maker");
            f.mkdirs();
            File file = null;
            try {
                // createTempFile adds a unique part between the prefix and suffix, so shares never
                // overwrite each other or the saved files.
                file = File.createTempFile("temporary_file", ".jpeg", f);
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Returning here means no chooser opens when the file could not be written.
                return;
            }
            // The image is passed as a file Uri pointing into the shared external folder.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            share.putExtra(Intent.EXTRA_TEXT, "Modern Quote Maker - https://play.google.com/store/apps/details?id=com.galrovel.quote.maker");
            startActivity(Intent.createChooser(share, "Share Image"));
        }
    }

    class TextClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            // Each press starts a fresh ad load; InterstitialLoadListener shows the ad as soon as
            // this load finishes.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new InterstitialLoadListener());

            // The seek bars become visible now, but they only act on the text once OK has attached
            // their listeners.
            seekBarsize.setVisibility(View.VISIBLE);
            seekBarrotation.setVisibility(View.VISIBLE);

            textView.setVisibility(View.VISIBLE);
            // Makes the text draggable from its first appearance, even before any text is entered.
            textView.setOnTouchListener(new TextDragListener());
            textView.bringToFront();
            textView.invalidate();
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(ShowImageSlideView.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the dialog decides its layout.
            View dialogView = inflater.inflate(R.layout.edit_name, null);
            final EditText name = (EditText) dialogView.findViewById(R.id.name);

            alertdialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // trim removes leading and trailing whitespace; an empty entry leaves the text
                    // view blank.
                    String enteredText = name.getText().toString().trim();

                    if (textView != null) {
                        textView.setText(enteredText);
                        textView.bringToFront();

                        // Each OK press installs new listeners in place of earlier ones, and each
                        // new SizeSeekBarListener starts from 30 again.
                        seekBarsize.setOnSeekBarChangeListener(new SizeSeekBarListener());
                        seekBarsize.setMax(200);
                        // The listener is attached before this call, so when 30 differs from the
                        // current progress onProgressChanged fires and the text size becomes 30 sp
                        // at once.
                        seekBarsize.setProgress(30);


                        seekBarrotation.setOnSeekBarChangeListener(new RotationSeekBarListener());
                        // Progress maps one to one to degrees, so the range is 0 to 360.
                        seekBarrotation.setMax(360);


                        textView.bringToFront();
                        textView.invalidate();
                    }
                    dialog.dismiss();
                }

                class RotationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
                    /**
                     * Keeps the last angle applied so onStopTrackingTouch can set the bar back to
                     * the same value.
                     */
                    float angle = 0f;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        angle = progress;
                        // setRotation turns the view around its pivot, by default its center; for
                        // example, progress 90 turns the text a quarter turn clockwise.
                        textView.setRotation(angle);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBarstop) {
                        // The bar is set to the value it already shows, so the text keeps its
                        // position.
                        seekBarrotation.setProgress((int) angle);
                    }
                }

                class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
                    int textSize = 30;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        textSize = progress;
                        // setTextSize with one argument takes scaled pixels, so progress 50 gives
                        // 50 sp text and progress 0 gives size zero.
                        textView.setTextSize(textSize);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBarstop) {
                        seekBarsize.setProgress(textSize);
                    }
                }
            });
            alertdialog.setNegativeButton("cancel", new TextCancelListener());
            alertdialog.setView(dialogView);
            alertdialog.show();
        }

        /**
         * Set as the ad listener by each text button press, so the ad appears as soon as it is
         * ready instead of waiting for another button.
         */
        class InterstitialLoadListener extends AdListener {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        }

        class TextDragListener implements View.OnTouchListener {
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer index bits, so multi-touch actions reduce to their
                // base action.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        if (isTextmode) {
                            // With the view at x 100 and the finger at raw x 250, dX is -150;
                            // moving the finger to 300 puts the view at 150, keeping the grab
                            // point under the finger.
                            dX = v.getX() - event.getRawX();
                            dY = v.getY() - event.getRawY();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (isTextmode) {
                            // Raw screen coordinates are used because they stay steady while the
                            // view itself moves; a zero duration moves the view at once.
                            v.animate().x(event.getRawX() + dX).y(event.getRawY() + dY).setDuration(0)
                                    .start();
                        }
                        break;
                }
                // Returning true consumes the whole gesture so MOVE events keep arriving after
                // DOWN.
                return true;
            }
        }

        class TextCancelListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    class FontClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            showInterstitial();
            // Hidden while choosing a font; the text button shows them again.
            seekBarsize.setVisibility(View.GONE);
            seekBarrotation.setVisibility(View.GONE);

            final Dialog fontDialog = new Dialog(ShowImageSlideView.this);
            fontDialog.setContentView(R.layout.fontlist);
            fontDialog.setTitle("CHOOSE FONT");
            // The font dialog opens against the right edge of the screen.
            fontDialog.getWindow().setGravity(Gravity.RIGHT);

            ListView listView = (ListView) fontDialog.findViewById(R.id.showfont);
            ArrayList<Model> mylist = new ArrayList<Model>();
            // One row per entry of Fonts, because the clicked row position indexes that array
            // directly.
            for (int i = 0; i < Fonts.length; i++) {
                Model mymodel = new Model();
                // Every row holds the same name; rows differ only by position, which selects the
                // font.
                mymodel.setName("My Name");
                mylist.add(mymodel);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (textView != null) {
                        // createFromAsset loads the file from the app assets at each click.
                        textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Fonts[position]));
                        textView.invalidate();
                    }
                    // The dialog closes even when no text view was found.
                    fontDialog.dismiss();
                }
            });

            listView.setAdapter(new MyAdapter(ShowImageSlideView.this, mylist, getApplicationContext()));
            fontDialog.show();

        }
    }

    class ColorClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            showInterstitial();
            // Same hiding as in the font dialog, keeping the color dialog clear of the bars.
            seekBarsize.setVisibility(View.GONE);
            seekBarrotation.setVisibility(View.GONE);

            AlertDialog.Builder alertdialog = new AlertDialog.Builder(ShowImageSlideView.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.colorpicker, null);
            final ColorPickerView colorPickerView = (ColorPickerView) dialogView.findViewById(R.id.color_picker_view);
            alertdialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The picker's selected color is an ARGB int and is applied directly, alpha
                    // included.
                    textView.setTextColor(colorPickerView.getSelectedColor());
                    textView.invalidate();
                    dialog.dismiss();
                }

            });
            alertdialog.setNegativeButton("Cancel", new ColorCancelListener());
            alertdialog.setView(dialogView);
            alertdialog.show();
        }

        /**
         * Cancel only closes the dialog, so the text keeps its previous color.
         */
        class ColorCancelListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }
}
