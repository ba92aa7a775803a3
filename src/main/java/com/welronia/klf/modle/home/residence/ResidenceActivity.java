/*
 * Shows the buildings the user has moved into and lets them add, withdraw from, report on, or post
 * news for those buildings. On creation it first asks the server to check the user and stores the
 * returned code, then loads the residence list from either callback. list() uses that stored code
 * to choose between the empty-state texts and the add/withdraw buttons, then refills one shared
 * list that backs the adapter. The add and withdraw buttons and the row buttons open other
 * screens, and every activity result triggers list() again so the rows match the server.
 */
package com.welronia.klf.modle.home.residence;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.ResidenceListBean;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ResidenceActivity extends BaseTitleBarActivity {
    /**
     * Single list shared by the adapter, the three-building cap in onClick and the row release
     * button; list() clears and refills this same object rather than replacing it, so the
     * adapter's reference stays valid.
     */
    private List<ResidenceListBean> arrayList = new ArrayList<>();
    private ResidenceAdapter adapter;
    @BindView(R.id.residence_text)
    TextView residenceText;
    @BindView(R.id.residence_list)
    RecyclerView recyclerView;
    @BindView(R.id.residence_text1)
    TextView residenceText1;
    @BindView(R.id.residence_text2)
    TextView residenceText2;
    @BindView(R.id.residence_add)
    TextView residenceAdd;
    @BindView(R.id.residence_leave)
    TextView residenceLeave;
    /**
     * Holds -1 until check-user succeeds; if that call fails it stays -1, so list() leaves all
     * visibility unchanged because the check there is code == 1.
     */
    private int code = -1;
    /**
     * Rebuilt on every add click from the current rows and handed to the chooser screen.
     */
    private ArrayList<String> list;
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ResidenceActivity.class);
        // NEW_TASK lets a caller that is not an activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_residence;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.home_icon_ruzhulupan));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        // The back arrow just finishes; it sets no result for any caller.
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
        // Views are bound before initView() because it uses recyclerView and the status texts.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // list() is called from both onSuccess and onError, so the residence list loads whether or
        // not the user check works; on success code is already stored when list() runs.
        ApiEngine.instance().getCheckUser().subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(NullEntity value) {
                L.d("---", new Gson().toJson(value));
                // The string code is kept as an int for list(); for example "1" becomes 1.
                code = Integer.parseInt(value.code);

                // Any code other than "1" shows residenceText; list() hides it again only when
                // code is 1 and rows exist.
                if (!value.code.equals("1")) {
                    residenceText.setVisibility(View.VISIBLE);
                }
                list();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                list();
            }
        });
        adapter = new ResidenceAdapter(R.layout.activity_residence_item, arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
    }

    private void list() {
        ApiEngine.instance().getResidenceList().subscribe(new CallBackSubscriber<List<ResidenceListBean>>() {
            @Override
            public void onSuccess(List<ResidenceListBean> value) {
                L.d("---", "v--" + new Gson().toJson(value));
                // Example: with code 1 and zero rows the two empty-state texts appear and
                // add/withdraw are hidden; with code 1 and two rows the reverse happens and
                // residenceText is hidden too; with any other code nothing here changes.
                if (code == 1) {
                    if (value.size() == 0) {
                        residenceText1.setVisibility(View.VISIBLE);
                        residenceText2.setVisibility(View.VISIBLE);
                        residenceAdd.setVisibility(View.GONE);
                        residenceLeave.setVisibility(View.GONE);
                    } else {
                        residenceAdd.setVisibility(View.VISIBLE);
                        residenceLeave.setVisibility(View.VISIBLE);
                        residenceText1.setVisibility(View.GONE);
                        residenceText2.setVisibility(View.GONE);
                        residenceText.setVisibility(View.GONE);
                    }
                }
                // Clear-then-addAll keeps the same list object that the adapter and click handlers
                // read.
                arrayList.clear();
                arrayList.addAll(value);
                adapter.setNewData(arrayList);
            }

            @Override
            public void onError(Throwable e) {
                L.d("---", "v-rr-" + e);
                super.onError(e);
            }
        });
    }

    /**
     * Parallel name and id lists, rebuilt on each release click and sent to the release screen.
     */
    private ArrayList<String> releaseListName;
    private ArrayList<String> releaseListId;

    class ResidenceAdapter extends BaseQuickAdapter<ResidenceListBean, BaseViewHolder> {
        public ResidenceAdapter(int layoutResId, @Nullable List<ResidenceListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResidenceListBean item) {
            /*封面*/
            GlideApp.with(mContext).asBitmap().placeholder(R.drawable.house_default_pic).load(item.getCover())
                    .into((ImageView) helper.getView(R.id.item_residence_cover));
            /*楼盘名*/
            helper.setText(R.id.item_residence_buildingName, item.getBuildingName());
            /*地址*/
            helper.setText(R.id.item_residence_address, item.getCanton() + item.getAddress());
            /*楼盘户型*/
            helper.setText(R.id.item_residence_houseTypes, item.getHouseTypes());
            /*价格*/
            helper.setText(R.id.item_residence_price, item.getPrice());
            TextView leave = helper.getView(R.id.item_residence_leave);
            // The report button shows only for IN_COOPERATE buildings; its listener is attached
            // either way, but a GONE view receives no taps.
            if (item.getCooperationStatus().equals("IN_COOPERATE")) {
                leave.setVisibility(View.VISIBLE);
            } else {
                leave.setVisibility(View.GONE);
            }
            /**
             * 报备客户
             * */
            leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showInfo(ResidenceActivity.this, "报备客户");
                    // The string id is parsed to an int, as HouseNewActivity takes it.
                    HouseNewActivity.startActivity(context, item.getBuildingName(), Integer.parseInt(item.getId()));
                }
            });
            /*发布动态*/
            helper.setOnClickListener(R.id.item_residence_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every row in order, so index i of the names matches index i of the
                    // ids; the tapped row's own name and id are also sent separately.
                    releaseListName = new ArrayList<>();
                    releaseListId = new ArrayList<>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        releaseListName.add(arrayList.get(i).getBuildingName());
                        releaseListId.add(arrayList.get(i).getId());
                    }
                    Intent i = new Intent(context, ResidenceReleaseActivity.class);
                    i.putStringArrayListExtra("releaseListName", releaseListName);
                    i.putStringArrayListExtra("releaseListId", releaseListId);
                    i.putExtra("name", item.getBuildingName());
                    i.putExtra("id", item.getId());
                    // The request code is 0; onActivityResult ignores it and simply reloads the
                    // list.
                    startActivityForResult(i, 0);

                }
            });

        }
    }

    @Override
    @OnClick({R.id.residence_text2, R.id.residence_add, R.id.residence_leave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.residence_add:
            case R.id.residence_text2:
                /*入驻楼盘*/

                list = new ArrayList<>();
                // Collects getName(), not getBuildingName(), for the chooser.
                for (int i = 0; i < arrayList.size(); i++) {
                    list.add(arrayList.get(i).getName());
                }

                // Allows at most three buildings: with 3 rows a toast appears and the chooser does
                // not open; with 2 it opens.
                if (arrayList.size() >= 3) {
                    ToastUtil.showInfo(ResidenceActivity.this, "最多只能入驻3个楼盘，请先撤离楼盘");
                } else {
                    Intent i = new Intent(context, ChooseBuildingActivity.class);
                    i.putStringArrayListExtra("list", list);
                    startActivityForResult(i, 0);
                }
                break;
            case R.id.residence_leave:
                // Opens the withdraw screen; returning from it triggers onActivityResult and a
                // reload.
                Intent intent = new Intent(context, ResidenceDelActivity.class);
                startActivityForResult(intent, 0);
                /*撤离楼盘*/
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads for any request and result code, including RESULT_CANCELED, so changes made on
        // the chooser, release or withdraw screens show up.
        list();
    }
}
