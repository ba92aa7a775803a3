/*
 * Shows and edits an agent's profile. On creation it fetches the agent info, fills the name,
 * phone, company and shop text views, and loads four images, keeping their URLs in head,
 * idCardJust, idCardBack and badgeImg. Tapping one of the four images opens
 * UserPhotoChooseActivity with a request code. onActivityResult turns the returned path into a
 * File, and doUploadPhoto sends it Base64-encoded, then swaps in the matching view's image and URL
 * field. The commit button validates every field in a fixed order and sends the four current URLs,
 * so each image's request code, imgList position and URL field must stay aligned.
 */
package com.welronia.klf.modle.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.Base64Img;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.PersonalMsgBean;
import com.welronia.klf.entry.PersonalMsgImgBean;
import com.welronia.klf.widget.CustomCircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalMsgActivity extends BaseTitleBarActivity {
    /**
     * Request codes for the photo chooser; onActivityResult maps 1001..1004 to upload indexes
     * 0..3, e.g. PERSONAL_IDCARD_BACK (1003) becomes index 2.
     */
    private static final int PERSONAL_HEAD = 1001;
    private static final int PERSONAL_IDCARD_JUST = 1002;
    private static final int PERSONAL_IDCARD_BACK = 1003;
    private static final int PERSONAL_BADGE_IMG = 1004;

    @BindView(R.id.personal_head)
    CustomCircleImageView personalHead;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.personal_phone)
    TextView personalPhone;
    @BindView(R.id.personal_company)
    TextView personalCompany;
    @BindView(R.id.personal_shop)
    TextView personalShop;
    @BindView(R.id.personal_idcard_just)
    ImageView personalIdcardJust;
    @BindView(R.id.personal_idcard_back)
    ImageView personalIdcardBack;
    @BindView(R.id.personal_badge_img)
    ImageView personalBadgeImg;
    @BindView(R.id.personal_commit)
    TextView personalCommit;
    /**
     * Image views in upload-index order (head 0, front 1, back 2, badge 3), filled in onCreate;
     * doUploadPhoto picks the view to update by this position.
     */
    private List<ImageView> imgList = new ArrayList<>();
    /**
     * Current image URLs: first taken from getAgentInfo, then replaced by each successful upload,
     * and sent as-is by commit, so an image the user never changes is resubmitted with its fetched
     * URL.
     */
    private String head, idCardJust, idCardBack, badgeImg;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonalMsgActivity.class);
        // NEW_TASK lets a non-Activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_personal_msg;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The left title item is a back icon with no text; its click listener below just finishes
        // the screen.
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_personal_msg));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));

        setTvLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the views are added to imgList, otherwise the list would hold
        // null entries and uploads would load into null.
        ButterKnife.bind(this);
        imgList.add(personalHead);
        imgList.add(personalIdcardJust);
        imgList.add(personalIdcardBack);
        imgList.add(personalBadgeImg);
        // The callback fills both the views and the URL fields, so commit can send the stored URLs
        // even when no photo is picked again.
        ApiEngine.instance().getAgentInfo().subscribe(new CallBackSubscriber<PersonalMsgBean>() {
            @Override
            public void onSuccess(PersonalMsgBean value) {
                L.d("---", "value--" + new Gson().toJson(value));
                personalName.setText(value.getName());
                personalPhone.setText(value.getMobile());
                personalCompany.setText(value.getCompany().getName());
                personalShop.setText(value.getOrganization().getName());
                head = value.getHeadImg();
                idCardJust = value.getPicIdentityA();
                idCardBack = value.getPicIdentityB();
                badgeImg = value.getWorkPhoto();
                // These loads are asynchronous; commit later tests these views' drawables, not the
                // URL fields, to decide whether an image is present.
                GlideApp.with(PersonalMsgActivity.this).load(value.getHeadImg()).into(personalHead);
                GlideApp.with(PersonalMsgActivity.this).load(value.getPicIdentityA()).into(personalIdcardJust);
                GlideApp.with(PersonalMsgActivity.this).load(value.getPicIdentityB()).into(personalIdcardBack);
                GlideApp.with(PersonalMsgActivity.this).load(value.getWorkPhoto()).into(personalBadgeImg);
            }
        });
    }

    /**
     * One handler for all five clickable views; each image view opens the chooser with its own
     * request code so onActivityResult knows which slot to fill.
     */
    @OnClick({R.id.personal_head, R.id.personal_idcard_just, R.id.personal_idcard_back, R.id.personal_badge_img, R.id.personal_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_head:
                startActivityForResult(new Intent(this, UserPhotoChooseActivity.class), PERSONAL_HEAD);
                break;
            case R.id.personal_idcard_just:
                startActivityForResult(new Intent(this, UserPhotoChooseActivity.class), PERSONAL_IDCARD_JUST);
                break;
            case R.id.personal_idcard_back:
                startActivityForResult(new Intent(this, UserPhotoChooseActivity.class), PERSONAL_IDCARD_BACK);
                break;
            case R.id.personal_badge_img:
                startActivityForResult(new Intent(this, UserPhotoChooseActivity.class), PERSONAL_BADGE_IMG);
                break;
            case R.id.personal_commit:
                commit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with an info toast: head image,
     * name, phone, company, shop, ID card front, ID card back, badge. An image counts as present
     * when its view holds any drawable, a text when the view text is non-empty.
     */
    private void commit() {
        if (personalHead.getDrawable() == null) {
            ToastUtil.showInfo(this, "请选择头像");
            return;
        }
        if (personalName.getText().toString().isEmpty()) {
            ToastUtil.showInfo(this, "姓名不能为空");
            return;
        }
        if (personalPhone.getText().toString().isEmpty()) {
            ToastUtil.showInfo(this, "手机号不能为空");
            return;
        }
        if (personalCompany.getText().toString().isEmpty()) {
            ToastUtil.showInfo(this, "所属公司不能为空");
            return;
        }
        if (personalShop.getText().toString().isEmpty()) {
            ToastUtil.showInfo(this, "所属门店不能为空");
            return;
        }
        if (personalIdcardJust.getDrawable() == null) {
            ToastUtil.showInfo(this, "请选择身份证正面照");
            return;
        }
        if (personalIdcardBack.getDrawable() == null) {
            ToastUtil.showInfo(this, "请选择身份证反面照");
            return;
        }
        if (personalBadgeImg.getDrawable() == null) {
            ToastUtil.showInfo(this, "请选择上传工牌/名片");
            return;
        }
        // Sends the URL fields, not the images on screen; each comes from getAgentInfo or the last
        // successful upload for that slot.
        ApiEngine.instance().getPersonalMsgCommit(head, idCardJust, idCardBack, badgeImg).subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(NullEntity value) {
                L.d("---", 122312312 + "---" + new Gson().toJson(value));
                // Shows the server's info message, then closes the screen.
                Toast.makeText(PersonalMsgActivity.this, value.info, 1000).show();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                L.d("---", "rrrrr---" + e);
                // Only an error whose string names ExceptionHandle$ResponseThrowable gets the
                // pending-review toast; every error still finishes the screen after the base
                // handler runs.
                if (e.toString().contains("ExceptionHandle$ResponseThrowable")) {
                    Toast.makeText(PersonalMsgActivity.this, "您的个人信息已提交，请等待工作人员的审核，审核结果会在系统消息通知您", 1000).show();
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks fall through to super without uploading anything.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PERSONAL_HEAD:
                    if (data != null) {
                        // The chooser returns a directory in IMGPATH and a file name in
                        // TMP_IMAGE_FILE_NAME, joined as parent and child to form the file; an
                        // empty directory skips the upload, and the file name is not checked.
                        String path = data.getStringExtra("IMGPATH");
                        String pathName = data.getStringExtra("TMP_IMAGE_FILE_NAME");
                        if (!StringUtils.isEmpty(path)) {
                            doUploadPhoto(new File(path, pathName), 0);
                        }
                    }
                    break;
                case PERSONAL_IDCARD_JUST:
                    if (data != null) {
                        String path = data.getStringExtra("IMGPATH");
                        String pathName = data.getStringExtra("TMP_IMAGE_FILE_NAME");
                        if (!StringUtils.isEmpty(path)) {
                            doUploadPhoto(new File(path, pathName), 1);
                        }
                    }
                    break;
                case PERSONAL_IDCARD_BACK:
                    if (data != null) {
                        String path = data.getStringExtra("IMGPATH");
                        String pathName = data.getStringExtra("TMP_IMAGE_FILE_NAME");
                        if (!StringUtils.isEmpty(path)) {
                            doUploadPhoto(new File(path, pathName), 2);
                        }
                    }
                    break;
                case PERSONAL_BADGE_IMG:
                    if (data != null) {
                        String path = data.getStringExtra("IMGPATH");
                        String pathName = data.getStringExtra("TMP_IMAGE_FILE_NAME");
                        if (!StringUtils.isEmpty(path)) {
                            doUploadPhoto(new File(path, pathName), 3);
                        }
                    }
                    break;
            }
        }
        // super runs for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * i is the upload index 0..3 chosen by onActivityResult; it selects both the view in imgList
     * and the URL field to update.
     */
    private void doUploadPhoto(File file, final int i) {
        // The progress shown here is dismissed in both onSuccess and onError.
        showProgress();
        String picListJson = null;
        try {
            // The whole file is read and sent to updateImg as a single Base64 string.
            picListJson = Base64Img.encodeBase64File(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiEngine.instance().updateImg(picListJson).subscribe(new CallBackSubscriber<PersonalMsgImgBean>() {
            @Override
            public void onSuccess(PersonalMsgImgBean value) {
                dismissProgress();
                // The returned cover URL is loaded into the slot's view, with my_defaultimage
                // shown if that load fails; e.g. i = 2 updates personalIdcardBack and idCardBack.
                GlideApp.with(PersonalMsgActivity.this)
                        .load(value.getCoverImgUrl())
                        .error(R.drawable.my_defaultimage)
                        .into(imgList.get(i));
                if (i == 0) {
                    head = value.getCoverImgUrl();
                } else if (i == 1) {
                    idCardJust = value.getCoverImgUrl();
                } else if (i == 2) {
                    idCardBack = value.getCoverImgUrl();
                } else if (i == 3) {
                    badgeImg = value.getCoverImgUrl();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                // Shows the error message; the slot keeps its previous image and URL.
                ToastUtil.showInfo(PersonalMsgActivity.this, e.getMessage());
            }
        });
    }
}
