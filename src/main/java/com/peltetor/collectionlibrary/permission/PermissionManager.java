/*
 * A short-lived helper made per activity by with(); setNecessaryPermissions must be called before
 * any check or request, because permissions starts out null. Checks walk the array in order and
 * stop at the first permission that is not granted, so the returned code reflects only that one.
 * The result of requestPermissions arrives in the activity's onRequestPermissionsResult with
 * request code 0.
 */
package com.peltetor.collectionlibrary.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and asks for an activity's necessary permissions (request code 0).
 */
public class PermissionManager {
    private Activity activity;
    private String[] permissions;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager setNecessaryPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public boolean isLackPermission() {
        return firstLackingPermission() != null;
    }

    private String firstLackingPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return null;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    /**
     * 10001: a permission was refused and may be asked for again; 1002: refused for good;
     * 0: all granted.
     */
    public int getShouldShowRequestPermissionsCode() {
        // Example: with two permissions where the first is granted and the second was refused
        // once, the second is found here and a true rationale answer gives 10001.
        String permission = firstLackingPermission();
        if (permission == null) {
            return 0;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? 10001 : 1002;
    }

    public void startAppSettings() {
        // Opens this app's details page in system settings, where the user can grant permissions
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
