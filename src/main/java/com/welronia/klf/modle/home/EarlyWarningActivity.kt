/*
 * Shows a title bar with a back icon above a tab strip and a pager of four early-warning lists.
 * Each page is an EarlyWarningFragment made with its own type key. The pager gets its adapter
 * first, and then the tab strip is bound to the pager.
 */
package com.welronia.klf.modle.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.welronia.base.BaseTitleBarActivity
import com.welronia.klf.R
import com.welronia.klf.adapter.MyPagerAdapter
import kotlinx.android.synthetic.main.activity_early_warning.*

class EarlyWarningActivity : BaseTitleBarActivity() {


    override//获取当前的布局文件
    fun getLayoutId(): Int {
        return R.layout.activity_early_warning
    }

    override//初始化控件以及数据
    fun initComponent(savedInstanceState: Bundle?) {
        setTitleBar(-1, R.string.string_early_warning, -1,
                R.drawable.icon_back, -1)
        setTitleBarBgColor(ContextCompat.getColor(context, R.color.color_fcfcfd))
        val titles = listOf("全部", "房源", "客源", "私盘")
        // Fragments pair with titles by index, so both lists must keep the same order and length;
        // the "all" fragment sits under the first title.
        val fragments: List<Fragment> = listOf(
                EarlyWarningFragment.newInstance("all"),
                EarlyWarningFragment.newInstance("house"),
                EarlyWarningFragment.newInstance("customer"),
                EarlyWarningFragment.newInstance("private"))
        val adapter = MyPagerAdapter(supportFragmentManager)
        adapter.setData(fragments, titles)
        early_warning_vp.adapter = adapter
        early_warning_tab.setViewPager(early_warning_vp)
    }
}
