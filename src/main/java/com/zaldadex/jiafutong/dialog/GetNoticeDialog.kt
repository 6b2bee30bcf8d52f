/*
 * Shows a centred notice popup that pages through notice images in an XBanner, one page per
 * notice. Each notice becomes a BannerInfoUrl that carries only its image URL, and the banner's
 * image loader reads that URL back by position. A tap is matched by the same position to its
 * source notice and sent to NoticeListener.onOpen with the notice's link, menu name, business flag
 * and menu uid.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.stx.xhb.xbanner.XBanner

object GetNoticeDialog {


    interface NoticeListener {
        fun onOpen(target: String, menuName: String, busFlag: String, uid: String = "")
    }

    /**
     * 获取公告弹窗
     */
    fun show(
        context: Context,
        list: List<QueryCltNoticeMagListResponse.NoticeMagListItemInfo>,
        listener: NoticeListener
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.get_notice_dialog_layout, null)
        dialog.setContentView(view)
        // The back key and a touch outside both close the dialog, as well as the close icon.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()

        val bannerList = mutableListOf<BannerInfoUrl>()
        val close = view.findViewById<ImageView>(R.id.mClose)
        val mBanner: XBanner? = view.findViewById(R.id.mBanner)
        // Pages are built in list order, so banner position i always matches list[i]. The other
        // five BannerInfo fields are left empty.
        if (list.isNotEmpty()) {
            for (i in 0 until list.size) {
                val bannerInfo = BannerMouldResponse.BannerInfo(
                    list[i].imgUrl,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
                bannerList.add(BannerInfoUrl(bannerInfo))
            }
        } else {
            // 没有公告时放入一个空的占位项
            val bannerInfo = BannerMouldResponse.BannerInfo(
                "",
                "",
                "",
                "",
                "",
                ""
            )
            bannerList.add(BannerInfoUrl(bannerInfo))
        }
        if (bannerList.isNotEmpty()) {
            mBanner!!.setBannerData(R.layout.dialog_notice, bannerList as List<BannerInfoUrl?>?)
            mBanner.loadImage { banner, model, view, position ->
                val mSDV = view.findViewById<SimpleDraweeView>(R.id.mSDV)
                // A null image is passed to FrescoUtils as an empty string.
                val imgUrl = bannerList[position].xBannerUrl.img ?: ""
                FrescoUtils.loadImage(imgUrl, mSDV)
            }
            // With no notices, the lone placeholder sits at position 0 and fails 0 < 0, so taps on
            // it do nothing. Notices with an empty innerLinkAddress are also ignored. Example:
            // with three notices, tapping page 2 opens list[2] only if its link is set.
            mBanner.setOnItemClickListener { banner, model, view, position ->

                if (position < list.size && !TextUtils.isEmpty(list[position].innerLinkAddress))
                    listener.onOpen(list[position].innerLinkAddress, list[position].menuName, list[position].busFlag,list[position].menuUid)
            }
        }

        close.setOnClickListener {
            dialog.dismiss()
        }

    }


}
