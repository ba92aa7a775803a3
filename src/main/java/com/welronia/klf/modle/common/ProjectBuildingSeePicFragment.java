/*
 * Displays one zoomable image, given as a URL or a local file path, and asks the hosting viewer to
 * close when the user taps. The path is read from arguments in onCreateView, and the image is
 * loaded with Glide in onResume into the ImageView wrapped by a PhotoViewAttacher. Both tap
 * callbacks post the same EventBus close event.
 */
package com.welronia.klf.modle.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravetra.imagepicker.photo.OnPhotoTapListener;
import com.dravetra.imagepicker.photo.OnViewTapListener;
import com.dravetra.imagepicker.photo.PhotoViewAttacher;
import com.welronia.base.config.GlideApp;
import com.welronia.base.event.AppEvent;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.App;
import com.welronia.klf.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ProjectBuildingSeePicFragment extends Fragment implements OnPhotoTapListener, OnViewTapListener {

    private String picUrl;
    ImageView ivPic;
    PhotoViewAttacher mAttacher;

    public static ProjectBuildingSeePicFragment newInstance(String url) {
        ProjectBuildingSeePicFragment fragment = new ProjectBuildingSeePicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the path stored by newInstance; a fragment created without those arguments would
        // fail here.
        picUrl = getArguments().getString("URL");
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MyDialogStyleBottom);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View v = localInflater.inflate(R.layout.layout_project_building_pager_see_pic_page, container, false);
        ivPic = (ImageView) v.findViewById(R.id.item_building_bigphoto_image);
        // The attacher supplies zoom and pan, and it reports taps to the two listener methods
        // below.
        mAttacher = new PhotoViewAttacher(ivPic);
        mAttacher.setOnPhotoTapListener(this);
        mAttacher.setOnViewTapListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the image is fetched again each time the page comes back.
        if (!StringUtils.isEmpty(picUrl)) {
            Uri path;
            if (!picUrl.startsWith("http")) {
                File file = new File(picUrl);
                path = Uri.fromFile(file);
            } else {
                path = Uri.parse(StringUtils.toBrowserCode(picUrl));
            }
            // Loads through the application context rather than the fragment, and skips the disk
            // cache.
            GlideApp.with(App.instance()).load(path).
                    diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_pic_error).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ivPic.setImageDrawable(resource);
                    // Makes the attacher recompute its zoom matrix for the new drawable's size.
                    mAttacher.update();
                }
            });
        }
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        EventBus.getDefault().post(new AppEvent<Boolean>(AppEvent.Type.COLSE_SEE_PIC_ACTIVITY, Boolean.TRUE));
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        EventBus.getDefault().post(new AppEvent<Boolean>(AppEvent.Type.COLSE_SEE_PIC_ACTIVITY, Boolean.TRUE));
    }
}
