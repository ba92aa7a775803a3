/*
 * Builds the account tab. In initView it registers with the bus from EventBusFactory and sends
 * four independent ApiEngine requests: commission amount, profile, added buildings and pending
 * audits. Each CallBackSubscriber fills its own views. Profile and building responses both write
 * houseAmountTv and share addedBuildingCount, so whichever arrives last sets the text. Clicks open
 * other account screens; the photo and audit screens report back through onActivityResult, which
 * reloads the audit list or uploads a new head image. The bus subscription ends in onDestroy.
 */
package com.welronia.klf.modle.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseFragment;
import com.welronia.base.config.GlideApp;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.Base64Img;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.AddedServiceBulidingsBean;
import com.welronia.klf.entry.AmountBean;
import com.welronia.klf.entry.HeadImgBean;
import com.welronia.klf.entry.MyInfoBean;
import com.welronia.klf.entry.SecondHouseAuthBean;
import com.welronia.klf.modle.account.statistics.DataStatisticsActivity;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.user.UserLoginActivity;
import com.welronia.klf.widget.CustomCircleImageView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends BaseFragment {

    @BindView(R.id.status_bar_fix)
    View statusView;
    @BindView(R.id.iv_user_photo)
    CustomCircleImageView photoIv;
    @BindView(R.id.text_user_name)
    TextView nameTv;
    @BindView(R.id.text_company)
    TextView companyTv;
    @BindView(R.id.text_amount)
    TextView amountTv;
    @BindView(R.id.text_amount_house)
    TextView houseAmountTv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.text_rating_num)
    TextView ratingNumTv;
    @BindView(R.id.layout_audit)
    RelativeLayout auditLayout;
    @BindView(R.id.text_amount_audit)
    TextView auditAmountTv;

    /**
     * Set only by getAddedBulidings and read by setUserInfoView when the profile has no tags. If
     * the profile arrives first, it is still 0 and the text is cleared.
     */
    private int addedBuildingCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so onClearCache stops receiving events once
        // the fragment is destroyed.
        EventBusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(View rootView) {
        // The spacer view is sized to the status bar height, so the content below starts beneath
        // the status bar.
        statusView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));

        // Registering here lets onClearCache receive ADD_BUILDINGS events for as long as the
        // fragment lives.
        EventBusFactory.getBus().register(this);

        // The four requests are not chained, so their callbacks can arrive in any order.
        getAmount();
        getMyinfo();
        getAddedBulidings();
        getAuthList();
    }

    private void getAmount() {
        ApiEngine.instance().getAmount().subscribe(new CallBackSubscriber<AmountBean>() {
            @Override
            public void onSuccess(AmountBean value) {
                if (null != value && !TextUtils.isEmpty(value.getAmount())) {
                    // A whole amount drops its decimals: "1200.00" shows as "1200元", while "12.50"
                    // stays "12.50元".
                    if (value.getAmount().endsWith(".00")) {
                        amountTv.setText(value.getAmount().replace(".00", "") + "元");
                    } else {
                        amountTv.setText(value.getAmount() + "元");
                    }
                } else {
                    // A null response or an empty amount shows "0元", the same as a failed request.
                    amountTv.setText("0元");
                }
            }

            @Override
            public void onError(Throwable e) {
                amountTv.setText("0元");
            }
        });
    }

    private void getMyinfo() {
        ApiEngine.instance().getMyinfo().subscribe(new CallBackSubscriber<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean value) {
                // A null profile leaves the header views unchanged.
                if (value != null) {
                    setUserInfoView(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error message is shown as a toast before the base subscriber's own error
                // handling runs.
                ToastUtil.showInfo(mContext, e.getMessage());
                super.onError(e);
            }

        });
    }

    private void getAddedBulidings() {
        ApiEngine.instance().getAddedBuildings().subscribe(new CallBackSubscriber<AddedServiceBulidingsBean>() {
            @Override
            public void onSuccess(AddedServiceBulidingsBean value) {
                // For example, a list of 3 buildings stores 3 and shows "3个"; a null or empty list
                // stores 0 and shows "0个".
                if (null != value && null != value.buildingList && value.buildingList.size() != 0) {
                    addedBuildingCount = value.buildingList.size();
                    houseAmountTv.setText(value.buildingList.size() + "个");
                } else {
                    addedBuildingCount = 0;
                    houseAmountTv.setText("0个");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, both addedBuildingCount and the text keep their previous values.
                super.onError(e);
            }
        });
    }

    private void getAuthList() {
        showProgress();
        // Only one page of up to 1000 items is requested, so more than 1000 pending audits still
        // display as "1000条待审核".
        ApiEngine.instance().getAuthList(1, 1000).subscribe(new CallBackSubscriber<SecondHouseAuthBean>() {
            @Override
            public void onSuccess(SecondHouseAuthBean value) {
                // The audit row is shown only after a successful response and hidden again on
                // error. An empty list shows the row with no count text.
                auditLayout.setVisibility(View.VISIBLE);
                dismissProgress();
                if (null != value && null != value.val && value.val.size() != 0) {
                    auditAmountTv.setText(value.val.size() + "条待审核");
                } else {
                    auditAmountTv.setText("");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                auditAmountTv.setText("");
                auditLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setUserInfoView(MyInfoBean infoBean) {
        // The avatar URL comes from the saved "user_image" preference, not from the profile
        // response; doUploadPhoto writes the same key. Failed loads show my_defaultimage.
        GlideApp.with(getActivity()).load(GlobalSPUtils.getString("user_image"))
                .error(R.drawable.my_defaultimage)
                .into(photoIv);
        nameTv.setText(infoBean.agentName);
        ratingBar.setRating(infoBean.hmfStar);
        // Concatenating with "" turns the star value into text for the label next to the rating
        // bar.
        ratingNumTv.setText("" + infoBean.hmfStar);
        companyTv.setText(TextUtils.isEmpty(infoBean.orgName) ? "" : infoBean.orgName);

        // An empty tag list shows the added building count, or clears the text instead of showing "0个".
        if (infoBean.buildNameAndTag == null || infoBean.buildNameAndTag.size() == 0) {
            houseAmountTv.setText(addedBuildingCount > 0 ? addedBuildingCount + "个" : "");
        } else {
            houseAmountTv.setText(infoBean.buildNameAndTag.size() + "个");
        }
    }

    /**
     * Request codes that onActivityResult uses to choose between reloading buildings, reloading
     * audits, or uploading a photo.
     */
    public static final int REQ_PHOTO = 1001;
    public static final int REQ_AUTH = 1002;
    public static final int REQ_ADD_BUILDING = 1003;

    @OnClick({R.id.iv_seting, R.id.iv_user_photo, R.id.layout_commission, R.id.layout_date_statistics,
            R.id.layout_sign_in, R.id.photo_layout, R.id.text_add_house, R.id.text_boss_audit,
            R.id.text_contacts, 2131231718})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seting:
                // A non-empty "user_session" preference is treated as logged in here and in the
                // photo_layout case.
                if (!TextUtils.isEmpty(GlobalSPUtils.getString("user_session"))) {
                    SettingActivity.startActivity(mContext);
                } else {
                    ToastUtil.showInfo(getActivity(), "用户未登录");
                }
                break;
            case R.id.layout_commission:
                Bundle bundle = new Bundle();
                // The commission screen receives amountTv's current text, including the "元"
                // suffix, not a number.
                bundle.putString("commission", amountTv.getText().toString());
                MyCommissionActivity.startActivity(mContext, bundle);

                // The amount is fetched again right after the commission screen is started, not
                // when it returns.
                getAmount();
                break;
            case R.id.layout_sign_in:
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
            case R.id.layout_date_statistics:
                startActivity(new Intent(getActivity(), DataStatisticsActivity.class));
                break;
            case R.id.text_add_house:
                ServiceBuildingActivity.startActivity(mContext);
                break;
            case R.id.iv_user_photo:
                // The chosen image comes back in onActivityResult under REQ_PHOTO.
                startActivityForResult(new Intent(getActivity(), UserPhotoChooseActivity.class), REQ_PHOTO);
                break;
            case R.id.photo_layout:
                // Logged-in users go to certification; everyone else is sent to login.
                if (!TextUtils.isEmpty(GlobalSPUtils.getString("user_session"))) {
                    CertificationActivity.startActivity(mContext);
                } else {
                    UserLoginActivity.startActivity(mContext);
                }
                break;
            case R.id.text_contacts:
                String url = "framework";
                CommonWebViewActivity.startActivity(mContext, url);
                break;
            case R.id.text_boss_audit:
                startActivityForResult(new Intent(getActivity(), AuthListActivity.class), REQ_AUTH);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity resultActivity = getActivity();
        // Any result other than RESULT_OK, such as a cancel, is ignored here, but
        // super.onActivityResult is still called.
        if (resultCode == resultActivity.RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_BUILDING:
                    getAddedBulidings();
                    break;
                case REQ_AUTH:
                    getAuthList();
                    break;
                case REQ_PHOTO:
                    File imgFile;
                    if (null != data) {
                        // IMGPATH is treated as the parent directory and TMP_IMAGE_FILE_NAME as
                        // the file name inside it. An empty IMGPATH means nothing is uploaded.
                        String path = data.getStringExtra("IMGPATH");
                        String pathName = data.getStringExtra("TMP_IMAGE_FILE_NAME");

                        if (!StringUtils.isEmpty(path)) {
                            imgFile = new File(path, pathName);
                            doUploadPhoto(imgFile);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doUploadPhoto(File file) {
        showProgress();
        String body = null;
        try {
            // The image is sent as a Base64 string of the file's bytes.
            body = Base64Img.encodeBase64File(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiEngine.instance().uploadImage(body).subscribe(new CallBackSubscriber<HeadImgBean>() {
            @Override
            public void onSuccess(HeadImgBean value) {
                dismissProgress();
                // The new path is stored both in preferences and in the global login result, so
                // setUserInfoView and other screens pick up the new avatar.
                GlobalSPUtils.putString("user_image", value.path);
                GlobalVarManager.instance().mLoginResultBean.userHeadImg = value.path;
                GlideApp.with(getActivity()).load(value.path)
                        .error(R.drawable.my_defaultimage)
                        .into(photoIv);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                ToastUtil.showInfo(mContext, e.getMessage());
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearCache(AppEvent event) {
        // Only ADD_BUILDINGS events trigger a reload of the building count; every other event type
        // is ignored.
        if (event.type == AppEvent.Type.ADD_BUILDINGS) {
            getAddedBulidings();
        }
    }


}
