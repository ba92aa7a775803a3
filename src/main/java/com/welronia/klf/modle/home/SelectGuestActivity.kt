/*
 * Shows a paged, searchable list of customers from getNewHouseCustomer, lets the user tick them,
 * and returns the ticked items to the caller as a parcelable list under CHECKED_GUEST_LIST. The
 * launching intent supplies two things: items that are already checked, whose ids go into
 * checkedList so the adapter re-ticks them as they are bound, and a flag that picks multi-select
 * (capped at 10) or single-select. Paging and search both work by updating fieldMap and calling
 * requestList. Page 1 replaces the shared data list and later pages append to it. The
 * selected-count label is refreshed after each tap, and submit also reads it before returning.
 */
package com.welronia.klf.modle.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.welronia.base.BaseTitleBarActivity
import com.welronia.base.http.api.ApiEngine
import com.welronia.base.http.callback.CallBackSubscriber
import com.welronia.base.toast.ToastUtil
import com.welronia.base.utils.ContactInfoUtils
import com.welronia.base.utils.DisplayUtils
import com.welronia.base.utils.DrawableHelper
import com.welronia.base.utils.StringUtils
import com.welronia.klf.R
import com.welronia.klf.entry.NewHouseBean
import com.welronia.klf.entry.NewHouseItem

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_select_guest.*

import java.util.concurrent.TimeUnit

class SelectGuestActivity : BaseTitleBarActivity() {
    lateinit var adapter: SelectGuestAdapter
    var data: MutableList<NewHouseItem> = mutableListOf()
    /**
     * Query parameters sent with every request. Load-more, the error rollback and search all
     * rewrite pageNo, and search also adds queryConditions.
     */
    var fieldMap: MutableMap<String, String> =
        mutableMapOf("pageSize" to "15",
            "pageNo" to "1")
    /**
     * The page last requested. requestList uses it to choose between replacing the list (page 1)
     * and appending to it.
     */
    var currentPage = 1
    private var checkedGuest: ArrayList<NewHouseItem>? = null
    // ids of guests that were already selected when the screen was opened
    private var checkedList = arrayListOf<Int>()
    /**
     * True allows several checked guests and false keeps at most one. It comes from the
     * SELECT_TYPE extra and defaults to true.
     */
    var checkMore = true
    override fun getLayoutId() = R.layout.activity_select_guest

    override fun initComponent(savedInstanceState: Bundle?) {

        setTitleBar(-1, R.string.house_select_guest, -1, R.drawable.icon_back, -1)
        DrawableHelper.setCornerDarwable(ll_search,resources.getColor(R.color.color_eaeaea), DisplayUtils.dp2px(this, 30f))
        // Both extras are read with !!, so the activity must be started with an extras bundle.
        checkMore = intent.extras!!.getBoolean(SELECT_TYPE,true)
        checkedGuest = intent.extras!!.getParcelableArrayList(CHECKED_GUEST_LIST)

        checkedGuest?.forEach {
            checkedList.add(it.id)
        }

        // Before any page loads, the label shows how many ids came in from the caller.
        select_guest_num_tv.text = getString(R.string.string_selected_guest, checkedList.size)
        select_guest_submit_tv.setOnClickListener {
            submitFun()
        }
        select_guest_recycler.layoutManager = LinearLayoutManager(this)
        adapter = SelectGuestAdapter(R.layout.item_select_guest, data)
        adapter.bindToRecyclerView(select_guest_recycler)
        adapter.setEmptyView(R.layout.item_house_source_empty)
        // The page is advanced before requesting. On failure, requestList steps it back so a retry
        // asks for the same page.
        adapter.setOnLoadMoreListener({
            this.currentPage++
            fieldMap.put("pageNo", "$currentPage")
            requestList()
        }, select_guest_recycler)
        adapter.setOnItemClickListener { adapter, view, position ->
            checkedList.clear()
            if (checkMore) {
                var checkSum = data.count { it.checked }
                // Example: with 10 items checked, tapping an unchecked one only shows the limit
                // toast, while tapping a checked one still unchecks it.
                if (checkSum == 10 && !data[position].checked) {
                    ToastUtil.showInfo(this, "最多选择10位客户")
                } else {
                    data[position].checked = !data[position].checked
                    var num = data.count { it.checked }
                    select_guest_num_tv.text = getString(R.string.string_selected_guest, num)
                }
            } else {
                if(data[position].checked){
                    data[position].checked = false
                    select_guest_num_tv.text = getString(R.string.string_selected_guest, data.count { it.checked })
                }else {
                    // In single-select mode, every loaded item is unticked first, so the tapped
                    // one ends up the only checked item.
                    clearChecked()
                    data[position].checked = true
                    var num = data.count { it.checked }
                    select_guest_num_tv.text = getString(R.string.string_selected_guest, num)
                }

            }

            // A full refresh is needed so every row's CheckBox is rebound from the item flags,
            // including rows cleared by clearChecked.
            adapter.notifyDataSetChanged()
        }
        // skip(1) drops the current text that is emitted on subscription. debounce then waits
        // until typing has paused for one second before a query runs, and the result is moved back
        // to the main thread for the UI work.
        RxTextView.textChanges(et_search)
            .skip(1)
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CharSequence) {
                    // A new query reloads page 1 and replaces the list, so the shown count
                    // restarts at the number of ids still kept from launch.
                    select_guest_num_tv.text = getString(R.string.string_selected_guest, checkedList.size)
                    currentPage = 1
                    fieldMap.put("pageNo", currentPage.toString())
                    fieldMap.put("pageSize","15")
                    fieldMap.put("queryConditions", t.toString())
                    requestList()

                }

                override fun onError(e: Throwable) {
                }
            })
        requestList()
    }

    private fun clearChecked() {
        data.forEach {
            it.checked = false
        }
    }

    private fun submitFun() {
        // The count label doubles as the selection state. Only the text for zero selected blocks
        // submission, so this depends on string_selected_guest producing exactly that text.
        if (select_guest_num_tv.text.toString().equals("已选0位客户")) {
            ToastUtil.showInfo(context, "请至少选择一位客户")
        } else {
            val intent = Intent()
            val bundle = Bundle()
            // Only checked items among the loaded data are returned. Launch ids whose items were
            // never loaded are not included.
            val array = arrayListOf<NewHouseItem>().apply { addAll(data.filter { it.checked }) }
            bundle.putParcelableArrayList(CHECKED_GUEST_LIST, array)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    inner class SelectGuestAdapter(layoutResId: Int, data: MutableList<NewHouseItem>?) :
        BaseQuickAdapter<NewHouseItem, BaseViewHolder>(layoutResId, data) {

        init {
            // Tapping a row's message or phone icon passes that item's mobile to ContactInfoUtils;
            // the other clicks fall through the when.
            setOnItemChildClickListener { adapter, view, position ->
                val phone = mData[position].mobile
                when (view.id) {
                    R.id.select_guest_msg_img -> ContactInfoUtils.showSms(mContext, phone,"")
                    R.id.select_guest_phone_img -> ContactInfoUtils.showDial(mContext, phone)
                }
            }
        }

        override fun convert(helper: BaseViewHolder?, item: NewHouseItem?) {
            helper?.addOnClickListener(R.id.select_guest_phone_img)
            helper?.addOnClickListener(R.id.select_guest_msg_img)
            helper?.setText(R.id.select_guest_name_tv, item?.name)
            helper?.setText(R.id.tv_guest_phone, StringUtils.formatMobileNumber(item?.mobile))
            var content = "意向楼盘: "
            val intents = item?.intentBuildings
            if(intents==null){
                content = "意向楼盘: 暂无"
            }else{
                for (building in intents) {
                    content += building + ","
                }
                // Removes the trailing comma, e.g. buildings A and B become "意向楼盘: A,B". An empty,
                // non-null list loses the trailing space instead.
                content = content.dropLast(1)
            }
            helper?.setText(R.id.select_guest_place_tv, content)
            val box = helper?.getView<CheckBox>(R.id.select_guest_radio_btn)
            if (item != null) {
               // Launch ids re-tick their items as each row is bound, until the first tap clears
               // checkedList.
               if(checkedList.contains(item.id)){
                   item.checked = true
               }
                box?.isChecked = item.checked
            }

        }
    }

    private fun requestList(){
        ApiEngine.instance().getNewHouseCustomer(fieldMap).subscribe(object : CallBackSubscriber<NewHouseBean>(){
            override fun onSuccess(t: NewHouseBean?) {
                // An empty or missing page ends load-more. On page 1 it also empties the adapter.
                if (t?.dataList==null || t.dataList.size==0) {
                    adapter.loadMoreEnd()
                    if(currentPage==1){
                        adapter.setNewData(null)
                    }
                } else{
                    if(currentPage==1){
                        // Page 1 replaces the activity's list reference and hands that same list
                        // to the adapter, so later appends and checked flags are shared by both.
                        data =t.dataList
                        adapter.setNewData(data)
                    }else{
                        data.addAll(t.dataList)
                        adapter.notifyDataSetChanged()
                        adapter.loadMoreComplete()
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Only load-more failures are rolled back. A failed page-1 request leaves the list
                // as it was.
                if (currentPage > 1) {
                    currentPage--
                    fieldMap.put("pageNo", "$currentPage")
                    adapter.loadMoreFail()
                }
            }
        })
    }

    /**
     * Extra keys shared with callers: CHECKED_GUEST_LIST carries the checked items both into and
     * out of this screen, and SELECT_TYPE carries the selection mode.
     */
    companion object Factory {
        val CHECKED_GUEST_LIST ="CHECKED_GUEST_LIST"
        val SELECT_TYPE = "select_type"
    }
}
