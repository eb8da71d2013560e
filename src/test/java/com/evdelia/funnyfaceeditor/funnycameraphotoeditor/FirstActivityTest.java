/*
 * Drives the start screen, launched as a launcher would launch it, through its camera and gallery
 * buttons using Robolectric's shadows. Without the matching permission a tap only requests it.
 * With the permission, the tap starts the camera or the gallery picker for a result. Results are
 * fed back with receiveResult, and any editor intent the screen then starts is built into a
 * MainActivity whose pickImage bitmap is checked. The gallery case registers the nested Media
 * provider under the MediaStore authority, so the screen's lookup of the picked URI's file path
 * reads Media's static row instead of a real media store.
 */
package com.evdelia.funnyfaceeditor.funnycameraphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    private FirstActivity first;

    @Before
    public void start() throws Exception {
        // Each test starts from a freshly launched start screen, found through the manifest.
        first = (FirstActivity) StartApp.launch();
    }

    @Test
    public void aTapWithoutThePermissionOnlyAsksForIt() {
        first.findViewById(R.id.cameramain).performClick();
        // The shadow records the last permission request; the camera button must ask for CAMERA
        // alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(first).getLastRequestedPermission().requestedPermissions);
        first.findViewById(R.id.gallerymain).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        // Drains every recorded start: only system permission prompts may appear, so neither tap
        // opened the camera or the gallery.
        for (Intent started; (started = shadowOf(first).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    @Test
    public void theCamerasPictureOpensInTheEditor() {
        // Granting up front makes the tap skip the request and start the capture intent straight
        // away.
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        first.findViewById(R.id.cameramain).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Clears the recorded starts so that later getNextStartedActivity calls see only what the
        // results lead to.
        shadowOf(first).clearNextStartedActivities();
        // A cancelled capture must start nothing.
        shadowOf(first).receiveResult(camera.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(first).getNextStartedActivity());

        // The capture result carries its picture in the "data" extra; the 40×30 blue bitmap must
        // reach the editor, sampled at pixel (5, 5).
        shadowOf(first).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo(Color.BLUE)));
        assertEquals(Color.BLUE, shownIn(shadowOf(first).getNextStartedActivity()).getPixel(5, 5));
    }

    @Test
    public void theGallerysPickedFileOpensInTheEditor() throws Exception {
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.findViewById(R.id.gallerymain).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(first).clearNextStartedActivities();

        File file = new File(first.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Media for MediaStore's authority so that queries on the picked content URI
        // reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Media ignores the URI, so any item under the external images URI serves.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // a provider with no cursor, or with no path for the file, leaves the start screen as it is
        for (Object[] row : new Object[][]{null, {null}}) {
            // A null row makes query return no cursor; {null} gives one row whose path is null.
            Media.row = row;
            shadowOf(first).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            assertNull(shadowOf(first).getNextStartedActivity());
        }
        // The path of the PNG written above, so the screen can decode a real file.
        Media.row = new Object[]{file.getPath()};
        shadowOf(first).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap shown = shownIn(shadowOf(first).getNextStartedActivity());
        // The 40-pixel-wide file arrives 500 pixels wide, so the picked picture is resized on its
        // way to the editor; green at (5, 5) shows it is still the same image.
        assertEquals(500, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(5, 5));
    }

    /**
     * A 40×30 ARGB bitmap filled with one colour, so that any single pixel identifies it.
     */
    private static Bitmap photo(int colour) {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        return photo;
    }

    /**
     * Sets up the editor with the intent the start screen sent and returns what its pickImage view
     * shows; the casts throw ClassCastException if that drawable is not a BitmapDrawable.
     */
    private static Bitmap shownIn(Intent editor) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, editor).setup().get();
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.pickImage)).getDrawable()).getBitmap();
    }

    /** The phone's media provider: it answers the DATA column with its one row, or no cursor for none. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared by every instance; the gallery test sets it before each
         * receiveResult. When not null, it must hold as many values as the projection has columns,
         * or MatrixCursor.addRow throws.
         */
        static Object[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (row == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
