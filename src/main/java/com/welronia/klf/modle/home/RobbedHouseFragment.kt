/*
 * Shows nine placeholder RobbedBean items in a vertical RecyclerView, built entirely in
 * onViewCreated. The screen layout, item layout and setup steps are identical to those of the
 * guest fragment, and initComponent does nothing.
 */
package com.welronia.klf.modle.home

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.welronia.base.BaseFragment
import com.welronia.klf.R
import com.welronia.klf.entry.RobbedBean
import kotlin.properties.Delegates

class RobbedHouseFragment : BaseFragment() {
    var data: ArrayList<RobbedBean> = ArrayList()
    /**
     * Reading adapter before onViewCreated has assigned it throws, because Delegates.notNull holds
     * no value until the first assignment.
     */
    var adapter: RobbedAdapter by Delegates.notNull()
    override fun getLayoutId(): Int {
        return R.layout.fragment_robbed_house
    }

    override fun initComponent() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nine default beans are added to the existing list, so a repeated onViewCreated on
        // the same instance adds nine more.
        data.addAll(listOf(RobbedBean(), RobbedBean(), RobbedBean(),
                RobbedBean(), RobbedBean(), RobbedBean(),
                RobbedBean(), RobbedBean(), RobbedBean()))
        getView()!!.findViewById<RecyclerView>(R.id.robbed_house_recycler).layoutManager = LinearLayoutManager(context)
        // The adapter is built over the same data list that was just filled, so it starts with the
        // nine items.
        adapter = RobbedAdapter(R.layout.item_robbed_source2, data)
        getView()!!.findViewById<RecyclerView>(R.id.robbed_house_recycler).adapter = adapter
    }
}
