/*
 * Binds menu entries to tiles with a name, an image and a badge. The image mode set by
 * setImageMode chooses between the remote URL and the local resource. Two busCode values get extra
 * handling on each bind. "8006" hands its frame and position to the visit listener. "9012" records
 * its position and shows the badge while hasRedNum is set. setHasRedNum then rebinds only that
 * recorded position.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse.HomePageMenuInfo
import com.zaldadex.jiafutong.utils.FrescoUtils

class HomeMultiItem1Adapter: BaseQuickAdapter<HomePageMenuInfo, BaseViewHolder>(R.layout.home_layout_home_multi_item_1_rv_item){

    private var visitItemListener: onVisititem? = null

    override fun convert(helper: BaseViewHolder, item: HomePageMenuInfo) {
        helper.setText(R.id.mName, item.menuName)
        val view = helper.getView<SimpleDraweeView>(R.id.mSDV)
        val flView = helper.getView<FrameLayout>(R.id.flView);
        // mode 0 loads the menu image URL, any other mode the local image
        if (imageMode == 0) FrescoUtils.loadImage(item.menuImg?:"", view)
        else FrescoUtils.loadResImage(item.localId, view)


        if (item.busCode == "8006") {
            visitItemListener?.onItemVisible(flView, helper.getPosition())
        }
        if (item.busCode == "9012") {
            // The position is stored only once a "9012" item has been bound; until then it stays
            // 0.
            redNumPosition = helper.getPosition()
        }
        // setGone with true shows the badge and false hides it. Every other row hides it
        // explicitly, so a recycled view cannot keep a stale badge.
        if(item.busCode == "9012" && hasRedNum) {
            helper.setGone(R.id.redNum,true)
        } else {
            helper.setGone(R.id.redNum,false)
        }
    }

    interface onVisititem{
        fun onItemVisible(view: View, position: Int)
    }

    fun setVisitItemListener(listener: onVisititem) {
        this.visitItemListener = listener
    }

    private var imageMode = 0

    /**
     * Only affects later binds; no refresh is triggered here.
     */
    fun setImageMode(mode: Int) {
        this.imageMode = mode
    }

    private var hasRedNum:Boolean = false;
    private var redNumPosition: Int = 0;
    fun setHasRedNum(isHave:Boolean){
        hasRedNum = isHave
        // With empty data there is nothing to refresh, so the notify is skipped.
        if(data.size > 0) {
            notifyItemChanged(redNumPosition)
        }
    }
}
