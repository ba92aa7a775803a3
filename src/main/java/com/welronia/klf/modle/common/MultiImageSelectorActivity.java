/*
 * initComponent reads the limit, queries MediaStore through loadImages and fills a three-column
 * grid with the result. selectedList is the shared state: the item click listener toggles Uris in
 * it, ImageAdapter.convert reads it to tick each cell, updateDoneText counts it, and onClick hands
 * it back as the result. The image query runs directly inside initComponent, so the adapter is
 * created with the complete list.
 */
package com.welronia.klf.modle.common;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravetra.imagepicker.loader.ImageLoader;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.utils.GlideImagePickLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: the device's images in a grid, newest first. The user ticks up to "max_select_count"
 * of them and "完成" returns their content Uris as the ArrayList&lt;Uri&gt; extra "select_result"
 * (SelectImageDialog). Its only caller passes show_camera=false and select_count_mode=1 (multiple),
 * so there is no camera cell and no single-choice mode.
 */
public class MultiImageSelectorActivity extends BaseTitleBarActivity {

    private RecyclerView mRecyclerView;
    private ImageAdapter imageAdapter;
    /**
     * Used by every cell bind to draw its thumbnail.
     */
    private ImageLoader imageLoader = new GlideImagePickLoader();

    /**
     * Holds the ticked Uris in tick order, which is also the order returned to the caller.
     */
    private ArrayList<Uri> selectedList = new ArrayList<>();
    private int maxCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Falls back to 9 when the caller sends no limit. With a limit of 0 every tick is refused,
        // because size() >= 0 always holds.
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        setTitleBar("", getString(R.string.attach_picture), "", getResources().getDrawable(R.drawable.icon_back), null);
        // Runs before any tick, so the button first reads (0/max), for example (0/9).
        updateDoneText();

        mRecyclerView = findViewById(R.id.multi_image_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter takes the list loadImages builds right here. Nothing reloads it later in
        // this screen.
        imageAdapter = new ImageAdapter(R.layout.item_multi_image, loadImages());
        imageAdapter.bindToRecyclerView(mRecyclerView);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter.getItem gives null for a position outside its data, so such a
                // click does nothing.
                Uri uri = imageAdapter.getItem(position);
                if (uri == null) {
                    return;
                }
                // Checked before the limit, so at the limit a ticked image can still be unticked.
                // With 9 of 9 ticked, tapping a new image only shows the toast, and tapping a
                // ticked one drops the count to 8.
                if (selectedList.contains(uri)) {
                    selectedList.remove(uri);
                } else if (selectedList.size() >= maxCount) {
                    ToastUtil.showInfo(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张图片");
                    return;
                } else {
                    selectedList.add(uri);
                }
                // Rebinding just this cell is enough, because convert reads its tick from
                // selectedList.
                imageAdapter.notifyItemChanged(position);
                updateDoneText();
            }
        });
        // The adapter has no empty view, so an empty gallery is reported by a toast instead.
        if (imageAdapter.getData().isEmpty()) {
            ToastUtil.showInfo(this, getString(R.string.cant_find_pictures));
        }
    }

    /**
     * "完成(n/max)" on the title bar's right button.
     */
    private void updateDoneText() {
        // With 2 of 9 ticked this sets the button text to 完成(2/9).
        setTitleRight(getString(R.string.action_done) + "(" + selectedList.size() + "/" + maxCount + ")", null);
    }

    @Override
    public void onClick(View view) {
        // Only the right title button is handled here. Every other click goes to
        // BaseTitleBarActivity.
        if (view.getId() == R.id.common_title_bar_right) {
            if (selectedList.isEmpty()) {
                // Nothing ticked answers like a cancel.
                finish();
                return;
            }
            Intent data = new Intent();
            // The caller reads the Uris back under "select_result", in the order they were ticked.
            data.putParcelableArrayListExtra("select_result", selectedList);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onClick(view);
        }
    }

    /**
     * The content Uris of the images in MediaStore, newest first.
     */
    private List<Uri> loadImages() {
        List<Uri> images = new ArrayList<>();
        // Only the row id is read. Each Uri is built from it below, so id 42 becomes
        // EXTERNAL_CONTENT_URI with /42 appended.
        String[] projection = {MediaStore.Images.Media._ID};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // ContentResolver.query may return null. The empty list then leads to the
        // "cant_find_pictures" toast in initComponent.
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        } finally {
            // Runs even if reading a row throws, so the cursor is closed on every path.
            cursor.close();
        }
        return images;
    }

    class ImageAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

        public ImageAdapter(int layoutResId, @Nullable List<Uri> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Uri item) {
            // Glide loads the content:// address as it loads a URL.
            imageLoader.displayUserImage((ImageView) helper.getView(R.id.multi_image_iv), item.toString());
            // Set on every bind, so a recycled cell never keeps the tick of the image it showed
            // before.
            helper.setChecked(R.id.multi_image_cb, selectedList.contains(item));
        }
    }
}
