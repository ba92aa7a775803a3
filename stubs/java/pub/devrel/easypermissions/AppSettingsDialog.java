/*
 * Stand-in for EasyPermissions 1.x AppSettingsDialog (pub.devrel.easypermissions, support-library build not
 * served): a dialog telling that a permission was denied for good; OK opens this app's page of the system
 * settings (result code DEFAULT_SETTINGS_REQ_CODE to the activity or fragment), Cancel closes it.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final Fragment mFragment;

    private AppSettingsDialog(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public void show() {
        final Activity activity = mFragment != null ? mFragment.getActivity() : mActivity;
        if (activity == null) {
            return;
        }
        // The dialog opens straight on the host, with fixed text (EasyPermissions' defaults, which
        // its Builder can replace). EasyPermissions runs it in its own holder activity started for
        // DEFAULT_SETTINGS_REQ_CODE, so Cancel also reports back there; here Cancel only closes.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("Permissions Required")
                .setMessage("This app may not work correctly without the requested permissions."
                        + " Open the app settings screen to modify app permissions.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", activity.getPackageName(), null));
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                        } else {
                            activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private final Fragment mFragment;

        public Builder(@NonNull Activity activity) {
            mActivity = activity;
            mFragment = null;
        }

        public Builder(@NonNull Fragment fragment) {
            mActivity = null;
            mFragment = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mFragment);
        }
    }
}
