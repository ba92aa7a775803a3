/*
 * Shows a full-screen drop-down picker that walks an OrgTreeBean tree across up to three
 * side-by-side lists, where a tap in one list fills the next list with the tapped node's children.
 * The authName string picks the depth: "company" gives three levels (region, shop, org), "region"
 * gives two (shop, org), and any other value gives one (org). Nested click handlers share the
 * checKedPosition fields, the isSelected flags on the tree nodes and the three id strings. The
 * caller registers an ensure listener and reads the picked ids through getId, while the clear
 * button resets the ids and the lists.
 */
package com.welronia.klf.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.OrgTreeBean;

import java.util.ArrayList;
import java.util.List;

public class AreaChoosePopwidow extends PopupWindow {
    private View contentView;
    /**
     * Index of the highlighted row in each list, or -1 when no row is highlighted; it is used to
     * unmark the previous row when another row is tapped.
     */
    private int checKedPosition1 = -1;
    private int checKedPosition2 = -1;
    private int checKedPosition3 = -1;
    private ItemAdapter adapter1;
    private ItemAdapter adapter2;
    private ItemAdapter adapter3;
    private View.OnClickListener ensureListener;
    private TextView ensureTv;


    /**
     * Id of the picked node for each level, stored as a string and set empty when that level is
     * cleared; these stay null until the first tap, so getId then returns three nulls.
     */
    private String regionId;
    private String shopId;
    private String orgId;
    private OrgTreeBean bean;
    private String authName;

    /**
     * Builds the view and all click wiring at once; authName must be non-null, because a switch on
     * a null String throws NullPointerException.
     */
    public AreaChoosePopwidow(Activity context, final OrgTreeBean value, String authName) {
        bean = value;
        this.authName = authName;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.area_popup_window, null);
        // 设置弹窗的宽
        this.setWidth(DisplayUtils.getScreenWidth(context));
        // 设置弹窗的高
        this.setHeight(DisplayUtils.getScreenHeight(context));
        this.setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // Colour 0 is fully transparent, so the window background stays clear around the inflated
        // layout.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

        RecyclerView area_filter_level1 = (RecyclerView) contentView.findViewById(R.id.area_filter_level1);
        RecyclerView area_filter_level2 = (RecyclerView) contentView.findViewById(R.id.area_filter_level2);
        RecyclerView area_filter_level3 = (RecyclerView) contentView.findViewById(R.id.area_filter_level3);
        TextView emptyTv = (TextView) contentView.findViewById(R.id.text_empty);
        ensureTv = (TextView) contentView.findViewById(R.id.text_ensure);
        area_filter_level1.setLayoutManager(new LinearLayoutManager(context));
        area_filter_level2.setLayoutManager(new LinearLayoutManager(context));
        area_filter_level3.setLayoutManager(new LinearLayoutManager(context));
        // Each case links a different number of columns; a column that a mode does not use gets no
        // adapter, so its RecyclerView stays empty.
        switch (authName) {
            case "company":
                // Column one lists the top-level children, and columns two and three get their
                // adapters lazily on the first tap in the column before them.
                adapter1 = new ItemAdapter(R.layout.item_area_popwindow, value.children);
                adapter1.bindToRecyclerView(area_filter_level1);
                adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, final View view, final int index) {
                        // The first tap creates and binds the second adapter; later taps reuse it,
                        // clear the isSelected flags of the new child list so no stale highlight
                        // from an earlier visit shows, and reset the second-level position.
                        if (adapter2 == null) {
                            adapter2 = new ItemAdapter(R.layout.item_area_popwindow, value.children.get(index).children);
                            adapter2.bindToRecyclerView(area_filter_level2);

                        } else {
                            for (int i = 0; i < value.children.get(index).children.size(); i++) {
                                value.children.get(index).children.get(i).isSelected = false;
                            }
                            adapter2.setNewData(value.children.get(index).children);
                            adapter2.notifyDataSetChanged();
                            checKedPosition2 = -1;

                        }
                        // A new first-level pick makes any third-level list built from the old
                        // branch out of date, so that column is cleared.
                        if (adapter3 != null && adapter3.getData() != null) {
                            adapter3.setNewData(null);

                        }
                        // Moves the mark to the tapped row: with row 2 marked and a tap on row 0,
                        // row 2 is unmarked, row 0 is marked and checKedPosition1 becomes 0;
                        // tapping the marked row again changes nothing.
                        if (checKedPosition1 == -1) {
                            value.children.get(index).isSelected = true;
                        } else {
                            if (checKedPosition1 == index) {
                                value.children.get(index).isSelected = true;
                            } else {
                                value.children.get(checKedPosition1).isSelected = false;
                                value.children.get(index).isSelected = true;
                            }
                        }
                        checKedPosition1 = index;
                        adapter1.notifyDataSetChanged();
                        // Picking a region drops any shop and org that were picked under the
                        // previous region.
                        regionId = value.children.get(index).id + "";
                        shopId = "";
                        orgId = "";

                        // The second-level listener is replaced on every first-level tap so that
                        // it captures the current index; a listener from an earlier tap would read
                        // the children of the wrong region.
                        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                                // Same create-or-reset pattern one level down, reaching the nodes
                                // through both index and position.
                                if (adapter3 == null) {
                                    adapter3 = new ItemAdapter(R.layout.item_area_popwindow, value.children.get(index).children.get(position).children);
                                    adapter3.bindToRecyclerView(area_filter_level3);
                                } else {
                                    for (int i = 0; i < value.children.get(index).children.get(position).children.size(); i++) {
                                        value.children.get(index).children.get(position).children.get(i).isSelected = false;
                                    }
                                    adapter3.setNewData(value.children.get(index).children.get(position).children);
                                    checKedPosition3 = -1;
                                }
                                if (checKedPosition2 == -1) {
                                    value.children.get(index).children.get(position).isSelected = true;
                                } else {
                                    if (checKedPosition2 == position) {
                                        value.children.get(index).children.get(position).isSelected = true;
                                    } else {
                                        value.children.get(index).children.get(checKedPosition2).isSelected = false;
                                        value.children.get(index).children.get(position).isSelected = true;
                                    }


                                }
                                checKedPosition2 = position;
                                adapter2.notifyDataSetChanged();
                                shopId = value.children.get(index).children.get(position).id + "";
                                orgId = "";

                                // Replaced on each second-level tap for the same reason: it must
                                // close over the current index and position pair.
                                adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, final int position2) {
                                        // A third-level pick sets only orgId and leaves the region
                                        // and shop ids as they were.
                                        if (checKedPosition3 == -1) {
                                            value.children.get(index).children.get(position).children.get(position2).isSelected = true;

                                        } else {
                                            if (checKedPosition3 == position2) {
                                                value.children.get(index).children.get(position).children.get(position2).isSelected = true;
                                            } else {
                                                value.children.get(index).children.get(position).children.get(checKedPosition3).isSelected = false;
                                                value.children.get(index).children.get(position).children.get(position2).isSelected = true;

                                            }
                                        }
                                        checKedPosition3 = position2;
                                        adapter3.notifyDataSetChanged();
                                        orgId = value.children.get(index).children.get(position).children.get(position2).id + "";
                                    }
                                });
                            }
                        });

                    }
                });
                break;
            // Two-level mode: column one holds shops and column two holds their orgs, so a tap
            // here sets regionId to empty.
            case "region":
                adapter1 = new ItemAdapter(R.layout.item_area_popwindow, value.children);
                adapter1.bindToRecyclerView(area_filter_level1);
                adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, final int index) {
                        if (adapter2 == null) {
                            adapter2 = new ItemAdapter(R.layout.item_area_popwindow, value.children.get(index).children);
                            adapter2.bindToRecyclerView(area_filter_level2);

                        } else {
                            for (int i = 0; i < value.children.get(index).children.size(); i++) {
                                value.children.get(index).children.get(i).isSelected = false;
                            }
                            adapter2.setNewData(value.children.get(index).children);
                            adapter2.notifyDataSetChanged();
                            checKedPosition2 = -1;
                        }
                        if (checKedPosition1 == -1) {
                            value.children.get(index).isSelected = true;
                        } else {
                            if (checKedPosition1 == index) {
                                value.children.get(index).isSelected = true;
                            } else {
                                value.children.get(checKedPosition1).isSelected = false;
                                value.children.get(index).isSelected = true;
                            }
                        }
                        checKedPosition1 = index;
                        adapter1.notifyDataSetChanged();
                        regionId = "";
                        shopId = value.children.get(index).id + "";
                        orgId = "";
                        // Re-registered on each tap so it captures the current index, as in
                        // company mode.
                        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                                if (checKedPosition2 == -1) {
                                    value.children.get(index).children.get(position).isSelected = true;
                                } else {
                                    if (checKedPosition2 == position) {
                                        value.children.get(index).children.get(position).isSelected = true;
                                    } else {
                                        value.children.get(index).children.get(checKedPosition2).isSelected = false;
                                        value.children.get(index).children.get(position).isSelected = true;
                                    }
                                }
                                checKedPosition2 = position;
                                adapter2.notifyDataSetChanged();

                                orgId = value.children.get(index).children.get(position).id + "";
                            }
                        });

                    }
                });
                break;
            default:
                // One-level mode: the top-level children are orgs, and a tap sets only orgId.
                adapter1 = new ItemAdapter(R.layout.item_area_popwindow, value.children);
                adapter1.bindToRecyclerView(area_filter_level1);
                adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, final int index) {
                        if (checKedPosition1 == -1) {
                            value.children.get(index).isSelected = true;
                        } else {
                            if (checKedPosition1 == index) {
                                value.children.get(index).isSelected = true;
                            } else {
                                value.children.get(checKedPosition1).isSelected = false;
                                value.children.get(index).isSelected = true;
                            }
                        }
                        checKedPosition1 = index;
                        adapter1.notifyDataSetChanged();
                        regionId = "";
                        shopId = "";
                        orgId = value.children.get(index).id + "";

                    }
                });

                break;
        }

        // Clearing resets all three ids to empty, empties columns two and three with fresh lists,
        // and unmarks every top-level row before reloading column one; the deeper flags are
        // cleared by the next tap above them, because by then the adapters exist and take the
        // reset branch.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regionId = "";
                shopId = "";
                orgId = "";
                // The null checks are needed because adapters two and three exist only after the
                // first taps in the deeper modes.
                if (adapter3 != null) {
                    adapter3.setNewData(new ArrayList<OrgTreeBean.ChildrenBean>());
                    adapter3.notifyDataSetChanged();
                }
                if (adapter2 != null) {
                    adapter2.setNewData(new ArrayList<OrgTreeBean.ChildrenBean>());
                    adapter2.notifyDataSetChanged();
                }
                if (adapter1 != null) {
                    for (int i = 0; i < value.children.size(); i++) {
                        value.children.get(i).isSelected = false;
                    }
                    adapter1.setNewData(value.children);
                    adapter1.notifyDataSetChanged();

                }


            }
        });

        // Taps on the surrounding areas close the popup and leave the picked ids unchanged.
        contentView.findViewById(R.id.layout_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The ensure tap only reaches the caller's listener; the popup neither dismisses itself nor
     * passes the ids, so reading them with getId and closing the popup are left to that listener.
     */
    public void setOnEnsureClickListener(View.OnClickListener listener) {
        ensureListener = listener;
        ensureTv.setOnClickListener(ensureListener);
    }

    /**
     * Returns a new list in fixed order: region, shop, org; levels that were not picked hold empty
     * strings, or null before any tap.
     */
    public List<String> getId() {
        List<String> idList = new ArrayList<>();

        idList.add(regionId);
        idList.add(shopId);
        idList.add(orgId);
        return idList;

    }

    /**
     * Works as a toggle: a call while the popup is showing closes it instead; the drop-down is
     * offset 100 px right and 5 px down from the anchor.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 100, 5);
        } else {
            this.dismiss();
        }
    }


    /**
     * Plain list adapter over ChildrenBean rows; selection state lives in the beans themselves, so
     * the handlers call notifyDataSetChanged after flipping isSelected to repaint.
     */
    private class ItemAdapter extends BaseQuickAdapter<OrgTreeBean.ChildrenBean, BaseViewHolder> {


        public ItemAdapter(int layoutResId, @Nullable List<OrgTreeBean.ChildrenBean> data) {
            super(layoutResId, data);
        }

        public ItemAdapter(@Nullable List<OrgTreeBean.ChildrenBean> data) {
            super(data);

        }

        public ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgTreeBean.ChildrenBean item) {
            TextView nameTv = helper.getView(R.id.text_name);
            nameTv.setText(item.name);
            if (item.isSelected) {
                nameTv.setTextColor(Color.parseColor("#2dcab7"));
            } else {
                nameTv.setTextColor(Color.parseColor("#676d76"));

            }

        }
    }
}
