/*
 * Binds one month of points history: it sets the month label and fills the row's nested
 * IRecyclerView with that month's entries through IntegralItemAdapter.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.IntegralResponse

class IntegralAdapter : BaseQuickAdapter<IntegralResponse.IntegralInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_integral) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: IntegralResponse.IntegralInfo?) {
        //  月份
        if (item != null) {
            helper?.setText(R.id.mMonth, item.month)
        }
        // 切换为线性布局
        helper?.getView<IRecyclerView>(R.id.mRV)!!.layoutManager =
            LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }
        // A new vertical layout manager and a new child adapter are created on every bind, so a
        // recycled row shows the current month's entries and not a previous month's.
        helper?.getView<IRecyclerView>(R.id.mRV)?.iAdapter =
            IntegralItemAdapter().apply { this.setNewData(item!!.data) }

    }
}
