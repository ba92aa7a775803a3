/*
 * Lets the user fill in a memo entry and posts it through ApiEngine.addMomo. The entry holds a
 * type picked from a popup, up to five houses returned by the house chooser (request 1001), one
 * customer returned by the customer chooser (request 1002) and a time. Each pick writes into its
 * TextView and recolours it. submit() treats a TextView still reading "请选择" as an unfilled field.
 * Chosen houses collect in checkedList, which also feeds mAdapter, so onActivityResult edits that
 * list in place and then notifies the adapter. On success the screen returns RESULT_OK, posts an
 * EVENT_ADD_CALENDER event and finishes.
 */
package com.welronia.klf.modle.home.memo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.PopupWindowUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.CustomerBean;
import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalenderAddActivity extends BaseTitleBarActivity {

    @BindView(R.id.text_choose_type)
    TextView chooseTypeTv;
    @BindView(R.id.text_choose_house)
    TextView chooseHouseTv;
    @BindView(R.id.text_choose_customer)
    TextView chooseCustomerTv;
    @BindView(R.id.text_choose_date)
    TextView chooseDateTv;
    @BindView(R.id.recycler_house)
    RecyclerView houseRecyclerView;

    /**
     * Set only by a request-1002 result. submit() reads its id only after the customer TextView no
     * longer shows the prompt, which happens in that same result branch.
     */
    private CustomerBean customerBean;
    private List<FilterBean> typeList = new ArrayList<>();
    /**
     * Passed to the adapter when it is created and never reassigned. The house result changes it
     * with addAll, remove and clear, then calls notifyDataSetChanged.
     */
    private List<UsedHouseListEntry.ValBean> checkedList = new ArrayList<>();

    private Map<String, String> fieldsMap = new HashMap<>();
    /**
     * Key of the chosen type, sent as the "type" field. It stays "" until the popup reports a
     * selection.
     */
    private String typeKey = "";
    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calender_add;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.calender_write, -1, R.drawable.icon_back, -1);


        // Four fixed memo types with keys "1" to "4". The key is what goes to the server; the
        // label is what the type TextView shows.
        typeList.clear();
        typeList.add(new FilterBean("1", "约带看"));
        typeList.add(new FilterBean("2", "签合同"));
        typeList.add(new FilterBean("3", "交定金"));
        typeList.add(new FilterBean("4", "办件"));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        houseRecyclerView.setLayoutManager(layoutManager);
        houseRecyclerView.setHasFixedSize(true);

        // The rows display checkedList, so the adapter starts empty until houses come back from
        // request 1001.
        mAdapter = createRlAdapter(R.layout.house_used_choose_rl_item, checkedList);
        mAdapter.bindToRecyclerView(houseRecyclerView);
    }

    @OnClick({R.id.text_choose_type, R.id.text_choose_house, R.id.text_choose_customer, R.id.text_choose_date,
            R.id.text_commit})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.text_choose_type:
                // The popup lists typeList under the type TextView. Picking an entry stores its
                // key in typeKey, puts the label in the TextView and switches it to the highlight
                // colour.
                PopupWindowUtil.showPopupBelowBtn(this, chooseTypeTv, typeList, new PopupWindowUtil
                        .OnFilterSelectListener() {
                    @Override
                    public void onSelected(String key, String value) {
                        typeKey = key;
                        chooseTypeTv.setText(value);
                        chooseTypeTv.setTextColor(Color.parseColor("#2dcab7"));
                    }
                });
                break;
            case R.id.text_choose_house:
                // "chooseMore" true is passed to the house chooser. The selection comes back to
                // onActivityResult under request 1001.
                Intent intent = new Intent(this, ChooseSecondHouseActivity.class);
                intent.putExtra("chooseMore", true);
                startActivityForResult(intent, 1001);
                break;
            case R.id.text_choose_customer:
                // The customer chooser answers under request 1002 with a "customer" extra.
                Intent intent1 = new Intent(context, CustomerChooseActivity.class);
                startActivityForResult(intent1, 1002);
                break;

            case R.id.text_choose_date:
                // chooseDateTv is handed to TimeUtils.selectTime. submit() later reads that
                // TextView's text as the timePoint value.
                TimeUtils.selectTime(this, chooseDateTv);
                chooseDateTv.setTextColor(Color.parseColor("#2dcab7"));
                break;
            case R.id.text_commit:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in a fixed order: type, houses, customer, date, then the future-time test.
        // The first one that fails shows its toast and nothing is sent. The request goes out only
        // when every check passes.
        if (chooseTypeTv.getText().equals("请选择")) {
            ToastUtil.showInfo(context, "请选择类型");
        } else if (chooseHouseTv.getText().equals("请选择")) {
            ToastUtil.showInfo(context, "请选择房源");
        } else if (chooseCustomerTv.getText().equals("请选择")) {
            ToastUtil.showInfo(context, "请选择客户");
        } else if (chooseDateTv.getText().equals("请选择")) {
            ToastUtil.showInfo(context, "请选择备忘时间");
        } else if (!TimeUtils.compareTime(chooseDateTv.getText().toString())) {
            ToastUtil.showInfo(this, "选择时间必须大于当前时间");
        } else {
            // customerId comes from the chosen customer, houseIds is the comma-joined id string,
            // timePoint is the displayed date text, and type is the popup key.
            fieldsMap.put("customerId", "" + customerBean.id);
            fieldsMap.put("houseIds", getHouseIds(checkedList));
            fieldsMap.put("timePoint", chooseDateTv.getText().toString());
            fieldsMap.put("type", typeKey);
            ApiEngine.instance().addMomo(fieldsMap).subscribe(new CallBackSubscriber<NullEntity>() {
                @Override
                public void onSuccess(NullEntity nullEntity) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    EventBusFactory.getBus().post(new AppEvent<>(AppEvent.Type.EVENT_ADD_CALENDER, true));
                    finish();
                }

                // Shows the error message first, then hands the error to CallBackSubscriber's own
                // handling. The screen stays open so the user can retry.
                @Override public void onError(Throwable e) {
                    ToastUtil.showInfo(context, e.getMessage());
                    super.onError(e);
                }
            });


        }
    }

    //拼接房源id
    private String getHouseIds(List<UsedHouseListEntry.ValBean> checkedList) {
        // The first id is appended bare and each later id is prefixed with a comma, so there is no
        // leading comma. For example, ids 12, 7, 30 give "12,7,30", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < checkedList.size(); i++) {
            if (TextUtils.isEmpty(sb)) {
                sb.append(checkedList.get(i).houseId);
            } else {
                sb.append("," + checkedList.get(i).houseId);
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request 1001 merges houses and request 1002 sets the
        // customer.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // New picks are appended to any kept from earlier visits, so choosing houses
                    // twice accumulates them.
                    checkedList.addAll((List<UsedHouseListEntry.ValBean>) data.getSerializableExtra("checkList"));
                    chooseHouseTv.setTextColor(Color.parseColor("#2dcab7"));

                    // remove entries with a duplicate house id
                    for (int i = 0; i < checkedList.size() - 1; i++) {
                        // j walks from the end down to i+1, so removing index j never shifts an
                        // index that is still to be checked. For example, ids [5,8,5,9,8]: i=0
                        // drops index 2, giving [5,8,9,8]; i=1 drops index 3, giving [5,8,9].
                        for (int j = checkedList.size() - 1; j > i; j--) {
                            if (checkedList.get(j).houseId == checkedList.get(i).houseId) {
                                checkedList.remove(j);
                            }
                        }
                    }

                    // Keeps only the first five in list order, which puts earlier picks ahead of
                    // new ones. For example, 7 entries show the toast and keep entries 0 to 4. The
                    // slice is copied into beanList first because subList is a view of
                    // checkedList, and clear() would otherwise empty it too.
                    if (checkedList.size() > 5) {
                        ToastUtil.showInfo(context, "最多选择5个房源");
                        List<UsedHouseListEntry.ValBean> beanList = new ArrayList<>();
                        beanList.addAll(checkedList.subList(0, 5));
                        checkedList.clear();
                        checkedList.addAll(beanList);
                    }

                    // The house TextView shows the count, for example "3". This replaces the
                    // prompt, so submit()'s house check passes.
                    chooseHouseTv.setText("" + checkedList.size());


                    houseRecyclerView.setVisibility(View.VISIBLE);

                    mAdapter.notifyDataSetChanged();
                    break;


                case 1002:
                    // The chosen customer's name replaces the prompt in the customer TextView.
                    customerBean = (CustomerBean) data.getSerializableExtra("customer");
                    chooseCustomerTv.setTextColor(Color.parseColor("#2dcab7"));
                    chooseCustomerTv.setText(customerBean.name);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder> createRlAdapter(int layout, List<UsedHouseListEntry.ValBean>
            data) {
        return new CommonBaseQuickAdapter<UsedHouseListEntry.ValBean, BaseViewHolder>(layout, data) {

            @Override
            protected void convert(BaseViewHolder helper, UsedHouseListEntry.ValBean item) {

                // Loads the house's logo_pic as a bitmap into the row image, showing
                // house_default_pic in the meantime.
                GlideApp
                        .with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.house_default_pic)
                        .load(item.logo_pic)
                        .into((ImageView) helper.getView(com.welronia.ClientCube.R.id.used_rl_img));
                helper.setText(com.welronia.ClientCube.R.id.used_rl_house_name, item.houseName);
                // Joins bedroom, hall and toilet with their unit suffixes, then adds area and
                // orientation with " | " separators. Each piece goes through
                // StringUtils.checkNull.
                String moun = StringUtils.checkNull(item.bedroom, "室") + StringUtils
                        .checkNull(item.hall, "厅") + StringUtils
                        .checkNull(item.toilet, "卫");
                String attention = StringUtils.checkNull(moun, " | ") + StringUtils
                        .checkNull(item.houseArea, "㎡")
                        + StringUtils.checkNull(" | ", item.orientation, "");
                helper.setText(com.welronia.ClientCube.R.id.used_rl_attention, attention);

                // The area line is always shown. It holds tag_name (or "区域未知" when empty), then "
                // | ", then estateAddress (or "小区地址未知" when empty).
                TextView areaTv = helper.getView(R.id.text_area);
                areaTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.tag_name)) {
                    areaTv.setText(item.tag_name);
                } else {
                    areaTv.setText("区域未知");
                }
                if (!TextUtils.isEmpty(item.estateAddress)) {
                    areaTv.append(" | " + item.estateAddress);
                } else {
                    areaTv.append(" | 小区地址未知");
                }


                // The selection button is hidden in this list. Its checked state is still set
                // below from item.checked.
                helper.getView(R.id.report_building_radio_btn).setVisibility(View.GONE);

                helper.setVisible(com.welronia.ClientCube.R.id.used_rl_room_price1, true);
                // Sale price is shown with the "万" suffix through StringUtils.checkNull.
                helper.setText(com.welronia.ClientCube.R.id.used_rl_room_price1, StringUtils.checkNull(item.salePrice, "万"));

                helper.setChecked(R.id.report_building_radio_btn, item.checked);
            }
        };
    }


    public static void removeDuplicate(List list) {
        System.out.println(list);
    }
}
