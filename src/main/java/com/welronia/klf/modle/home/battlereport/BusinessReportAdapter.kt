/*
 * Binds each battle-report entry to a list row. The row title is a sentence built from the entry's
 * tag name, agent, customer and building details, with the customer and building text coloured,
 * and the row also shows time, source and tag fields. getBuilding assembles the building
 * description used in several sentence forms and in the highlighting. styleText applies the colour
 * span to one substring of that title.
 */
package com.welronia.klf.modle.home.battlereport

import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welronia.base.utils.StringUtils
import com.welronia.klf.R
import com.welronia.klf.entry.BattleReportList

/**
 *  作战报表列表适配器
 */
class BusinessReportAdapter(layoutResId: Int, data: MutableList<BattleReportList.ValBean>?) : BaseQuickAdapter<BattleReportList.ValBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: BattleReportList.ValBean?) {
        item?.apply {
            var title = ""
            // A tag name that matches none of these cases leaves the title empty, so the row shows
            // a blank title with nothing highlighted.
            when (tagName) {
                "客源" -> {
                    title = "$agentAlias 新增了客源$customerName"
                }
                "房源" -> {
                    title = "$agentAlias 新增了房源${getBuilding(this)}"
                }
                "带看" -> {
                    title = "$agentAlias 带客户${customerName}看了二手房 ${getBuilding(this)}"
                }
                "约看" -> {
                    title = "$agentAlias 预约了${customerName}去看${getBuilding(this)}"
                }
                "实勘" -> {
                    title = "$agentAlias 实勘了${getBuilding(this)}"
                }
                "钥匙" -> {
                    title = "$agentAlias 登记钥匙${getBuilding(this)}"
                }
                "新房报备" -> {
                    title = "$agentAlias 报备客户${customerName}到$buildingName"
                }
                "二手房成交" -> {
                    title = "$agentAlias 与客户${customerName}成交了二手房 ${getBuilding(this)}"
                }
                "新房成交" -> {
                    title = "$agentAlias 与客户${customerName}在${getBuilding(this)}成交了新房 "
                }
            }

            val styleText = SpannableStringBuilder(title)
            // The contains check guards styleText: indexOf there would return -1 for a missing
            // substring, and setSpan rejects a negative start.
            if (!StringUtils.isEmpty(customerName) && title.contains(customerName!!)) {
                // 标出客户姓名
                styleText(customerName!!, title, styleText)
            }
            // For 新房报备 the sentence uses buildingName rather than getBuilding, so this highlight
            // applies there only when the composed building text also occurs in the title.
            if (!StringUtils.isEmpty(getBuilding(this)) && title.contains(getBuilding(this))) {
                // 标出楼盘或房源
                styleText(getBuilding(this), title, styleText)
            }
            helper?.setText(R.id.business_report_title_tv, styleText)
                    ?.setText(R.id.business_report_time_tv, "$dateTag $timeTag")
                    ?.setText(R.id.business_report_source_tv, "来自$regionName ${StringUtils.checkNull("·", shopName, "")}")
                    ?.setText(R.id.business_report_tag_tv, tagName)
        }
    }

    /**
     * Concatenates buildingName, a room layout made from bedroom, hall and toilet with 室, 厅 and 卫
     * units, and houseArea with ㎡. Each piece goes through StringUtils.checkNull together with its
     * separator or unit.
     */
    private fun getBuilding(item: BattleReportList.ValBean): String {
        item.apply {
            return "${StringUtils.checkNull(buildingName, "·")}${StringUtils.checkNull("${StringUtils.checkNull(bedroom, "室")}${StringUtils.checkNull(hall, "厅")}${StringUtils.checkNull(toilet, "卫")}", "·")}${StringUtils.checkNull(houseArea, "㎡")}"
        }
    }

    // 高亮标出标题中的指定文字
    private fun styleText(str: String, title: String, styleText: SpannableStringBuilder): SpannableStringBuilder {
        // Only the first occurrence is coloured. For example, title "ab 实勘了cd" with str "cd" gives
        // indexStart 6 and indexEnd 8.
        val indexStart = title.indexOf(str)
        val indexEnd = indexStart + str.length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge of the span uncoloured.
        styleText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_f9785a)), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return styleText
    }
}
