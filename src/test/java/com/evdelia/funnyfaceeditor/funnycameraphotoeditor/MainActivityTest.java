/*
 * Exercises the photo editor, opened with a 40×30 white bitmap in the "bitmap" extra, by clicking
 * its views and sending hand-built touch events. An overlay is put on by clicking a category
 * button and then a thumbnail in the strip that button reveals. Touches then move, scale and turn
 * the overlay through its image matrix, which the tests read back by mapping points and vectors.
 * Text comes from a dialog and moves with one finger. Done, save and share flatten or write the
 * ral1 canvas, and save and share are first made to fail by putting a plain file where their
 * folder belongs.
 */
package com.evdelia.funnyfaceeditor.funnycameraphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The four overlay views, one for each category.
     */
    private static final int[] OVERLAYS = {R.id.setimage, R.id.setimagehair, R.id.setimageglasses, R.id.setimagebeared};
    private MainActivity editor;

    /** Opens the editor with a photo, as FirstActivity opens it after the camera. */
    @Before
    public void open() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bitmap", photo);
        editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs what setup queued on the main thread, such as layout, before any test touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCategoryShowsItsStripAndAThumbnailPutsItsPictureOn() {
        // Each row holds a category button, its strip, a thumbnail in that strip, the overlay it
        // fills and the drawable expected there; for example, glasses shows layoutGlasses, and
        // gg15 puts g_15 on setimageglasses.
        int[][] cases = {
                {R.id.mounstches, R.id.layoutfaces, R.id.i14, R.id.setimage, R.drawable.stache_14},
                {R.id.hairs, R.id.layoutHair, R.id.h21, R.id.setimagehair, R.drawable.wig_45},
                {R.id.glasses, R.id.layoutGlasses, R.id.gg15, R.id.setimageglasses, R.drawable.g_15},
                {R.id.beard, R.id.layoutBeared, R.id.b7, R.id.setimagebeared, R.drawable.beard7}};
        View toolbar = editor.findViewById(R.id.layout001);
        for (int[] c : cases) {
            View strip = editor.findViewById(c[1]);
            // Opening a strip must hide the toolbar; picking a thumbnail must show the overlay,
            // bring the toolbar back and hide the strip.
            click(c[0]);
            assertEquals(View.GONE, toolbar.getVisibility());
            assertEquals(View.VISIBLE, strip.getVisibility());
            click(c[2]);
            ImageView overlay = editor.findViewById(c[3]);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // sameAs compares pixels, so the overlay must hold exactly the expected drawable's
            // picture.
            assertTrue(bitmap(overlay.getDrawable()).sameAs(bitmap(editor.getDrawable(c[4]))));
            assertEquals(View.VISIBLE, toolbar.getVisibility());
            assertEquals(View.GONE, strip.getVisibility());
        }
    }

    @Test
    public void oneFingerDragsEachOverlayFromItsOwnPlace() {
        putOnEveryOverlay();
        for (int id : OVERLAYS) {
            ImageView overlay = editor.findViewById(id);
            // Down at (10, 10) and up at (40, 50) must leave the origin mapped to (30, 40); every
            // overlay starts untranslated, unaffected by the drags already made on the others.
            touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
            touch(overlay, MotionEvent.ACTION_MOVE, 40, 50);
            touch(overlay, MotionEvent.ACTION_UP, 40, 50);
            float[] moved = map(overlay.getImageMatrix(), 0, 0);
            assertEquals(30f, moved[0], 0.01f);
            assertEquals(40f, moved[1], 0.01f);
        }
    }

    @Test
    public void twoFingersScaleAndTurnEachOverlay() {
        putOnEveryOverlay();
        for (int id : OVERLAYS) {
            ImageView overlay = editor.findViewById(id);
            // The fingers start 100 apart along x, at (200, 100) and (100, 100); the move puts the
            // first at (100, 300), 200 away along y, which doubles the spacing and turns the line
            // between the fingers by a quarter.
            touch(overlay, MotionEvent.ACTION_DOWN, 200, 100);
            touch(overlay, MotionEvent.ACTION_POINTER_DOWN, 200, 100, 100, 100);
            touch(overlay, MotionEvent.ACTION_MOVE, 100, 300, 100, 100);
            Matrix shown = overlay.getImageMatrix();
            // twice the spacing and a quarter turn: a unit step along x becomes two along y
            float[] step = {1, 0};
            shown.mapVectors(step);
            assertEquals(0f, step[0], 0.01f);
            assertEquals(2f, step[1], 0.01f);
            // once a finger is lifted, moves change nothing until a new gesture
            touch(overlay, MotionEvent.ACTION_POINTER_UP, 100, 300, 100, 100);
            touch(overlay, MotionEvent.ACTION_MOVE, 50, 50);
            assertEquals(shown, overlay.getImageMatrix());
        }
    }

    @Test
    public void fingersCloserThanElevenPixelsOnlyDrag() {
        putOn(R.id.mounstches, R.id.i1);
        ImageView overlay = editor.findViewById(R.id.setimage);
        touch(overlay, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger lands only 10 pixels from the first, so no scaling begins; the move
        // then shifts by the first finger's (30, 40) alone, and (1, 0) maps to (31, 40), with no
        // scale or turn.
        touch(overlay, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 110, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 130, 140, 300, 100);
        float[] moved = map(overlay.getImageMatrix(), 1, 0);
        assertEquals(31f, moved[0], 0.01f);
        assertEquals(40f, moved[1], 0.01f);
    }

    @Test
    public void okPutsTheTypedTextOnThePhotoCancelDoesNotAndAFingerMovesIt() {
        TextView text = editor.findViewById(R.id.setText);
        click(R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("Hello");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // OK must close the dialog and show its text in setText.
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Hello", text.getText().toString());

        click(R.id.text);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("Other");
        // Cancel closes the dialog too, but setText keeps the earlier "Hello".
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", text.getText().toString());

        // Lets setText be laid out so that its width and height are known for the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // A lone move, with no down before it, centres the text on the finger: x becomes 200 minus
        // half its width, and y 150 minus half its height.
        touch(text, MotionEvent.ACTION_MOVE, 200, 150);
        assertEquals(200 - text.getWidth() / 2f, text.getX(), 0.01f);
        assertEquals(150 - text.getHeight() / 2f, text.getY(), 0.01f);
    }

    @Test
    public void doneFlattensTheVisibleOverlaysAndTextIntoThePhoto() {
        putOn(R.id.mounstches, R.id.i1);
        click(R.id.text);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done must hide every overlay and the text, and give pickImage a picture the size of
        // ral1.
        click(R.id.done);
        for (int id : OVERLAYS) {
            assertEquals(View.GONE, editor.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, editor.findViewById(R.id.setText).getVisibility());
        View canvas = editor.findViewById(R.id.ral1);
        Bitmap base = bitmap(((ImageView) editor.findViewById(R.id.pickImage)).getDrawable());
        assertEquals(canvas.getWidth(), base.getWidth());
        assertEquals(canvas.getHeight(), base.getHeight());
        // One sample at (60, 20) must match the stache_01 drawable there, so the overlay was drawn
        // into the photo.
        assertEquals(bitmap(editor.getDrawable(R.drawable.stache_01)).getPixel(60, 20), base.getPixel(60, 20));
    }

    @Test
    public void saveWritesThePictureAsShownAndSaysSo() throws Exception {
        putOn(R.id.mounstches, R.id.i1);
        // With the folder blocked, the first save must fail and say "Image not saved".
        File folder = blockTheFolder();
        click(R.id.save);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());

        // Removing the blocker lets the second save create the folder and write exactly one file
        // into it.
        assertTrue(folder.delete());
        click(R.id.save);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
        assertShowsTheCanvas(saved[0]);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsOnTheWrittenPicture() throws Exception {
        putOn(R.id.mounstches, R.id.i1);
        File folder = blockTheFolder();
        click(R.id.share);
        // With the folder blocked, share must start nothing.
        assertNull(shadowOf(editor).getNextStartedActivity());

        assertTrue(folder.delete());
        click(R.id.share);
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // EXTRA_STREAM carries a file URI whose path must decode to a picture the size of the
        // canvas.
        assertShowsTheCanvas(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    /** A plain file where the "Funny Photos" folder goes, so that nothing can be written there. */
    private static File blockTheFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Funny Photos");
        // Creates the storage root if needed; mkdirs returning false because it already exists
        // does no harm.
        folder.getParentFile().mkdirs();
        // createNewFile returns false if anything already exists at that path, which fails the
        // test.
        assertTrue(folder.createNewFile());
        return folder;
    }

    /**
     * Compares only the size, not the pixels; decodeFile gives null for an unreadable file, which
     * then throws NullPointerException here.
     */
    private void assertShowsTheCanvas(File file) {
        View canvas = editor.findViewById(R.id.ral1);
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertEquals(canvas.getWidth(), written.getWidth());
        assertEquals(canvas.getHeight(), written.getHeight());
    }

    private void putOnEveryOverlay() {
        putOn(R.id.mounstches, R.id.i1);
        putOn(R.id.hairs, R.id.h1);
        putOn(R.id.glasses, R.id.gg1);
        putOn(R.id.beard, R.id.b1);
    }

    /**
     * Idles after the two clicks so the overlay's changes settle before any touch.
     */
    private void putOn(int category, int thumbnail) {
        click(category);
        click(thumbnail);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Returns where the matrix sends (x, y); for (0, 0) that is its translation.
     */
    private static float[] map(Matrix matrix, float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    /** Sends a touch of one or two fingers, given as x, y pairs. */
    private static void touch(View view, int action, float... xy) {
        // Two values per finger: two values make one pointer and four make two, and an odd
        // trailing value is dropped.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow the order of the pairs, so the first pair is always pointer 0.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The action carries no pointer-index bits, so getActionIndex gives 0 even for
        // POINTER_DOWN and POINTER_UP. Times, meta state, buttons and flags are zero.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
