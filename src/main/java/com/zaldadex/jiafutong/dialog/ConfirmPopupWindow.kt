/*
 * Pops up a full-width list of shipment entries below an anchor view and lets the user copy a
 * shipment's code to the clipboard. The constructor inflates the layout, fills a
 * PopupWindowAdapter with the list and connects child taps. It keeps the anchor so showAtAnchor
 * can place the window later. Nothing is displayed until showAtAnchor is called.
 */
package com.zaldadex.jiafutong.dialog

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import com.zaldadex.jiafutong.view.home.adapter.PopupWindowAdapter

class ConfirmPopupWindow(
    context: Context,
    shipInfoList: List<OrderListResponse.ShipInfoList>,
    view: View
) : PopupWindow() {
    /**
     * Kept from the constructor's view argument; showAtAnchor is its only reader.
     */
    private val anchorView: View = view

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.confirm_popupwindow, null)
        contentView.apply { setContentView(this) }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setOutsideTouchable(true)
        // With clipping turned off, the window may extend past the screen edges instead of being
        // pushed inside them.
        setClippingEnabled(false)
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        val mRv = contentView.findViewById<RecyclerView>(R.id.mRv)
        mRv.layoutManager = LinearLayoutManager(context)

        val popupWindowAdapter = PopupWindowAdapter()
        popupWindowAdapter.setNewData(shipInfoList)
        mRv.adapter = popupWindowAdapter
        popupWindowAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item: OrderListResponse.ShipInfoList = adapter?.getData()?.get(position) as OrderListResponse.ShipInfoList
            // Only a tap on the child with id mCopy does anything; any other child id falls into
            // the empty branch.
            when (view?.id) {
                com.jiahe.jiafutong.R.id.mCopy -> {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Replaces the clipboard text with this row's shipCode, then confirms with a
                    // short toast.
                    clipboard.text = item.shipCode
                    Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

    }

    fun showAtAnchor(){
        // Places the popup's top-left corner at the anchor's bottom-left corner.
        showAsDropDown(anchorView)
    }
}
