/*
 * Shows a paged list of battle-report entries fetched through ApiEngine, with pull-to-refresh,
 * load-more and a filter pop-up built from a separate filter request. Every list request goes
 * through requestList, which sends fieldMap. Refresh, load-more and filter confirmation each
 * adjust currentPage and fieldMap before calling it. The response handler then uses currentPage to
 * decide whether to replace mData or append to it. The filter pop-up exists only after the filter
 * request succeeds, so the title-bar button checks that it is initialized before showing it.
 */
package com.welronia.klf.modle.home.battlereport

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.welronia.base.BaseTitleBarActivity
import com.welronia.base.http.api.ApiEngine
import com.welronia.base.http.callback.CallBackSubscriber
import com.welronia.base.toast.ToastUtil
import com.welronia.base.utils.LogUtil
import com.welronia.klf.R
import com.welronia.klf.entry.BattleReportFilterBean
import com.welronia.klf.entry.BattleReportList
import com.welronia.klf.entry.FilterBean
import com.welronia.klf.widget.FilterMorePopWindow
import kotlinx.android.synthetic.main.activity_business_report.*
import org.json.JSONArray

/**
 *  作战报表
 */
class BusinessReportActivity : BaseTitleBarActivity() {
    /**
     * Backed by mData and created in initComponent before any request is sent, so response
     * callbacks can use it.
     */
    private lateinit var adapter: BusinessReportAdapter

    private lateinit var filterPw: FilterMorePopWindow

    /**
     * Rows shown by the adapter. A page-1 response replaces this reference and later pages are
     * appended to it, so the adapter is handed the list through setNewData whenever the reference
     * changes.
     */
    private var mData: MutableList<BattleReportList.ValBean> = mutableListOf()

    // 筛选的数据集合
    private var filterData: MutableList<MutableList<FilterBean>> = mutableListOf()

    /**
     * Query parameters for getBattleReportList: currentPage and pageSize, plus tagTypeJson and
     * timeTag once a filter has been confirmed.
     */
    private var fieldMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Page index starting at 1. For example, after two successful load-more calls it is 3, and a
     * failed load-more steps it back by one.
     */
    private var currentPage = 1
    private var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.activity_business_report
    }

    override fun initComponent(savedInstanceState: Bundle?) {
        setTitleBar(-1, R.string.home_business_report, -1, R.drawable.icon_back, R.mipmap.icon_filter)
        // 初始化筛选数据，并创建PopWindow
        requestFilterBean()
        // 请求列表数据
        fieldMap["currentPage"] = "$currentPage"
        fieldMap["pageSize"] = "$pageSize"

        adapter = BusinessReportAdapter(R.layout.item_business_report, mData)
        val layoutmanager = LinearLayoutManager(context)
        layoutmanager.isSmoothScrollbarEnabled = true
        layoutmanager.isAutoMeasureEnabled = true
        business_report_recycler.layoutManager = layoutmanager
        business_report_recycler.setHasFixedSize(true)
        business_report_recycler.isNestedScrollingEnabled = false

        adapter.bindToRecyclerView(business_report_recycler)
        adapter.setEmptyView(R.layout.item_house_source_empty)
        // Load-more advances the page before requesting. If that request fails, onError undoes the
        // increment, so the next attempt asks for the same page again.
        adapter.setOnLoadMoreListener({
            currentPage++
            fieldMap["currentPage"] = "$currentPage"
            requestList()
        }, business_report_recycler)

        // Refresh resets to page 1 but keeps any filter keys already in fieldMap, so the refreshed
        // list stays filtered.
        refresh_layout.setOnRefreshListener {
            currentPage = 1
            fieldMap["currentPage"] = "$currentPage"
            requestList()
        }

        // 切换筛选状态
        common_title_bar_right.setOnClickListener {
            // filterPw is assigned only after requestFilterBean succeeds with a non-null value;
            // until then, tapping the filter icon does nothing.
            if (::filterPw.isInitialized) filterPw.showMoreFilterPw(it, 0, 0)
        }
        showProgress()
        requestList()
    }

    @SuppressLint("CheckResult")
    private fun requestFilterBean() {
        showProgress()
        ApiEngine.instance().getBattleReportFilter().subscribe(object : CallBackSubscriber<BattleReportFilterBean>() {
            override fun onSuccess(value: BattleReportFilterBean?) {
                if (value != null) {
                    // Filter groups are added as tag types first and time tags second; this order
                    // must match the title and titleTag arrays in initFilterPw.
                    filterData.add(value.tagTypeList)
                    filterData.add(value.timeTagList)
                    initFilterPw()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun requestList() {
        ApiEngine.instance().getBattleReportList(fieldMap).subscribe(object : CallBackSubscriber<BattleReportList>() {
            override fun onSuccess(value: BattleReportList?) {
                dismissProgress()
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh()
                }
                // On page 1 the whole list is replaced, and a null or empty response clears it so
                // the empty view shows. On later pages an empty response ends load-more instead.
                if (currentPage == 1) {
                    if (value != null && value.`val`.isNotEmpty()) {
                        mData = value.`val`
                        adapter.setNewData(mData)
                    } else {
                        mData.clear()
                        adapter.setNewData(mData)
                    }
                } else {
                    if (value != null && value.`val`.isNotEmpty()) {
                        mData.addAll(value.`val`)
                        adapter.notifyDataSetChanged()
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                }

                // Load-more is re-enabled after every successful response, whichever branch ran
                // above.
                adapter.setEnableLoadMore(true)
            }

            override fun onError(e: Throwable) {
                dismissProgress()
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh()
                }
                ToastUtil.showInfo(context, e.message)
                // Only a failed load-more rolls the page back and marks the load as failed; a
                // page-1 failure leaves the current list in place.
                if (currentPage > 1) {
                    currentPage--
                    adapter.loadMoreFail()
                }
            }
        })
    }

    private fun initFilterPw() {
        // Entry i of these arrays labels filterData[i], and the titleTag entries are the keys the
        // pop-up reports back in value.
        val title = arrayOf("类型&", "时间")
        val titleTag = arrayOf("tagTypeJson", "timeTag")
        filterPw = FilterMorePopWindow(context, filterData, title, titleTag, 6, object : FilterMorePopWindow.MoreFilterValue {
            override fun moreFilterValue(tag: String?, value: MutableMap<String, String>?, mode: Int) {
                LogUtil.e(value)
                filterPw.dismiss()
                if (value != null) {
                    // The constructor is given 6 as well; when the callback reports that mode, it
                    // returns without touching fieldMap or reloading.
                    if (mode == 6) return // 返回
                    if (value.isEmpty()) {
                        fieldMap.clear()
                    } else {
                        // The previous filter is dropped before the new choices are copied in, so
                        // deselected options do not linger in the query.
                        fieldMap.clear()
                        if (value.containsKey("tagTypeJson")) {
                            // The comma-separated selection is turned into a JSON array string;
                            // for example, "a,b" is sent as ["a","b"].
                            val type = value["tagTypeJson"].toString().split(",")
                            val json = JSONArray(type)
                            fieldMap["tagTypeJson"] = json.toString()
                        }
                        if (value.containsKey("timeTag")) {
                            fieldMap["timeTag"] = value["timeTag"].toString()
                        }
                    }

                    // Any filter change restarts at page 1 and re-adds the paging keys that
                    // clear() removed.
                    currentPage = 1
                    fieldMap["currentPage"] = "$currentPage"
                    fieldMap["pageSize"] = "$pageSize"
                    showProgress()
                    requestList()
                }
            }
        })
    }
}
