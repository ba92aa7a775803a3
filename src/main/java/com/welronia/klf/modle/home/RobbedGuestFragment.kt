/*
 * Shows a vertical list of nine placeholder RobbedBean items in a RecyclerView, using the same
 * screen layout and item layout as the house fragment. All setup happens in onViewCreated, and
 * initComponent is left empty.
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

class RobbedGuestFragment : BaseFragment() {
    var data: ArrayList<RobbedBean> = ArrayList()
    /**
     * Delegates.notNull throws if adapter is read before onViewCreated assigns it.
     */
    var adapter: RobbedAdapter by Delegates.notNull()
    override fun getLayoutId(): Int {
        return R.layout.fragment_robbed_house
    }

    override fun initComponent() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are appended to data rather than replacing it, so if the view is created again for
        // the same fragment instance the list grows by nine each time.
        data.addAll(listOf(RobbedBean(), RobbedBean(), RobbedBean(),
                RobbedBean(), RobbedBean(), RobbedBean(),
                RobbedBean(), RobbedBean(), RobbedBean()))
        // getView() is non-null here because onViewCreated runs after the view exists. The
        // RecyclerView is looked up once for the layout manager and again for the adapter.
        getView()!!.findViewById<RecyclerView>(R.id.robbed_house_recycler).layoutManager = LinearLayoutManager(context)
        adapter = RobbedAdapter(R.layout.item_robbed_source2, data)
        getView()!!.findViewById<RecyclerView>(R.id.robbed_house_recycler).adapter = adapter
    }
}
