/*
 * Binds early-warning items into list rows with a tag styled by type; the init block opens a web
 * page chosen by the row's type, and removeData reports when the list empties.
 */
package com.welronia.klf.adapter

import android.support.v4.content.ContextCompat
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welronia.klf.R
import com.welronia.klf.entry.EarlyWarningBean
import com.welronia.klf.modle.common.CommonWebViewActivity
import com.welronia.klf.widget.CustomTextView

class EarlyWarningAdapter(resId: Int, data: MutableList<EarlyWarningBean>?) : BaseQuickAdapter<EarlyWarningBean, BaseViewHolder>(resId, data) {

  override fun convert(helper: BaseViewHolder?, item: EarlyWarningBean?) {
    // item, agent_name and content must be non-null or binding throws. Only the last two
    // characters of agent_name are shown. A content of "A B C" splits into title "A" and warning
    // "B", and a missing second word gives an empty warning.
    helper!!.setText(R.id.item_source, item?.profile)
            .setText(R.id.item_name, item!!.agent_name!!.takeLast(2))
            .setText(R.id.item_title, item.content!!.split(' ')[0])
            .setText(R.id.item_warning, item.content!!.split(' ').getOrElse(1) { "" })
            .addOnClickListener(R.id.item_i_know_tv)

    var tagText = helper.getView<CustomTextView>(R.id.item_tag)
    // A type outside these three cases leaves the tag's text and colors as they were for the item
    // the recycled row showed before.
    when (item.type) {
      "customer" -> {
        tagText.setText(mContext.getString(R.string.tab_custom_str))
        setText(tagText, ContextCompat.getColor(mContext, R.color.color_f4faff), ContextCompat.getColor(mContext, R.color.color_4a98ed))
      }
      "house" -> {
        tagText.setText(mContext.getString(R.string.tab_house_str))
        setText(tagText, ContextCompat.getColor(mContext, R.color.color_eefffb), ContextCompat.getColor(mContext, R.color.color_2dcab7))
      }
      "private" -> {
        tagText.setText(mContext.getString(R.string.warning_private))
        setText(tagText, ContextCompat.getColor(mContext, R.color.color_fff8f7), ContextCompat.getColor(mContext, R.color.color_f9785a))
      }
    }

  }


  init {
    this.setOnItemClickListener { _, _: View, position: Int ->
      val bean = mData[position]
      when (bean.type) {
        "customer" -> {
          CommonWebViewActivity.startActivity(mContext, "customers/detail/${bean.customer_id}")
        }
        "private", "house" -> {
          CommonWebViewActivity.startActivity(mContext, "houseResourceIndex/${bean.house_id}")
        }
      }
    }
  }

  fun setText(view: CustomTextView, bgColor: Int, textColor: Int) {
    view.setBgColor(bgColor)
    view.setTextColor(textColor)
  }


  /**
   * Returns true once the last row is gone; a position outside the list throws from removeAt.
   */
  fun removeData(position: Int): Boolean {
    mData.removeAt(position)
    notifyItemRemoved(position)
    return mData.size == 0
  }
}
