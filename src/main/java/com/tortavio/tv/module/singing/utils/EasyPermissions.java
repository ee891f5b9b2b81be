package com.tortavio.tv.module.singing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Runtime permission checks and requests. The answer arrives at the host's
 * onRequestPermissionsResult with the request code.
 */
public class EasyPermissions {

    /**
     * Told the outcome of a request made with requestPermissions.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsAllGranted(int requestCode);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /**
     * True when every permission is granted; always true before Android 6, where they are granted
     * at install.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions from host, an Activity (or a Context wrapping one) or a Fragment.
     * When the user refused them before, the rationale is shown first and the request follows its
     * OK button. Any other host asks for nothing.
     */
    public static void requestPermissions(Object host, String rationale, final int requestCode, final String... perms) {
        if (host instanceof Fragment) {
            final Fragment fragment = (Fragment) host;
            boolean explain = false;
            for (String perm : perms) {
                explain |= fragment.shouldShowRequestPermissionRationale(perm);
            }
            if (explain && !TextUtils.isEmpty(rationale) && fragment.getActivity() != null) {
                showRationale(fragment.getActivity(), rationale, () -> fragment.requestPermissions(perms, requestCode));
            } else {
                fragment.requestPermissions(perms, requestCode);
            }
            return;
        }
        final Activity activity = findActivity(host);
        if (activity == null) {
            return;
        }
        boolean explain = false;
        for (String perm : perms) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (explain && !TextUtils.isEmpty(rationale)) {
            showRationale(activity, rationale, () -> ActivityCompat.requestPermissions(activity, perms, requestCode));
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    private static Activity findActivity(Object host) {
        while (host instanceof ContextWrapper) {
            if (host instanceof Activity) {
                return (Activity) host;
            }
            host = ((ContextWrapper) host).getBaseContext();
        }
        return null;
    }

    private static void showRationale(Activity activity, String rationale, final Runnable request) {
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
