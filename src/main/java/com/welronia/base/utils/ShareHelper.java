/*
 * Wraps the Umeng ShareAction API for two kinds of share. A plain-text share goes straight to a
 * given platform, and on success it shows a toast and finishes the calling activity. A web-link
 * share first shows a bottom sheet with two buttons. One ButtonClick listens to both buttons: it
 * holds the title, description, link and thumbnail URL, plus a weak handle on the sheet. It picks
 * WEIXIN or WEIXIN_CIRCLE from the tapped button's id and closes the sheet when the share succeeds
 * or fails. Every result toast is posted to the main looper.
 */
package com.welronia.base.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welronia.klf.App;
import com.welronia.klf.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

/**
 * <pre>
 * desc   : 分享工具类
 * </pre>
 */
public class ShareHelper {

    /**
     * Shares content as text to plat. onStart and onCancel do nothing, so a cancelled share leaves
     * the activity open.
     */
    public static void share(Activity activity, String content, SHARE_MEDIA plat) {
        new ShareAction(activity).setPlatform(plat)
                .withText(content)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Posted to the main looper so that the toast and activity.finish() run on
                        // the UI thread, whatever thread the result arrives on.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(App.instance(), "发送成功", Toast.LENGTH_SHORT).show();
                                activity.finish();
                            }
                        });

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The message is read before posting, so the runnable captures only the
                        // string. A null message shows as the text null after the prefix.
                        final String msg = throwable.getMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(App.instance(), "发送失败：" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    /**
     * Click listener shared by both buttons of one sheet; it carries that sheet's share data.
     */
    private static class ButtonClick implements View.OnClickListener {
        /**
         * Weak so that a pending share callback does not keep the dialog alive; closePanel clears
         * it after the first dismiss.
         */
        WeakReference<BottomSheetDialog> wkBottom;
        String title;
        String content;
        String url;
        String imgUrl;

        ButtonClick(BottomSheetDialog bottom, String title, String content, String url, String imgUrl) {
            this.wkBottom = new WeakReference<>(bottom);
            this.title = title;
            // A null description is stored as empty text. Title, url and imgUrl are kept as given,
            // and shareInternal has already rejected an empty title or url.
            this.content = content == null ? "" : content;
            this.url = url;
            this.imgUrl = imgUrl;
        }

        /**
         * One listener per ButtonClick, reused for every share started from its sheet.
         */
        public UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Success and error both close the sheet before posting the toast, while start and
                // cancel leave it open.
                closePanel();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(App.instance(), "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                closePanel();
                final String msg = throwable.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(App.instance(), "分享失败：" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };

        /**
         * Dismisses the sheet at most once: after clear() the reference yields null, so any later
         * result callback does nothing here.
         */
        private void closePanel() {
            if (wkBottom.get() != null) {
                wkBottom.get().dismiss();
                wkBottom.clear();
            }
        }

        @Override
        public void onClick(View view) {
            // ShareAction needs an Activity, so a tap from a view whose context is not an Activity
            // does nothing.
            if (!(view.getContext() instanceof Activity))
                return;

            // The web card is rebuilt on each tap: imgUrl becomes the thumbnail, title and content
            // the card text, and url the link target.
            ShareAction action = new ShareAction(((Activity) view.getContext()));
            UMImage image = new UMImage(view.getContext(), imgUrl);
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            umWeb.setThumb(image);
            umWeb.setDescription(content);
            // share_wx sends to WEIXIN and share_pyq to WEIXIN_CIRCLE.
            switch (view.getId()) {
                case R.id.share_wx:
                    action.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb);
                    break;
                case R.id.share_pyq:
                    action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb);
                    break;

            }
            action.setCallback(listener).share();
        }
    }

    public static void share(Activity activity, String title, String content, String url, String imgUrl) {
        shareInternal(activity, title, content, url, imgUrl);
    }


    public static void share(Fragment fragment, String title, String content, String url, String imgUrl) {
        shareInternal(fragment, title, content, url, imgUrl);
    }

    /**
     * Both public overloads end here. A null object, or an empty title or url (including the text
     * null), returns without showing anything.
     */
    private static void shareInternal(Object object, String title, String content, String url, String imgUrl) {
        if (object == null || StringUtils.isEmpty(title) || StringUtils.isEmpty(url))
            return;

        if (!(object instanceof Activity) && !(object instanceof Fragment))
            throw new RuntimeException("object should be activity or fragment.");

        Activity act = object instanceof Activity ? (Activity) object : null;
        Fragment frg = object instanceof Activity ? null : (Fragment) object;

        // A fragment shares through its host activity, which builds the dialog and inflates the
        // layout.
        if (act == null) act = frg.getActivity();

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(act, R.style.BottomSheetDialog);
        View v = LayoutInflater.from(act).inflate(R.layout.layout_share_borad, null);
        // A single listener serves both buttons, so both share the same data and close the same
        // sheet.
        ButtonClick buttonClick = new ButtonClick(mBottomSheetDialog, title, content, url, imgUrl);
        v.findViewById(R.id.share_wx).setOnClickListener(buttonClick);
        v.findViewById(R.id.share_pyq).setOnClickListener(buttonClick);
        mBottomSheetDialog.setContentView(v);
        mBottomSheetDialog.show();
    }

}
