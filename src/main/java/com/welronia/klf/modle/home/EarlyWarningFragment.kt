/*
 * Shows one type of early-warning list, taken from the fragment arguments, and loads it page by
 * page through ApiEngine, ten items per page. initView builds the RecyclerView and adapter and
 * makes the first request. Reaching the end of the list raises currentPage and requests again.
 * request replaces data on page one and appends to it on later pages. Tapping an item's child view
 * marks that item read and, when the adapter removal succeeds, reloads from page one. The
 * callbacks share data, currentPage and adapter, so initView must run before any request is made.
 */
package com.welronia.klf.modle.home

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welronia.base.BaseFragment
import com.welronia.base.http.api.ApiEngine
import com.welronia.base.http.callback.CallBackSubscriber
import com.welronia.base.toast.ToastUtil
import com.welronia.base.utils.LogUtil
import com.welronia.klf.R
import com.welronia.klf.adapter.EarlyWarningAdapter
import com.welronia.klf.entry.EarlyWarningBean
import com.welronia.klf.entry.EarlyWarningData
import com.welronia.klf.entry.NullEntity
import kotlin.properties.Delegates

/**
 * 预警管理
 *
 */
class EarlyWarningFragment : BaseFragment() {

    /**
     * This default applies only when the fragment has no arguments; newInstance always stores a
     * TYPE.
     */
    var type: String = "house"
    /**
     * Assigned in initView; reading it before then throws.
     */
    var adapter: EarlyWarningAdapter by Delegates.notNull()
    var data: ArrayList<EarlyWarningBean> = arrayListOf()
    var currentPage = 1
    var pageSize = 10

    override//返回当前的布局资源ID
    fun getLayoutId(): Int {
        return R.layout.fragment_earyly_warning
    }

    override//初始化组件相关数据
    fun initComponent() {
        if (arguments != null) {
            // Reads the key written by newInstance, for example "customer" for the third tab.
            type = arguments!!.getString("TYPE")
        }
    }

    override//获取view引用，初始化部分控件
    fun initView(rootView: View?) {
        val rv = rootView!!.findViewById<RecyclerView>(R.id.early_warning_recycler)
        rv.layoutManager = LinearLayoutManager(activity as Context)
        adapter = EarlyWarningAdapter(R.layout.item_early_warning, data)
        adapter.bindToRecyclerView(rv)
        adapter.setEmptyView(R.layout.item_house_source_empty)
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is raised before the call; onError lowers it again if that page fails.
                currentPage++
                request()
            }

        }, rv)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Clicks are ignored while a page is loading, so position is not read from a list
                // that is being changed.
                if (!adapter.isLoading) {
                    val bean = data[position]
                    ApiEngine.instance().markRead("" + bean.id, bean.type)
                            .subscribe(object : CallBackSubscriber<NullEntity>() {
                                override fun onSuccess(value: NullEntity?) {
                                    if (adapter.removeData(position)) {
                                        // After a removal the list reloads from page one, which
                                        // replaces data instead of appending to it.
                                        currentPage = 1
                                        showProgress()
                                        request()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    LogUtil.e(e.message)
                                }

                            })
                }
            }
        })
        showProgress()
        request()
    }

    /**
     * 请求预警列表
     */
    fun request() {
        ApiEngine.instance().getEarlyWarningList(type, currentPage, pageSize)
                .subscribe(object : CallBackSubscriber<EarlyWarningData>() {
                    override fun onSuccess(value: EarlyWarningData?) {
                        dismissProgress()
                        if (value?.`val` != null && value.`val`.isNotEmpty()) {
                            if (currentPage == 1) {
                                // The field is replaced by the server's list and given to the
                                // adapter, so later appends and clicks use the same list the
                                // adapter shows.
                                data = value.`val` as ArrayList<EarlyWarningBean>
                                adapter.setNewData(data)
                            } else {
                                data.addAll(value.`val`)
                            }
                            adapter.notifyDataSetChanged()
                            adapter.loadMoreComplete()
                        } else {
                            // A null or empty page ends loading more, on any page number, and
                            // leaves data unchanged.
                            adapter.loadMoreEnd()
                        }
                        adapter.setEnableLoadMore(true)
                    }

                    override fun onError(e: Throwable) {
                        dismissProgress()
                        // Only load-more pages are rolled back: if page 3 fails, currentPage goes
                        // back to 2, and the next load-more asks for page 3 again.
                        if (currentPage > 1) {
                            currentPage--
                            adapter.loadMoreFail()
                        }
                        ToastUtil.showInfo(activity, e.message)
                    }
                })
    }

    companion object {
        fun newInstance(type: String): EarlyWarningFragment {
            val args = Bundle()
            args.putString("TYPE", type)
            val fragment = EarlyWarningFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
