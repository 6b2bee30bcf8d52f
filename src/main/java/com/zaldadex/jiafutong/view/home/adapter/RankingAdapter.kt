/*
 * Binds ranking rows of two kinds chosen by item type. Type 1 uses the ranking_2 layout with an
 * image, amount and number. Type 2 uses the ranking_3 layout with rank, amount and number, and
 * highlights the current user's row.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.ranking.RankingMultiItemEntity

class RankingAdapter(data: List<RankingMultiItemEntity>?):

        BaseMultiItemQuickAdapter<RankingMultiItemEntity, BaseViewHolder>(data){

    init {
        // The item type of each RankingMultiItemEntity picks this layout and, through
        // itemViewType, the branch taken in convert.
        addItemType(1, R.layout.home_item_layout_ranking_2)
        addItemType(2, R.layout.home_item_layout_ranking_3)

    }

    override fun convert(helper: BaseViewHolder?, item: RankingMultiItemEntity?) {

        if (helper == null) return
        when(helper.itemViewType) {
            // A null item or imgId falls back to resource id 0.
            1-> { helper.setImageResource(R.id.mIV, item?.imgId ?: 0)
                helper.setText(R.id.mTV1,"¥"+item?.amount)
                helper.setText(R.id.mTV2,item?.number)
            }
            2-> {
                helper.setText(R.id.mTV0,item?.rankIng.toString())
                helper.setText(R.id.mTV1,"¥"+item?.amount)
                helper.setText(R.id.mTV2,item?.number)

                val mNameTV =  helper.getView<TextView>(R.id.mNameTV)
                // When oneself is "1", the row gets ranking_bg_color and shows the name; otherwise
                // the background is set to colour 0 and the name is GONE, which resets a recycled
                // holder.
                if(item?.oneself == "1"){
                    helper.setBackgroundColor(R.id.mRanking3Bg,helper.itemView.resources.getColor(R.color.ranking_bg_color))
                    mNameTV.text = item?.name
                    mNameTV.visibility = View.VISIBLE
                }else{
                    helper.setBackgroundColor(R.id.mRanking3Bg,0)
                    mNameTV.visibility = View.GONE
                }

        }

    }
    }

}
