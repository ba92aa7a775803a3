/*
 * Shows a battle-report screen with a count table on top and a report list below. The count table
 * is split into a left-column list and a main table, and both read the same mCountData list. The
 * report list shows the first page of report entries. initComponent shows the progress indicator,
 * then initTable starts the count request with an empty time tag and initRecycler starts the list
 * request. Choosing an entry in the time filter popup changes the label and reloads the counts
 * with that entry's key.
 */
package com.welronia.klf.modle.home.battlereport

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.welronia.base.BaseTitleBarActivity
import com.welronia.base.http.api.ApiEngine
import com.welronia.base.http.callback.CallBackSubscriber
import com.welronia.base.toast.ToastUtil
import com.welronia.base.utils.PopupWindowUtil
import com.welronia.klf.R
import com.welronia.klf.entry.BattleReportCount
import com.welronia.klf.entry.BattleReportList
import com.welronia.klf.entry.FilterBean
import kotlinx.android.synthetic.main.activity_battle_report.*

class BattleReportActivity : BaseTitleBarActivity() {

    // Replaced by the response's list rather than filled in place, and handed to the adapter
    // through setNewData.
    private var mData: MutableList<BattleReportList.ValBean> = ArrayList()
    // Shared by countAdapter and leftTableAdapter, so it is cleared and refilled in place and both
    // adapters are notified after each change.
    private var mCountData: MutableList<BattleReportCount> = ArrayList()
    private lateinit var adapter: BusinessReportAdapter
    private lateinit var countAdapter: TableViewAdapter
    private lateinit var leftTableAdapter: TableViewLeftAdapter

    override fun getLayoutId(): Int = R.layout.activity_battle_report

    override fun initComponent(savedInstanceState: Bundle?) {
        setTitleBar(-1, R.string.home_icon_win, -1, R.drawable.icon_back, -1)
        text_report_more.setOnClickListener {
            startActivity(Intent(this, BusinessReportActivity::class.java))
        }
        // Both requests started below call dismissProgress in their success and error callbacks.
        showProgress()
        initTable()
        initRecycler()
        initFilter()
    }

    private fun initFilter() {
        val times = mutableListOf(FilterBean("TODAY", "今日"),
            FilterBean("NEARLY_THREE_DAYS", "最近3日"),
            FilterBean("NEARLY_SEVEN_DAYS", "最近7日"),
            FilterBean("NEARLY_ONE_MONTH", "最近30日"),
            FilterBean("NEARLY_THREE_MONTH", "最近3个月"))

        // tv is the clicked view, cast to TextView to show the chosen label; the key, for example
        // "NEARLY_SEVEN_DAYS", becomes the time tag of the count request.
        time_filter_tv.setOnClickListener {tv->
            PopupWindowUtil.showPopupBelowBtn(context, tv, times) { key, value ->
                (tv as TextView).text = value
                requestCountList(key)
            }
        }
    }

    private fun initTable() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        table_recycler.layoutManager = layoutManager
        table_recycler.setHasFixedSize(true)
        //禁止嵌套滑动
        table_recycler.isNestedScrollingEnabled = false

        countAdapter = TableViewAdapter(R.layout.item_table_view, mCountData)
        countAdapter.bindToRecyclerView(table_recycler)
        countAdapter.addHeaderView(layoutInflater.inflate(R.layout.item_table_view_head, null))


        val leftLayoutManager = LinearLayoutManager(context)
        leftLayoutManager.isSmoothScrollbarEnabled = true
        leftLayoutManager.isAutoMeasureEnabled = true
        rv_left.layoutManager = leftLayoutManager
        rv_left.setHasFixedSize(true)
        leftTableAdapter = TableViewLeftAdapter(R.layout.item_table_left_view, mCountData)
        leftTableAdapter.bindToRecyclerView(rv_left)
        leftTableAdapter.addHeaderView(layoutInflater.inflate(R.layout.item_table_view_left_head, null))

        // Both adapters must be bound before this call, because its success callback notifies both
        // of them; the first load passes an empty tag instead of a filter key.
        requestCountList("")
    }

    // A successful response replaces all rows, and a null or empty one leaves only the header
    // rows. On error the old rows stay and the error message is shown as a toast.
    fun requestCountList(timeTag: String) {
        showProgress()
        ApiEngine.instance().getBattleReportCount(timeTag).subscribe(object : CallBackSubscriber<List<BattleReportCount>>() {
            override fun onSuccess(value: List<BattleReportCount>?) {
                dismissProgress()
                mCountData.clear()
                if (value != null && !value.isEmpty()) {
                    mCountData.addAll(value)
                }
                countAdapter.notifyDataSetChanged()
                leftTableAdapter.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                dismissProgress()
                ToastUtil.showInfo(context, e.message)
            }
        })
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        report_rl.layoutManager = layoutManager
        report_rl.setHasFixedSize(true)
        report_rl.isNestedScrollingEnabled = false

        adapter = BusinessReportAdapter(R.layout.item_business_report, mData)
        adapter.bindToRecyclerView(report_rl)
        // Shown while the adapter has no items, including when the first list request fails or
        // returns nothing.
        adapter.setEmptyView(R.layout.item_house_source_empty)
        requestBattleReportList()
    }

    private fun requestBattleReportList() {
        val map = mutableMapOf<String, String>()
        // Only the first page of ten entries is ever requested; nothing here loads further pages.
        map["currentPage"] = "1"
        map["pageSize"] = "10"
        ApiEngine.instance().getBattleReportList(map)
            .subscribe(object : CallBackSubscriber<BattleReportList>() {
                override fun onSuccess(value: BattleReportList?) {
                    dismissProgress()
                    // A null or empty response keeps whatever the adapter already shows.
                    if (value != null && !value.`val`.isEmpty()) {
                        mData = value.`val`
                        adapter.setNewData(mData)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissProgress()
                    ToastUtil.showInfo(context, e.message)
                }
            })
    }
}
