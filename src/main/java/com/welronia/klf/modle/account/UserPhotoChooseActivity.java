package com.welronia.klf.modle.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravetra.imagepicker.util.ProviderUtil;
import com.welronia.base.BaseActivity;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.PhotoHelper;
import com.welronia.klf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择头像/证件照: a sheet with take photo, pick from the gallery and cancel. The picture is kept as
 * a file in the cache dir "photo"; RESULT_OK carries its directory in "IMGPATH" and its name in
 * "TMP_IMAGE_FILE_NAME" (AccountFragment, PersonalMsgActivity). Cancel or a failure closes with
 * RESULT_CANCELED.
 */
public class UserPhotoChooseActivity extends BaseActivity {

    public static final int CAMERA_CODE = 0;

    private static final int REQUEST_CODE_CAMERA_PHOTO = 1001;
    private static final int REQUEST_CODE_PICKED_PHOTO = 1002;

    /**
     * The file the camera writes into, or the gallery picture is copied into.
     */
    private File mImageFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_choose_photo;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString("image_file") != null) {
            mImageFile = new File(savedInstanceState.getString("image_file"));
        }
        // The sheet sits at the bottom of the screen across its full width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICKED_PHOTO);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Runs on a click and again through EasyPermissions once the camera permission is granted.
     */
    @AfterPermissionGranted(CAMERA_CODE)
    private void takePhoto() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            mImageFile = newImageFile();
            if (mImageFile == null) {
                ToastUtil.showInfo(this, "无法创建图片文件");
                return;
            }
            Uri uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), mImageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PhotoHelper.addPhotoPickerExtras(intent, uri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera), CAMERA_CODE, perms);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mImageFile != null) {
            outState.putString("image_file", mImageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            // Back from the camera or the gallery without a picture: stay on the sheet.
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PHOTO:
                if (mImageFile != null && mImageFile.length() > 0) {
                    finishWithImage(mImageFile);
                }
                break;
            case REQUEST_CODE_PICKED_PHOTO:
                if (data != null && data.getData() != null) {
                    mImageFile = newImageFile();
                    if (mImageFile != null && copy(data.getData(), mImageFile)) {
                        finishWithImage(mImageFile);
                    } else {
                        ToastUtil.showInfo(this, getString(R.string.cant_find_pictures));
                    }
                }
                break;
        }
    }

    private void finishWithImage(File file) {
        Intent intent = new Intent();
        intent.putExtra("IMGPATH", file.getParent());
        intent.putExtra("TMP_IMAGE_FILE_NAME", file.getName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * An empty IMG_&lt;time&gt;.jpg in the (external) cache dir "photo", which the image picker's
     * FileProvider shares; null if it cannot be created.
     */
    private File newImageFile() {
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        File photoDir = new File(dir, "photo");
        if (!photoDir.exists() && !photoDir.mkdirs()) {
            return null;
        }
        File file = new File(photoDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean copy(Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
