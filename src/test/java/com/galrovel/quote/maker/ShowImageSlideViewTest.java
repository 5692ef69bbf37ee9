/*
 * Robolectric tests of the image editor, opened with the intent that a tap on the second love
 * image produces, so they rely on CatagoryWiseDPTest.tapImage. Helpers tap a tool and return its
 * dialog, dispatch touches, and enter text through the text dialog. Every interaction is followed
 * by idling the main looper, so posted work finishes before anything is asserted. The tests cover
 * the preview image, trimmed text with its size, rotation and dragging, fonts, colour, saving and
 * sharing as JPEG, and how loadBitmapFromView crops to drawn pixels.
 */
package com.galrovel.quote.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShowImageSlideViewTest {

    /** Opens the editor with the intent that a tap on the second love image sends. */
    private ShowImageSlideView open() {
        // Position 1 is the second cell, so the editor must show love_2.
        return Robolectric.buildActivity(ShowImageSlideView.class, CatagoryWiseDPTest.tapImage("love", 1)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tool that opens a dialog; returns that dialog once it is laid out. */
    private static Dialog tool(ShowImageSlideView editor, int id) {
        // getLatestDialog returns the most recently shown dialog, so the tapped tool must open
        // one, or an older dialog comes back.
        editor.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void touch(View view, int action, float x, float y) {
        // The x and y values are in the view's own coordinates, which the drag arithmetic in the
        // tests depends on.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /**
     * Returns the showText view whichever button was pressed, so callers can check that a negative
     * button left the text unchanged.
     */
    private static TextView typeText(ShowImageSlideView editor, String typed, int button) {
        AlertDialog dialog = (AlertDialog) tool(editor, R.id.text);
        ((EditText) dialog.findViewById(R.id.name)).setText(typed);
        dialog.getButton(button).performClick();
        idle();
        return editor.findViewById(R.id.showText);
    }

    /**
     * JPEG is lossy, so the pictures are compared by the summed absolute difference of each colour
     * channel. The total must stay below 3 per pixel, an average under one level per channel; a
     * 100 by 100 image, for example, must differ by less than 30,000.
     */
    private static void assertSamePicture(Bitmap expected, File file) throws Exception {
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap written = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(expected.getWidth(), written.getWidth());
        assertEquals(expected.getHeight(), written.getHeight());
        long difference = 0;
        for (int x = 0; x < written.getWidth(); x++) {
            for (int y = 0; y < written.getHeight(); y++) {
                int a = expected.getPixel(x, y), b = written.getPixel(x, y);
                difference += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b));
            }
        }
        assertTrue(difference < 3L * written.getWidth() * written.getHeight());
    }

    @Test
    public void editorShowsTheChosenImage() {
        ImageView preview = open().findViewById(R.id.image_preview);
        // getCreatedFromResId shows which resource the preview drawable was loaded from.
        assertEquals(R.drawable.love_2, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void textIsPutOnTheImageSizedRotatedAndDragged() {
        ShowImageSlideView editor = open();
        // The spaces around the typed text are trimmed before it is shown, and the text view
        // becomes visible.
        TextView text = typeText(editor, "  Hello  ", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Hello", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());

        SeekBar size = editor.findViewById(R.id.seekbarsize), rotation = editor.findViewById(R.id.seekbarrotation);
        assertEquals(View.VISIBLE, size.getVisibility());
        // The size bar starts at 30 with a maximum of 200, and its progress is applied in sp.
        // Setting 80 must therefore give the pixel size that TypedValue computes for 80sp on this
        // display.
        assertEquals(200, size.getMax());
        assertEquals(30, size.getProgress());
        size.setProgress(80);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 80, editor.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01f);
        assertEquals(360, rotation.getMax());
        // Rotation progress is used directly as degrees, from 0 to 360.
        rotation.setProgress(90);
        assertEquals(90f, text.getRotation(), 0f);

        float x = text.getX(), y = text.getY();
        // A drag moves the view by the change in touch position: down at (10,10) and then a move
        // to (50,30) shifts it by 40 in x and 20 in y.
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 50, 30);
        assertEquals(x + 40, text.getX(), 0.01f);
        assertEquals(y + 20, text.getY(), 0.01f);

        // Cancelling the text dialog must leave the existing text as it was.
        typeText(editor, "Other", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Hello", text.getText().toString());
    }

    @Test
    public void fontListSetsThePickedFont() {
        ShowImageSlideView editor = open();
        TextView text = typeText(editor, "Hello", AlertDialog.BUTTON_POSITIVE);
        ListView fonts = tool(editor, R.id.font).findViewById(R.id.showfont);
        // The list has 22 rows, and the last one, index 21, reads "My Name". Clicking index 4 must
        // load fonts/font_5.ttf, one number ahead of the zero-based row.
        assertEquals(22, fonts.getAdapter().getCount());
        TextView lastRow = (TextView) fonts.getAdapter().getView(21, null, fonts);
        assertEquals("My Name", lastRow.getText().toString());

        fonts.performItemClick(null, 4, 4);
        assertEquals("fonts/font_5.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void colourPickerSetsThePickedColourAndCancelLeavesIt() {
        ShowImageSlideView editor = open();
        TextView text = typeText(editor, "Hello", AlertDialog.BUTTON_POSITIVE);
        AlertDialog dialog = (AlertDialog) tool(editor, R.id.color);
        ColorPickerView picker = dialog.findViewById(R.id.color_picker_view);
        // With this picker, a touch one third across the width gives hue 120, which is pure green.
        // The later touch two thirds across gives hue 240, blue, and Cancel must discard it.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 10);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        dialog = (AlertDialog) tool(editor, R.id.color);
        picker = dialog.findViewById(R.id.color_picker_view);
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 2 / 3f, 10);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.GREEN, text.getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheRenderedPictureAsJpeg() throws Exception {
        ShowImageSlideView editor = open();
        typeText(editor, "Hello", AlertDialog.BUTTON_POSITIVE);
        editor.findViewById(R.id.save).performClick();

        // The test expects exactly one saved file in this folder, named with the app name followed
        // by digits and a .jpeg extension.
        File folder = new File(Environment.getExternalStorageDirectory(), "Modern Quote Maker");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Modern Quote Maker\\d+\\.jpeg"));
        // The file must match what loadBitmapFromView renders from imagelayout. It must also be
        // passed to the media scanner and confirmed with a toast naming the folder.
        assertSamePicture(ShowImageSlideView.loadBitmapFromView(editor.findViewById(R.id.imagelayout)), saved[0]);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("File saved to " + folder.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheRenderedPictureToTheChooser() throws Exception {
        ShowImageSlideView editor = open();
        typeText(editor, "Hello", AlertDialog.BUTTON_POSITIVE);
        editor.findViewById(R.id.imageshare).performClick();

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the share intent under EXTRA_INTENT. The share intent's stream URI
        // points to a file on disk holding the rendered picture.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertSamePicture(ShowImageSlideView.loadBitmapFromView(editor.findViewById(R.id.imagelayout)), new File(stream.getPath()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Modern Quote Maker"));
    }

    @Test
    public void shareWhenTheFolderCannotBeWrittenLeavesTheEditorOpen() throws Exception {
        ShowImageSlideView editor = open();
        // A plain file created where the folder should be blocks the folder, and sharing must then
        // start nothing instead of crashing.
        new File(Environment.getExternalStorageDirectory(), "Modern Quote Maker").createNewFile();
        editor.findViewById(R.id.imageshare).performClick();
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void objectToolOpensTheCategoryGridAgain() {
        ShowImageSlideView editor = open();
        editor.findViewById(R.id.object).performClick();
        assertEquals(Second.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void renderingIsCroppedToTheOpaquePixelsInclusive() {
        // Any activity serves as the context here; it is built but never set up.
        View column = new View(Robolectric.buildActivity(Second.class).get()) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                // The rectangle covers pixel column x=4 and rows y=2 to y=7. Cropping to the
                // painted pixels, inclusive, therefore gives a 1 by 6 bitmap whose bottom pixel,
                // (0,5), is still red.
                canvas.drawRect(4, 2, 5, 8, paint);
            }
        };
        // layout gives the view a 10 by 10 size without attaching it to a window.
        column.layout(0, 0, 10, 10);
        Bitmap cropped = ShowImageSlideView.loadBitmapFromView(column);
        assertEquals(1, cropped.getWidth());
        assertEquals(6, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 5));
    }
}
