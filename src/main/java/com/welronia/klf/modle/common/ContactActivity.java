/*
 * Shows contacts read through ContactInfoUtils as a list grouped under letter headers, with a side
 * letter index for jumping and a search box that swaps in a filtered list. Contacts load on a
 * worker thread in initData, which sorts them, builds header and contact beans, then hands the
 * letters and beans back to the UI. initView must run before that hand-off because the hand-off
 * uses mAdapter. Tapping a contact in either list returns its name and phone to the caller in type
 * 1, or opens ContactDetailActivity otherwise. The letter index and scroll listener share
 * positionTemp and shouldScroll to finish jumps to rows below the screen.
 */
package com.welronia.klf.modle.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.utils.ContactInfoUtils;
import com.welronia.base.utils.HandlerHelper;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.ContactBean;
import com.welronia.klf.entry.ContactItem;
import com.welronia.klf.widget.LetterListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class ContactActivity extends BaseTitleBarActivity {
    @BindView(R.id.contact_recycler)
    RecyclerView mContactRecycler;
    @BindView(R.id.contact_letter_tv)
    TextView mTouchLetter;
    @BindView(R.id.contact_letter_list)
    LetterListView mLetterListView;
    @BindView(R.id.contact_search_et)
    EditText mSearchET;
    @BindView(R.id.contact_search_recycler)
    RecyclerView mSearchRecycler;
    @BindView(R.id.contact_rl)
    RelativeLayout mContactRL;

    private SectionAdapter mAdapter;
    /**
     * Distinct first letters in natural String order; each one becomes one section header and one
     * entry in the letter index.
     */
    private TreeSet<String> firstLetters;
    /**
     * Flattened list of headers and contacts shown by mAdapter, filled in initData on the worker
     * thread.
     */
    private List<ContactBean> contactBeans;
    /**
     * Contacts sorted by title; this is the source that search filtering scans.
     */
    private List<ContactItem> contactItems;

    /**
     * 0 to view contacts, 1 to pick one and return it; read from the TYPE extra in initData.
     */
    private int type;
    /**
     * Set when a jump had to smooth-scroll toward a row below the screen; the scroll listener
     * clears it and repeats the jump once scrolling stops.
     */
    private boolean shouldScroll;

    /**
     * Adapter position of the last header the letter index asked for, reused by the scroll
     * listener to repeat the jump.
     */
    private int positionTemp;

    /**
     * @param activity
     * @param type     0:直接查看 1：选择成员
     */
    public static void startActivity(Activity activity, int type) {
        // Request code 1; in pick mode the result intent carries PHONE and NAME extras.
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // 键盘弹出时平移窗口，不调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setTitleBar(-1, R.string.box_contract, -1, R.drawable.icon_back, -1);

        showProgress("正在获取联系人!");
        initView();

        // Reading and sorting contacts runs off the main thread; the progress shown above is
        // dismissed only when the results are posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }).start();

        initSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    private void initData() {
        type = getIntent().getIntExtra("TYPE", 0);
        contactBeans = new ArrayList<>();
        List<ContactItem> temp = ContactInfoUtils.getContactList2(this);
        firstLetters = new TreeSet<>();

        // The TreeSet drops duplicate letters and keeps them sorted, e.g. items with letters B, A,
        // B give {A, B}.
        for (ContactItem item : temp) {
            firstLetters.add(item.firstLetter);
        }

        // The Collator for Locale.CHINA orders titles by that locale's collation rules rather than
        // by raw char values.
        final Comparator cmpPinyin = Collator.getInstance(java.util.Locale.CHINA);
        Comparator<ContactItem> cmp = new Comparator<ContactItem>() {
            public int compare(ContactItem t1, ContactItem t2) {
                return cmpPinyin.compare(t1.title, t2.title);
            }
        };
        Collections.sort(temp, cmp);
        contactItems = temp;
        // For each letter, add its header and then every contact with that letter in sorted-title
        // order, e.g. A-header, A1, A2, B-header, B1. This scans all contacts once per letter;
        // since every contact's letter is in the set, each contact appears exactly once.
        for (String str : firstLetters) {
            contactBeans.add(new ContactBean(true, str));
            for (ContactItem h : contactItems) {
                if (str.equals(h.firstLetter)) {
                    contactBeans.add(new ContactBean(h));
                }
            }
        }

        // Views and the adapter are updated through HandlerHelper.postToUiThread rather than from
        // this worker thread.
        HandlerHelper.postToUiThread(new Runnable() {
            @Override
            public void run() {
                // The one-element array tells toArray the element type; a set of two or more
                // letters gets a new array of its own size.
                String[] letter = {""};
                mLetterListView.setLetter(firstLetters.toArray(letter));
                mAdapter.setNewData(contactBeans);
                dismissProgress();
            }
        });
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        mSearchRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; it is refilled on every non-empty text change.
        final SearchContactAdapter adapter = new SearchContactAdapter(R.layout.item_search_contact, null);
        mSearchRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactItem item = (ContactItem) adapter.getData().get(position);
                String name = item.title;
                String phone = item.phone;
                // Same outcome as a tap in the grouped list: pick mode returns the contact and
                // closes, otherwise the detail screen opens.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("PHONE", phone);
                    intent.putExtra("NAME", name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ContactDetailActivity.startAction(ContactActivity.this, phone, name);
                }
            }
        });

        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text hides the grouped list and shows matches. Clearing the text
                // restores the grouped list and leaves the last matches in the hidden search list.
                if (charSequence.length() > 0) {
                    mSearchRecycler.setVisibility(View.VISIBLE);
                    mContactRL.setVisibility(View.GONE);
                    adapter.setNewData(getFilterList(charSequence.toString()));
                } else {
                    mSearchRecycler.setVisibility(View.GONE);
                    mContactRL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Case-sensitive substring match against title or phone that keeps the sorted order; e.g. "12"
     * matches any contact whose phone contains 12. No matches gives an empty search list.
     */
    private List<ContactItem> getFilterList(String str) {
        List<ContactItem> result = new ArrayList<>();
        for (ContactItem item : contactItems) {
            if (item.title.contains(str) || item.phone.contains(str)) {
                result.add(item);
            }
        }
        return result;
    }


    private void initView() {
        mContactRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SectionAdapter(R.layout.item_section_contact_content, R.layout.item_section_header, contactBeans);
        mContactRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes contactBeans directly because the adapter shows that list
                // with no extra rows; taps on header rows do nothing.
                ContactBean bean = contactBeans.get(position);
                if (!bean.isHeader) {
                    String phone = ((ContactItem) bean.t).phone;
                    String name = ((ContactItem) bean.t).title;
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("PHONE", phone);
                        intent.putExtra("NAME", name);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ContactDetailActivity.startAction(ContactActivity.this, phone, name);
                    }
                }
            }
        });
        mLetterListView.setListener(new LetterListView.OnTouchChangeListener() {
            @Override
            public void onTouchChanged(String letter) {

                // Finds the header row for the touched letter and brings it to the top, while the
                // large letter overlay echoes the letter until the finger lifts.
                positionTemp = mAdapter.getHeaderPosition(letter);
                mSmoothMoveToPosition(positionTemp);
                mTouchLetter.setText(letter);

                mTouchLetter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchUp() {

                mTouchLetter.setVisibility(View.GONE);
            }
        });
        mContactRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After a jump toward a row below the screen, that row is now visible, so the
                // repeated call takes the visible branch and scrolls it to the top.
                if (shouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    shouldScroll = false;
                    mSmoothMoveToPosition(positionTemp);
                }
            }
        });
    }

    /**
     * Brings a row to the top of the list. If the row is above the screen, it jumps. If it is
     * visible, it smooth-scrolls by the row's top offset; for example, with first visible 10 and
     * target 13, it scrolls by child 3's top. If it is below the screen, it smooth-scrolls until
     * the row is at the bottom edge, and the scroll listener finishes the move.
     */
    public void mSmoothMoveToPosition(int position) {
        // Adapter positions of the first and last attached child rows bound the range that is on
        // screen.
        int firstItem = mContactRecycler.getChildLayoutPosition(mContactRecycler.getChildAt(0));
        int lastItem = mContactRecycler.getChildLayoutPosition(mContactRecycler.getChildAt(mContactRecycler.getChildCount() - 1));
        if (position < firstItem) {
            mContactRecycler.scrollToPosition(position);
        } else if (position <= lastItem) {
            // Child index of the target among the attached views; its top edge is the distance
            // left to scroll.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mContactRecycler.getChildCount()) {
                int top = mContactRecycler.getChildAt(movePosition).getTop();
                mContactRecycler.smoothScrollBy(0, top);
            }
        } else {
            // This only brings the row onto the screen; the flag asks the scroll listener to
            // repeat the call when scrolling settles.
            mContactRecycler.smoothScrollToPosition(position);
            shouldScroll = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first clears a non-empty search, which through the text watcher brings back the
        // grouped list; only an empty search box lets back leave the screen.
        if (!StringUtils.isEmpty(mSearchET.getText().toString())) {
            mSearchET.setText("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Renders each ContactBean as either a letter header or a contact row with short avatar text,
     * name and phone.
     */
    class SectionAdapter extends BaseSectionQuickAdapter<ContactBean, BaseViewHolder> {

        List<ContactBean> data;

        public SectionAdapter(int layoutResId, int sectionHeadResId, List<ContactBean> data) {
            super(layoutResId, sectionHeadResId, data);
            this.data = data;
        }

        @Override
        protected void convertHead(BaseViewHolder helper, ContactBean item) {
            helper.setText(R.id.contact_header_letter, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactBean item) {
            String name = ((ContactItem) item.t).title;
            // Avatar text is the last two characters, e.g. a four-character title ABCD shows CD;
            // titles of two characters or fewer show in full.
            if (name.length() > 2) {
                helper.setText(R.id.contact_first_name, name.substring(name.length() - 2, name.length()));
            } else {
                helper.setText(R.id.contact_first_name, name);
            }
            helper.setText(R.id.contact_name, ((ContactItem) item.t).title);
            helper.setText(R.id.contact_phone, ((ContactItem) item.t).phone);
        }

        /**
         * Returns the index of the last header whose letter equals str, or 0 when none matches,
         * which scrolls the list to the top.
         */
        public int getHeaderPosition(String str) {
            int p = 0;
            // the list passed to the constructor may be replaced later through setNewData
            for (ContactBean bean : getData()) {
                if (bean.isHeader && bean.header.equals(str)) {
                    p = getData().indexOf(bean);
                }
            }
            return p;
        }
    }


    /**
     * Flat list of matching contacts that shows only name and phone.
     */
    class SearchContactAdapter extends BaseQuickAdapter<ContactItem, BaseViewHolder> {
        public SearchContactAdapter(int layoutResId, @Nullable List<ContactItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactItem item) {
            helper.setText(R.id.item_search_contact_name, item.title);
            helper.setText(R.id.item_search_contact_phone, item.phone);
        }
    }
}
