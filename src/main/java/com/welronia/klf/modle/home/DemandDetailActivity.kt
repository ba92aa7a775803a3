/*
 * Fills a demand detail screen with fixed sample values. Each TextView in the layout gets a string
 * resource formatted with a hard-coded literal, and the back button in the title bar closes the
 * screen. initComponent needs the layout from getLayoutId to be set as the content view first.
 * Otherwise findViewById finds nothing and the text assignments throw.
 */
package com.welronia.klf.modle.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welronia.base.BaseTitleBarActivity
import com.welronia.klf.R

class DemandDetailActivity : BaseTitleBarActivity() {
    override fun initComponent(savedInstanceState: Bundle?) {
        setTitleBar(-1, R.string.string_demand_detail, -1, R.drawable.icon_back, -1)
        // Each string resource takes its value as a format argument, so the resource text decides
        // where the literal appears and what wording surrounds it.
        findViewById<TextView>(R.id.demand_purpose).text = resources.getString(R.string.string_demand_purpose, "改善")
        findViewById<TextView>(R.id.demand_use).text = resources.getString(R.string.string_demand_use, "普通住宅")
        findViewById<TextView>(R.id.demand_payment).text = resources.getString(R.string.string_demand_payment, "60-70万")
        findViewById<TextView>(R.id.demand_monthly).text = resources.getString(R.string.string_demand_monthly, "1000-5000元")
        findViewById<TextView>(R.id.base_price).text = resources.getString(R.string.string_base_price, "100-200万")
        findViewById<TextView>(R.id.base_terms).text = resources.getString(R.string.string_base_terms, "商贷")
        // The area resource takes two format arguments, filled in order with the two literals,
        // unlike the single-argument resources around it.
        findViewById<TextView>(R.id.base_area).text = resources.getString(R.string.string_base_area, "100", "200")
        findViewById<TextView>(R.id.base_room).text = resources.getString(R.string.string_base_room, "3-4居")
        // The view id basr_location is used as declared in the layout; the string resource paired
        // with it is string_base_location.
        findViewById<TextView>(R.id.basr_location).text = resources.getString(R.string.string_base_location, "郫都 橡树湾")
        findViewById<TextView>(R.id.other_decorate).text = resources.getString(R.string.string_other_decorate, "装修")
        findViewById<TextView>(R.id.other_toward).text = resources.getString(R.string.string_other_toward, "朝向")
        findViewById<TextView>(R.id.other_floor_age).text = resources.getString(R.string.string_other_floor_age, "楼龄")
        findViewById<TextView>(R.id.other_floor).text = resources.getString(R.string.string_other_floor, "楼层")
    }

    override fun getLayoutId(): Int = R.layout.activity_demand_detail

    /**
     * Only the title bar's left view finishes the activity. A null view gives a null id, which
     * matches no branch, so it and any other click do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_title_bar_left -> finish()
        }
    }
}
