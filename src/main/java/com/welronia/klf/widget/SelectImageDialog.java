/*
 * Bottom dialog that lets the user take one photo with the camera or pick up to ten images from
 * storage, then hands the resulting Uri list to ExtWebViewCallbackManager under the
 * "show_file_chooser" key. Each button first checks its runtime permissions through
 * EasyPermissions; when they are missing it requests them, and @AfterPermissionGranted makes the
 * library call the same method again once they are granted. Results come back in onActivityResult,
 * which also reports cancellation with an entry carrying no data. initView must create the
 * temporary photo Uri before the camera button is used, because both the camera intent and the
 * camera-result fallback read it.
 */
package com.welronia.klf.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.welronia.base.BaseCompatDialogFragment;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.PhotoHelper;
import com.welronia.klf.R;
import com.welronia.klf.modle.common.MultiImageSelectorActivity;
import com.welronia.klf.webview.callback.ExtWebViewCallbackManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SelectImageDialog extends BaseCompatDialogFragment implements
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    public static final String TAG = SelectImageDialog.class.getSimpleName();
    public static final int CAMERA_CODE = 0;
    public static final int READ_WRITE = 1;

    /**
     * Created in initView, passed to the camera intent, and used as the result when the camera
     * returns no data.
     */
    private Uri mTempPhotoUri;

    /**
     * Activity request codes that tell camera results apart from selector results in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA_PHOTO = 1001;
    public static final int REQUEST_CODE_PICKED_PHOTO = 1002;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //生成一个 拍照图片 临时缓存文件 Uri
        mTempPhotoUri = PhotoHelper.generateTempImageUri(getContext());
    }


    @Override
    protected int updateStyle() {
        return R.style.comment_dialog;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_choose_photo;
    }

    @Override
    protected void updateWindow() {
        // Anchors the dialog to the bottom of the screen and stretches it to the full display
        // width.
        Window alertWindow = getDialog().getWindow();
        alertWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        alertWindow.setAttributes(params);
    }


    @OnClick({R.id.btn_take_photo, R.id.btn_pick_photo, R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                methodRequiresPermission();
                break;
            case R.id.btn_pick_photo:
                methodReadWritePermission();
                break;
            case R.id.btn_cancel:
                dismiss();
                // Cancel still sends the "show_file_chooser" entry, with no result code or Uri
                // list, so the receiver learns that nothing was chosen.
                ExtWebViewCallbackManager.instance().toExtWebChromeClient(getActivity(),
                        CallBackEntry.instance("show_file_chooser"));
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA_PHOTO: {
                    List<Uri> urisList = new ArrayList<Uri>();
                    if (data == null || data.getData() == null) {//相机未返回data时使用临时文件Uri
                        urisList.add(mTempPhotoUri);
                    } else {
                        Uri url = data.getData();
                        urisList.add(url);
                    }
                    try {
                        // The result code is sent as text, so for RESULT_OK (-1) the first value
                        // is "-1"; the list goes out as Serializable.
                        ExtWebViewCallbackManager.instance().toExtWebChromeClient(getActivity(),
                                CallBackEntry.instance("show_file_chooser")
                                        .first("" + resultCode)
                                        .serializable((Serializable) urisList));
                    } catch (Exception e) {
                        // A failure while delivering the result is shown as a toast asking the
                        // user to restart the app before uploading again, and the dialog is still
                        // closed below.
                        ToastUtil.showInfo(getActivity(),
                                "由于X5内核存在加载问题，请关闭程序后重新启动再进行图片上传");
                        e.printStackTrace();
                        Log.e("error", e.toString());
                    }
                    // The isShowing check closes the dialog after delivery whether or not delivery
                    // threw.
                    if (getDialog().isShowing()) {
                        getDialog().dismiss();
                    }

                    break;
                }
                case REQUEST_CODE_PICKED_PHOTO:
                    // The selector returns its chosen Uris as a parcelable list under
                    // "select_result", forwarded the same way as the camera result.
                    List<Uri> image = data.getParcelableArrayListExtra("select_result");
                    try {
                        ExtWebViewCallbackManager.instance().toExtWebChromeClient(getActivity(),
                                CallBackEntry.instance("show_file_chooser")
                                        .first("" + resultCode)
                                        .serializable((Serializable) image));
                    } catch (Exception e) {
                        ToastUtil.showInfo(getActivity(),
                                "由于X5内核存在加载问题，请关闭程序后重新启动再进行图片上传");
                        e.printStackTrace();
                        Log.e("error", e.toString());
                    }
                    if (getDialog().isShowing()) {
                        getDialog().dismiss();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Any non-OK result from either request closes the dialog and sends the empty
            // "show_file_chooser" entry, the same as the cancel button.
            dismiss();
            ExtWebViewCallbackManager.instance().toExtWebChromeClient(getActivity(),
                    CallBackEntry.instance("show_file_chooser"));
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted/Denied and the
        // @AfterPermissionGranted re-invocation; without it a granted permission would not start
        // the camera or the selector.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @AfterPermissionGranted(CAMERA_CODE)
    private void methodRequiresPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //如果有权限接下来要做的事
            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Adds PhotoHelper's extras built from the temporary Uri; the result handler falls
            // back to that same Uri.
            PhotoHelper.addPhotoPickerExtras(intentPhoto, mTempPhotoUri);
            startActivityForResult(intentPhoto, REQUEST_CODE_CAMERA_PHOTO);
        } else {
            //请求权限
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera), CAMERA_CODE, perms);
        }
    }

    @AfterPermissionGranted(READ_WRITE)
    private void methodReadWritePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //如果有权限接下来要做的事
            Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
            // Selector options: camera entry hidden, at most 10 images, select_count_mode 1.
            intent.putExtra("show_camera", false);
            intent.putExtra("max_select_count", 10);
            intent.putExtra("select_count_mode", 1);
            startActivityForResult(intent, REQUEST_CODE_PICKED_PHOTO);
        } else {
            //请求权限
            EasyPermissions.requestPermissions(this, getString(R.string.request_readwrite), READ_WRITE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //用户选择拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial sends the user to the app settings screen; an ordinary
            // denial leaves the dialog open so the button can be tapped again.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
