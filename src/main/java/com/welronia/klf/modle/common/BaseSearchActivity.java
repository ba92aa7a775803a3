/*
 * Runs a search screen for houses of one type, with a keyword box, a pop-up to switch the type, a
 * result list and a list of past keywords. Subclasses run the search, handle result and pop-up
 * clicks, and set up the pop-up items, while this class wires the input, lists and buttons around
 * them. Past keywords live in searchHistoryData under a key built from the stored account and the
 * current type. They load from a shared in-memory map or from preferences JSON. New keywords go to
 * the front, and onPause writes changed lists back on a background thread.
 */
package com.welronia.klf.modle.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.welronia.base.BaseActivity;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.PopupWindowUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseSearchActivity extends BaseActivity {

  private static final String TAG = "BaseSearchActivity";

  @BindView(R.id.search_house_type_select)
  public TextView mSearchHouseTypeSelect;
  @BindView(R.id.search_house_key)
  EditText mSearchHouseKey;
  @BindView(R.id.search_cancel)
  TextView mSearchCancel;
  @BindView(R.id.search_house_rl)
  public RecyclerView mSearchHouseRl;
  @BindView(R.id.empty_history)
  ImageView mEmptyHistory;
  @BindView(R.id.search_history)
  RecyclerView mSearchHistory;
  @BindView(R.id.layout_history)
  public RelativeLayout historyLayout;

  protected String houseType;
  protected String currentSearchStr;
  protected PopupWindow houseTypePopupWindow;

  protected CommonBaseQuickAdapter<ItemInfo, BaseViewHolder> mSearchResultAdapter;
  protected CommonBaseQuickAdapter<String, BaseViewHolder> mSearchHistoryAdapter;

  protected Map<String, LinkedList<String>> searchHistoryData = new HashMap<>(4);

  protected boolean isSearchDataChange = false;
  /**
   * 是否存储搜索历史数据
   */
  protected boolean isStoreHistoryData = true;

  protected List<ItemInfo> data = new ArrayList<>();

  /**
   * The type travels in the house_type_key extra, which initComponent reads back, and
   * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
   */
  protected static Intent buildIntent(Context context, String type,
      Class<? extends BaseSearchActivity> clazz) {
    Intent intent = new Intent(context, clazz);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("house_type_key", type);
    return intent;
  }

  @Override
  public int getLayoutId() {
    return R.layout.common_search_house;
  }

  @Override
  protected void initComponent(Bundle savedInstanceState) {
    getWindow().setBackgroundDrawableResource(R.color.color_white);
    houseType = getIntent().getStringExtra("house_type_key");
    // The history adapter starts with no list. It only gets the current key's list from
    // showSearchHistory or initSearchHistoryAdapter.
    mSearchResultAdapter = createSearchResultAdapter(R.layout.search_history_item, data);
    mSearchHistoryAdapter = createSearchHistoryAdapter(R.layout.search_history_item);
    initHouseTypePopupWindow();
    initSearchHistoryData();
    // With history storage off, the result list is shown at once in place of history.
    if (!isStoreHistoryData) {
      mSearchHouseRl.setVisibility(View.VISIBLE);
      mSearchHistory.setVisibility(View.GONE);
    }
    mSearchResultAdapter.bindToRecyclerView(mSearchHouseRl);
    mSearchHouseRl.setLayoutManager(new LinearLayoutManager(this));
    mSearchResultAdapter.setEmptyView(R.layout.item_house_source_empty);

    mSearchHouseRl.setAdapter(mSearchResultAdapter);

    mSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
      // Reads the clicked row from the field data by position, and a position past its end is
      // ignored. The subclass handles the item before its name joins the history.
      if (data != null && data.size() > position) {
        ItemInfo val = data.get(position);
        doSearchResultItemClick(val);
        if (val != null) {
          addSearchHistory(val.houseName);
        }
      }
    });

    mSearchHistory.setLayoutManager(new LinearLayoutManager(this));
    mSearchHistory.setAdapter(mSearchHistoryAdapter);
    mSearchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
      // This local list shadows the result field. If the current key has no list, the keyword
      // falls back to the empty string.
      LinkedList<String> data = searchHistoryData.get(getStoreKey(houseType));
      String name = data == null ? "" : data.get(position);
      mSearchHouseKey.setText(name);
      addSearchHistory(name);
      doSearch(name);
    });

    // Only the keyboard's search action is consumed, and other actions return false and keep their
    // default handling. Example: input "  abc " is trimmed to "abc" before it is stored and
    // searched, while blank input only shows a toast.
    mSearchHouseKey.setOnEditorActionListener((textView, actionId, keyEvent) -> {
      boolean consumed = false;
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        String keyword = mSearchHouseKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
          ToastUtil.showInfo(BaseSearchActivity.this, "请输入搜索关键字!");
        } else {
          addSearchHistory(keyword);
          doSearch(keyword);
        }
        consumed = true;
      }
      return consumed;
    });
  }

  protected abstract void doSearchResultItemClick(ItemInfo val);

  /**
   * Reloads history for whatever houseType now holds and hands that list to the adapter. Nothing
   * happens if the adapter or the map is null.
   */
  private void initSearchHistoryAdapter() {
    if (mSearchHistoryAdapter != null && searchHistoryData != null) {
      initSearchHistoryData();
      mSearchHistoryAdapter.updateData(searchHistoryData.get(getStoreKey(houseType)));
      mSearchHistoryAdapter.notifyDataSetChanged();
    }
  }

  private void initSearchHistoryData() {
    // Loads only when storage is on and the current key has no list. The shared in-memory map is
    // tried first, then the preferences JSON. An empty stored string leaves this key without a
    // list, and the other keys' unsaved lists stay.
    if (isStoreHistoryData &&
        (searchHistoryData == null || searchHistoryData.get(getStoreKey(houseType)) == null)) {
      if (GlobalVarManager.instance().searchHistoryData != null
          && GlobalVarManager.instance().searchHistoryData.get(getStoreKey(houseType)) != null) {
        // The field now refers to the shared map itself, so later additions here land in it
        // directly.
        searchHistoryData = GlobalVarManager.instance().searchHistoryData;
      } else {
        String cacheSearchData = GlobalSPUtils.getString(getStoreKey(houseType));
        if (StringUtils.isEmpty(cacheSearchData)) {
          searchHistoryData.remove(getStoreKey(houseType));
        } else {
          LinkedList<String> data = GlobalVarManager.instance().mGson
              .fromJson(cacheSearchData, new TypeToken<LinkedList<String>>() {
              }.getType());
          searchHistoryData.put(getStoreKey(houseType), data);
        }
      }
    }
  }

  /**
   * Keys join the stored account and the type. For example, account "u1" with type "used_house"
   * gives "u1_used_house", so each account and type keep a separate list and preference entry.
   */
  private String getStoreKey(String houseType) {
    return GlobalSPUtils.getString("user_account") + "_" + houseType;
  }

  /**
   * Adds a keyword at the front of the current key's list, creating the list on first use, and a
   * keyword already present keeps its place. Example: ["b","a"] plus "c" gives ["c","b","a"],
   * while adding "a" changes nothing and leaves the flag untouched. No length cap is applied here.
   */
  private void addSearchHistory(String name) {
    if (isStoreHistoryData) {
      LinkedList<String> data = searchHistoryData.get(getStoreKey(houseType));
      if (data == null) {
        data = new LinkedList<String>();
        searchHistoryData.put(getStoreKey(houseType), data);
      }
      if (!data.contains(name)) {
        data.add(0, name);

        isSearchDataChange = true;
      }
    }
  }

  /**
   * For the views titel_1 to titel_3, doPWItemClick runs first. Then the tapped item is
   * highlighted and history is reloaded for whatever houseType now holds.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.titel_1:
        doPWItemClick(v.getId());
        changeItemColor(v);

        initSearchHistoryData();
        initSearchHistoryAdapter();
        break;
      case R.id.titel_2:
        doPWItemClick(v.getId());
        changeItemColor(v);

        initSearchHistoryAdapter();
        break;
      case R.id.titel_3:
        doPWItemClick(v.getId());
        changeItemColor(v);
        initSearchHistoryAdapter();
        break;
    }
    // For any clicked view, non-empty box text is searched again untrimmed, and the pop-up is then
    // closed.
    currentSearchStr = mSearchHouseKey.getText().toString();
    if (!StringUtils.isEmpty(currentSearchStr)) {
      doSearch(currentSearchStr);
    }
    houseTypePopupWindow.dismiss();
  }

  protected abstract void doPWItemClick(int viewId);

  /**
   * Resets every TextView sibling to the normal colour, then highlights the tapped one. v must be
   * a TextView inside a ViewGroup, or the casts fail.
   */
  private void changeItemColor(View v) {
    ViewGroup parent = (ViewGroup) v.getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (child instanceof TextView) {
        ((TextView) child).setTextColor(getResources().getColor(R.color.colorTwoTitleOrMain));
      }
    }
    ((TextView) v).setTextColor(getResources().getColor(R.color.color_base));
  }

  protected abstract void doSearch(String searchStr);

  private void initHouseTypePopupWindow() {

    mSearchHouseTypeSelect.setText(IdentityVal.houseTypeTranslateString(houseType));
    houseTypePopupWindow = new PopupWindow(this);
    View contentView = LayoutInflater.from(this)
        .inflate(R.layout.search_house_type_select, null);
    houseTypePopupWindow.setContentView(contentView);

    houseTypePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    houseTypePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    houseTypePopupWindow.setFocusable(true);
    // A non-null background plus focus lets an outside touch or the back key close the pop-up.
    houseTypePopupWindow.setBackgroundDrawable(new BitmapDrawable());

    changePWItemTitle(contentView);
  }

  protected abstract void changePWItemTitle(View contentView);

  /**
   * Hides the clear icon's parent and the history list, and shows the results instead.
   */
  protected void hideSearchHistory() {
    ((View) mEmptyHistory.getParent()).setVisibility(View.GONE);
    mSearchHistory.setVisibility(View.GONE);
    mSearchHouseRl.setVisibility(View.VISIBLE);
  }

  private void showSearchHistory() {
    // The adapter is given the current key's list again, since the type may have changed since it
    // was last set.
    mSearchHistoryAdapter.updateData(searchHistoryData.get(getStoreKey(houseType)));
    ((View) mEmptyHistory.getParent()).setVisibility(View.VISIBLE);
    mSearchHistory.setVisibility(View.VISIBLE);
    mSearchHouseRl.setVisibility(View.GONE);
    mSearchHistoryAdapter.notifyDataSetChanged();

  }

  @OnClick({R.id.empty_history, R.id.search_cancel, R.id.search_house_type_select})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.empty_history:
        // Clearing empties the list in place and writes it to preferences at once rather than
        // waiting for onPause. The map is also published as the shared in-memory copy.
        String key = getStoreKey(houseType);
        LinkedList<String> d = searchHistoryData.get(key);
        if (d != null) {
          d.clear();
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
        GlobalVarManager.instance().searchHistoryData = searchHistoryData;
        String jString = GlobalVarManager.instance().mGson
            .toJson(d, new TypeToken<List<String>>() {
            }.getType());
        GlobalSPUtils.putString(key, jString);
        break;
      case R.id.search_cancel:
        // Cancel closes the screen when history is already shown or storage is off, hiding the
        // keyboard first. Otherwise it clears the box and goes back from results to history.
        if (mSearchHistory.getVisibility() == View.VISIBLE || !isStoreHistoryData) {

          InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

          if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
          }
          finish();
        } else {

          mSearchHouseKey.setText("");
          showSearchHistory();
        }
        break;
      case R.id.search_house_type_select:
        PopupWindowUtil.showPW(houseTypePopupWindow, mSearchHouseTypeSelect, 0, 0);
        break;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // History is saved each time the screen leaves the foreground, not only when it closes.
    storeSearchHistory();
  }

  private void storeSearchHistory() {
    if (isSearchDataChange && isStoreHistoryData) {
      // The flag is reset before writing, so a later pause saves again only after a new change.
      isSearchDataChange = false;
      // While the write runs, a screen that loads history can take it from this shared map. The
      // thread writes each key's list as JSON, then clears the shared copy so later loads read
      // preferences.
      GlobalVarManager.instance().searchHistoryData = searchHistoryData;
      new Thread(new Runnable() {
        @Override
        public void run() {
          Set<String> keys = searchHistoryData.keySet();
          for (String key : keys) {
            LinkedList<String> data = searchHistoryData.get(key);
            // An emptied list is saved too, so a deleted last row stays deleted.
            if (data == null) {
              continue;
            }
            String jString = GlobalVarManager.instance().mGson
                .toJson(data, new TypeToken<List<String>>() {
                }.getType());
            GlobalSPUtils.putString(key, jString);
          }
          GlobalVarManager.instance().searchHistoryData = null;
        }
      }).start();
    }
  }

  private CommonBaseQuickAdapter<ItemInfo, BaseViewHolder> createSearchResultAdapter(
      int layoutId, List<ItemInfo> data) {
    return new CommonBaseQuickAdapter<ItemInfo, BaseViewHolder>(layoutId, data) {
      @Override
      protected void convert(BaseViewHolder helper, ItemInfo item) {
        helper.setText(R.id.house_name, item.houseName);
        helper.setVisible(R.id.search_history_delete, false);
        // Only the used_house type, matched ignoring case, shows ext in the search_num view, and
        // the delete icon stays hidden for results.
        if ("used_house".equalsIgnoreCase(houseType)) {
          helper.setVisible(R.id.search_num, true);
          helper.setText(R.id.search_num, item.ext);
        } else {
          helper.setVisible(R.id.search_num, false);
        }
      }
    };
  }

  private CommonBaseQuickAdapter<String, BaseViewHolder> createSearchHistoryAdapter(int layoutId) {
    return new CommonBaseQuickAdapter<String, BaseViewHolder>(layoutId) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.house_name, item);
        // A listener is set each time a row is bound, and getAdapterPosition is read at click time
        // so the row's current position is removed.
        helper.getView(R.id.search_history_delete).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The adapter holds this key's history list itself, so this removes the row from both.
            isSearchDataChange = true;
            mSearchHistoryAdapter.remove(helper.getAdapterPosition());
          }
        });
      }
    };
  }

  /**
   * This is a non-static inner class, so instances are created through an activity instance.
   * houseName is shown and saved to history, and ext is shown only for used_house.
   */
  public class ItemInfo {
    public ItemInfo(String houseName, String ext) {
      this.houseName = houseName;
      this.ext = ext;
    }

    String houseName;
    String ext;
  }
}
