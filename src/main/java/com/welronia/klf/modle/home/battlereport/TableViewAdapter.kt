/*
 * Binds rows of a ranking table, writing one BattleReportCount value into each of ten text
 * columns, column2 to column11. Styling depends only on the row's adapter position. Rows get
 * alternating backgrounds, position 1 gets color_base text in every column, and positions 2 to 4
 * get a filled rank badge through CustomBgTextView's bgColorFlag and bgColor. View holders are
 * recycled, so every bind resets the shared colours and each position branch sets the rank
 * column's full state. Without this, styling from one position would carry over to another.
 */
package com.welronia.klf.modle.home.battlereport

import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welronia.klf.R
import com.welronia.klf.entry.BattleReportCount
import com.welronia.klf.widget.CustomBgTextView

class TableViewAdapter(layoutResId: Int, data: MutableList<BattleReportCount>?) : BaseQuickAdapter<BattleReportCount, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: BattleReportCount?) {
        // Stripes rows by adapterPosition: even positions get color_f7f8f9 and odd ones white, so
        // positions 2, 3 and 4 show grey, white and grey.
        helper?.setBackgroundColor(R.id.table_ll, if (helper.adapterPosition % 2 == 0) ContextCompat.getColor(mContext, R.color.color_f7f8f9) else ContextCompat.getColor(mContext, R.color.color_white))
        // The rank column is a CustomBgTextView, so it can draw a coloured background whenever
        // bgColorFlag is set.
        val rankTv = helper!!.getView<CustomBgTextView>(R.id.column2_tv)
        // Columns 3 to 11 are reset on every bind; without this, the color_base text set for
        // position 1 would stay on whichever row later reuses that holder.
        helper.setTextColor(R.id.column3_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column4_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column5_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column6_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column7_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column8_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column9_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column10_tv, ContextCompat.getColor(mContext, R.color.color_273447))
                .setTextColor(R.id.column11_tv, ContextCompat.getColor(mContext, R.color.color_273447))
        // Column 2 is not part of the reset above, so every branch below sets its bgColorFlag, and
        // every branch except position 1 also sets its text colour.
        when (helper.adapterPosition) {
            // Position 1 colours all ten columns, rank included, with color_base and shows no
            // badge.
            1 -> {
                helper.setTextColor(R.id.column2_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column3_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column4_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column5_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column6_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column7_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column8_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column9_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column10_tv, ContextCompat.getColor(mContext, R.color.color_base))
                        .setTextColor(R.id.column11_tv, ContextCompat.getColor(mContext, R.color.color_base))
                rankTv.bgColorFlag = false
            }

            // Positions 2, 3 and 4 each get a badge in their own colour with white rank text.
            2 -> {
                rankTv.bgColorFlag = true
                rankTv.bgColor = ContextCompat.getColor(mContext, R.color.color_ec6911)
                rankTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
            }
            3 -> {
                rankTv.bgColorFlag = true
                rankTv.bgColor = ContextCompat.getColor(mContext, R.color.color_rank2)
                rankTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
            }
            4 -> {
                rankTv.bgColorFlag = true
                rankTv.bgColor = ContextCompat.getColor(mContext, R.color.color_rank3)
                rankTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
            }
            else -> {
                rankTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_273447))
                rankTv.bgColorFlag = false
            }
        }
        // Texts are set only for a non-null item, each column showing one count through a string
        // template; for example, a rank of 5 is shown as "5".
        item?.apply {
            helper.setText(R.id.column2_tv, "$rank") //排名
                    .setText(R.id.column3_tv, "$add_housing")//新增房源
                    .setText(R.id.column4_tv, "$add_customer") //新增客源
                    .setText(R.id.column5_tv, "$invite") //邀约
                    .setText(R.id.column6_tv, "$visit") //带看
                    .setText(R.id.column7_tv, "$prospect") //实勘
                    .setText(R.id.column8_tv, "$add_key") //注钥
                    .setText(R.id.column9_tv, "$reported") //新房报备
                    .setText(R.id.column10_tv, "$new_house_deal") //新房成交
                    .setText(R.id.column11_tv, "$second_house_deal") //二手房成交
        }
    }
}
