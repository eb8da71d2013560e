/*
 * Checks and requests the camera and external-storage write permissions through the one Activity
 * it wraps. A check only reports whether the permission is already granted. A request shows the
 * system prompt and returns at once, so the answer comes later in the activity's
 * onRequestPermissionsResult.
 */
package com.evdelia.funnyfaceeditor.funnycameraphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permissions (Android 6 and later) for the camera and the external storage.
 */
public class MarshMallowPermission {
    /**
     * The activity gets code 1 or 2 back with the answer, which tells the two requests apart.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForCamera() {
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForCamera() {
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForExternalStorage() {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }
}
