/*
 * Lets the user pick a room by stepping down three levels in one list: buildings, then units of
 * the chosen building, then floors with their rooms. The int level holds the step (0, 1 or 2);
 * item clicks move it forward and fetch the next list, back moves it one step up and refetches,
 * and the title, search hint and label suffix all read it. A search box filters the current
 * level's list after typing pauses. Picking a room, or a successful return from
 * EditBuildingNoActivity, finishes with RESULT_OK and a result Intent.
 */
package com.welronia.klf.modle.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.SystemUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.BuildingListBean;
import com.welronia.klf.entry.FloorRoomListBean;
import com.welronia.klf.entry.UnitListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选中楼栋编号页面
 */
public class SelectBuildingNoActivity extends BaseTitleBarActivity {

    /**
     * Keys for the extras in the result Intent, used by callers to read the picked values. They
     * differ from the "BUILDING_ID" and "MANAGER_TYPE" keys that startActivity uses for the launch
     * extras.
     */
    public static String BUILDING_ID = "building_id";
    public static String BUILDING_NAME = "building_name";
    public static String UNIT_NAME = "unit_name";
    public static String ROOM_NAME = "room_name";
    /**
     * Request code for EditBuildingNoActivity, checked in onActivityResult.
     */
    public static int EDIT_REQUEST_CODE = 1001;

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_btn)
    Button editBtn;

    private long buildingId;
    private String managerType;

    /**
     * Full, unfiltered list for levels 0 and 1. The search filter copies matching items out of it,
     * so the adapter may show a subset while this list still holds everything.
     */
    private List<NoEntry> data = new ArrayList<>();
    /**
     * Floors for level 2. requestFloorRoom replaces this reference with each response, and the
     * filter reads from it.
     */
    private List<FloorRoomListBean> roomData = new ArrayList<>();
    private BuildingNoAdapter adapter;
    private FloorRoomAdapter roomAdapter;
    /**
     * 0 means buildings, 1 means units and 2 means floors and rooms; it starts at 0.
     */
    private int level;
    /**
     * Building id chosen at level 0, kept so that going back from level 2 can refetch that
     * building's units.
     */
    private int currentBuildingNo;
    private int currentUnitNo;


    /**
     * Starts the screen for a result; the caller's requestCode comes back in its onActivityResult
     * together with the extras named by the keys above.
     */
    public static void startActivity(Activity activity, long buildingId, String managerType, int requestCode) {
        Intent intent = new Intent(activity, SelectBuildingNoActivity.class);
        intent.putExtra("BUILDING_ID", buildingId);
        intent.putExtra("MANAGER_TYPE", managerType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.string_building_no1, -1, R.drawable.icon_back, -1);
        editBtn.setOnClickListener(this);
        if (getIntent() != null) {
            managerType = getIntent().getStringExtra("MANAGER_TYPE");
            // Falls back to 0 when the extra is absent.
            buildingId = getIntent().getLongExtra("BUILDING_ID", 0);
        }
        initList();

    }

    @SuppressLint("CheckResult")
    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //禁用recyclerView自带的滑动，使用父控件的滑动
        recyclerView.setNestedScrollingEnabled(false);
        //构造adapter
        adapter = new BuildingNoAdapter(R.layout.item_building_no, data);
        //构造adapter
        roomAdapter = new FloorRoomAdapter(R.layout.item_floor_room_no, roomData);
        // The list starts on the building adapter; level 2 later swaps roomAdapter onto the same
        // RecyclerView.
        recyclerView.setAdapter(adapter);
        //列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击成功后，设置标题，列表，输入框提示语，调用接口
                NoEntry item = (NoEntry) adapter.getData().get(position);
                // Only levels 0 and 1 have a case. This listener sits on the building and unit
                // adapter, so at level 2 taps are handled by the room grids instead.
                switch (level) {
                    case 0:
                        // level is advanced before the request, so the label suffix and the title
                        // already match the new step. Example: tapping building id 5 sets level to
                        // 1, stores 5 and asks for building 5's units.
                        level = 1;
                        currentBuildingNo = item.id;
                        requestUnit(item.id);
                        break;
                    case 1:
                        level = 2;
                        currentUnitNo = item.id;
                        // The swap happens before the floor request returns, so the list shows
                        // roomData's earlier contents until onSuccess replaces them.
                        recyclerView.setAdapter(roomAdapter);
                        requestFloorRoom(item.id);
                        break;
                }
                // Also clears the search text. After the debounce this runs the filter with an
                // empty string, and every name contains the empty string, so the full list comes
                // back.
                setTitleAndSearchEtStr();
            }
        });
        //列表过滤
        RxTextView.textChanges(searchEt)
                .skip(1)
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    // textChanges emits the current text on subscribe, and skip(1) drops that
                    // emission. debounce waits until one second passes with no new text, and
                    // observeOn moves the work back to the main thread before the adapters are
                    // touched.
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Matching is a plain, case-sensitive substring test on name. Example:
                        // typing "2" keeps "12" and "2" but drops "3".
                        if (level == 0 || level == 1) {//楼栋、单元编号
                            List<NoEntry> filterData = new ArrayList<>();
                            for (NoEntry item : data) {
                                if (item.name.contains(charSequence))   filterData.add(item);
                            }
                            // setNewData receives a fresh list, so data itself is never filtered
                            // and a later, shorter query still searches every item.
                            adapter.setNewData(filterData);
                        } else if (level == 2) {//门牌号
                            List<FloorRoomListBean> filterData = new ArrayList<>();
                            for (FloorRoomListBean item : roomData) {
                                if (item.name.contains(charSequence)) filterData.add(item);
                            }
                            roomAdapter.setNewData(filterData);
                        }
                    }
                });
        //请求数据
        requestBuilding();
    }


    /**
     * Fetches the buildings under buildingId and rebuilds data from them. A null or empty response
     * leaves the previous list and the adapter unchanged; an error shows a toast with the
     * exception message.
     */
    private void requestBuilding() {
        ApiEngine.instance().getBuildingList(buildingId).subscribe(new CallBackSubscriber<List<BuildingListBean>>() {
            @Override
            public void onSuccess(List<BuildingListBean> value) {
                if (null != value && value.size() > 0) {
                    data.clear();
                    for (BuildingListBean bean : value) {
                        data.add(new NoEntry(bean.id, bean.loudongName));
                    }
                    // data is the list the adapter was created with; setNewData points the adapter
                    // back at it after any filtering.
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showInfo(SelectBuildingNoActivity.this, e.getMessage());
            }
        });
    }

    private void requestUnit(int loudongId) {
        ApiEngine.instance().getUnitListBean(loudongId, managerType).subscribe(new CallBackSubscriber<List<UnitListBean>>() {
            @Override
            public void onSuccess(List<UnitListBean> value) {
                // Unlike requestBuilding, the list is cleared before the check, so a null or empty
                // response shows an empty unit list.
                data.clear();
                if (null != value && value.size() > 0) {
                    for (UnitListBean bean : value) {
                        data.add(new NoEntry(bean.id, bean.unitName));
                    }
                }
                adapter.setNewData(data);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showInfo(SelectBuildingNoActivity.this, e.getMessage());
            }
        });
    }

    private void requestFloorRoom(int unitId) {
        ApiEngine.instance().getFloorRoomList(unitId, managerType).subscribe(new CallBackSubscriber<List<FloorRoomListBean>>() {
            @Override
            public void onSuccess(List<FloorRoomListBean> value) {
                // A null response becomes an empty list, so the filter loop and the adapter never
                // receive null.
                roomData = null != value ? value : new ArrayList<FloorRoomListBean>();
                roomAdapter.setNewData(roomData);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showInfo(SelectBuildingNoActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Sets the title and search hint for the current level; it runs after every level change.
     */
    private void setTitleAndSearchEtStr() {
        searchEt.setText("");
        switch (level) {
            case 0:
                setTitleText("楼栋(号)");
                searchEt.setHint("请输入楼栋进行搜索");
                break;
            case 1:
                setTitleText("单元号");
                searchEt.setHint("请输入单元进行搜索");
                break;
            case 2:
                setTitleText("门牌号");
                searchEt.setHint("请输入楼层进行搜索");
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_building_no;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                SelectBuildingNoActivity.this.onBackPressed();
                break;
            case R.id.edit_btn:
                // EditBuildingNoActivity opens only when isFastClick returns true.
                if (SystemUtils.isFastClick()) {
                    Intent intent = new Intent(SelectBuildingNoActivity.this, EditBuildingNoActivity.class);
                    startActivityForResult(intent, EDIT_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the editor returns OK, its result Intent is reused: buildingId is added and the
        // whole Intent becomes this screen's result before it closes.
        if (resultCode == RESULT_OK && requestCode == EDIT_REQUEST_CODE) {
            data.putExtra(BUILDING_ID, buildingId);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back one level instead of closing, except at level 0. Going back refetches the
        // upper list, because data was overwritten when the user moved down.
        switch (level) {
            case 0:
                super.onBackPressed();
                break;
            case 1:
                level = 0;
                requestBuilding();
                break;
            case 2:
                level = 1;
                // Restores the building and unit adapter before refetching the units of
                // currentBuildingNo, since level 2 had replaced it with roomAdapter.
                recyclerView.setAdapter(adapter);
                requestUnit(currentBuildingNo);
                break;
        }
        setTitleAndSearchEtStr();
    }

    /**
     * Row type for both buildings and units: id is passed to the next request, and name is what
     * the filter matches.
     */
    class NoEntry {
        public int id;
        public String name;

        public NoEntry(int id, String s) {
            this.id = id;
            this.name = s;
        }
    }

    class BuildingNoAdapter extends BaseQuickAdapter<NoEntry, BaseViewHolder> {

        public BuildingNoAdapter(int layoutResId, @Nullable List<NoEntry> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoEntry item) {
            // The suffix depends on level at bind time: the building suffix at level 0 and the
            // unit suffix otherwise.
            helper.setText(R.id.content_tv, item.name + (level == 0 ? "栋(号)" : "单元"));
        }
    }

    class FloorRoomAdapter extends BaseQuickAdapter<FloorRoomListBean, BaseViewHolder> {

        public FloorRoomAdapter(int layoutResId, @Nullable List<FloorRoomListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Each floor row builds a fresh four-column grid adapter for its roomList every time the
         * row is bound.
         */
        @Override
        protected void convert(BaseViewHolder helper, FloorRoomListBean item) {
            helper.setText(R.id.floor_tv, item.name + "楼");
            final RecyclerView recyclerView = helper.getView(R.id.room_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(SelectBuildingNoActivity.this, 4));
            RoomAdapter adapter = new RoomAdapter(R.layout.item_room_no, item.roomList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A room tap ends the picker: buildingId and the room's building, unit and
                    // room names go into the result, then the activity finishes.
                    FloorRoomListBean.RoomListBean roomBean = (FloorRoomListBean.RoomListBean) adapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra(BUILDING_ID,buildingId);
                    intent.putExtra(BUILDING_NAME, roomBean.loudongName);
                    intent.putExtra(UNIT_NAME, roomBean.unitName);
                    intent.putExtra(ROOM_NAME, roomBean.roomName);

                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            TextView floorTv = (TextView) helper.getView(R.id.floor_tv);
            floorTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the floor label folds or unfolds that floor's room grid.
                    recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    class RoomAdapter extends BaseQuickAdapter<FloorRoomListBean.RoomListBean, BaseViewHolder> {

        public RoomAdapter(int layoutResId, @Nullable List<FloorRoomListBean.RoomListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FloorRoomListBean.RoomListBean item) {
            helper.setText(R.id.room_tv, item.roomName);
        }


    }

}
