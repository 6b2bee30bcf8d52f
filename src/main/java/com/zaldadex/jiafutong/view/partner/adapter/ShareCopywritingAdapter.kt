/*
 * Binds ShareMouldResponse.ShareInfo entries to rows that show the business name, date, text and
 * image. Four child views are registered for child-click callbacks, so the screen hosting the list
 * can tell copy, save, share and image taps apart by view id.
 */
package com.zaldadex.jiafutong.view.partner.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class ShareCopywritingAdapter : BaseQuickAdapter<ShareMouldResponse.ShareInfo, BaseViewHolder>(R.layout.share_copywriting_adapter_item_layout){


    override fun convert(helper: BaseViewHolder?, item: ShareMouldResponse.ShareInfo?) {
        // Both arguments are nullable here, and the row is left unbound when either one is null.
        if (helper!=null&&item!=null){
            helper.setText(R.id.mNameTV , item.busName)
            helper.setText(R.id.mDateTV , item.creatDate)
            helper.setText(R.id.mContentTV , item.official)
            val mSimpDraView=helper.getView<SimpleDraweeView>(R.id.mSimpDraView)
            // A null image address becomes an empty string before loading.
            FrescoUtils.loadImage(item.imgUrl ?:"",mSimpDraView)
            helper.addOnClickListener(R.id.mCopyText)
            helper.addOnClickListener(R.id.mSaveImg)
            helper.addOnClickListener(R.id.mShare)
            helper.addOnClickListener(R.id.mSimpDraView)
        }
    }



}
