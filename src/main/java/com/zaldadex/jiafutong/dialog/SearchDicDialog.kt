/*
 * Shows a bottom sheet listing dictionary items for one field type and hands the tapped item back
 * to the caller. The type string picks the title, and the data list fills an IRecyclerView through
 * SearchDicAdapter with refresh and load-more turned off. A tap reports the item, together with
 * the same type, to SearchDicListener and then closes the dialog.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.view.report.adapter.SearchDicAdapter

object SearchDicDialog {

    fun show(
        context: Context, type: String,
        data:List<SearchDicResponse.SearchDicItemInfo>,
        listener: SearchDicListener,
        mTitleTheme: String
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.report_dialog_layout_choice_search_dic, null)
        val mTitle = v.findViewById<TextView>(R.id.mTitle)
        val mClose = v.findViewById<ImageView>(R.id.mClose)
        val mRV = v.findViewById<IRecyclerView>(R.id.mRV)
        dialog.setContentView(v)
        // Outside touches do not dismiss the sheet. The close icon, an item tap or the back key
        // (the Dialog default) still close it.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 禁止上拉加载
        mRV.setLoadMoreEnabled(false)
        // 禁止下拉刷新
        mRV.setRefreshEnabled(false)
        mClose.setOnClickListener {
            dialog.dismiss()
        }
        // "Y_N_HK" is the only type that uses the caller's mTitleTheme, and the five others have
        // fixed titles. An unknown type keeps the layout's default title.
        when(type){
            "Y_N_HK"->{
                mTitle.text=mTitleTheme
            }
            "settle_way" ->{
                mTitle.text="结算方式"
            }
            "doc_type" -> {
                mTitle.text="证件类型"
            }
            "merc_type" -> {
                mTitle.text="营业执照类型"
            }
            "settle_way_zzfw"->{
                mTitle.text="增值业务"
            }
            "acc_type"->{
                mTitle.text="账户类型"
            }
        }
        // With an empty list no adapter or layout manager is attached, so the sheet shows only the
        // title and the close icon.
        if(data.isNotEmpty()){
            val mAdapter = SearchDicAdapter()
            mRV.layoutManager = LinearLayoutManager(context)
            mAdapter.setNewData(data)
            mRV.iAdapter = mAdapter
            mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    quickAdapter: BaseQuickAdapter<*, *>,
                    clickedView: View,
                    position: Int
                ) {
                    // IRecyclerView puts refresh header and load-more footer before the items
                    val itemInfo =
                        quickAdapter.getItem(position-2) as SearchDicResponse.SearchDicItemInfo
                    // For example, a tap reported at position 2 reads adapter item 0, and position
                    // 3 reads item 1. The type given to show() is passed back with the item, so
                    // the caller can tell which field it belongs to.
                    listener.onItemSelected(type, itemInfo)
                    dialog.dismiss()
                }
            })
        }

        dialog.show()
    }

    interface SearchDicListener {
        fun onItemSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo)
    }

}
