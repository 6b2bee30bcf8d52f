/*
 * Shows the result of a paid mall order and the coupons (red envelopes) attached to it. initView
 * reads the order from the launch bundle, fills the text views, keeps the order code for the
 * presenter and then asks the presenter to load coupons. The presenter answers through showCoupons
 * or showMessage. Every way out of the screen posts a ModifyAddressEvent with the
 * order-page-closed code before finishing. The back icon and the confirm button also close the
 * order and details screens.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingResult

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.home.shoppingMall.MallOrderCpnResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOerInfoGoToResult
import com.zaldadex.jiafutong.model.event.ModifyAddressEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingDetails.ShoppingMallDetailsActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingOrder.ShoppingMallOrderActivity
import com.zaldadex.jiafutong.view.home.adapter.ShoppingRedAdapter
import per.goweii.actionbarex.common.ActionBarCommon

class ShoppingResultActivity :
    BaseActivity<ShoppingResultContract.View, ShoppingResultPresenter>(),
    ShoppingResultContract.View {

    /**
     * This stays empty until initView sets it. loadCoupons reads it through getOrderCode, so
     * initView must run before coupons are requested.
     */
    private var orderCode = ""

    override fun createPresenter(): ShoppingResultPresenter? {
        return ShoppingResultPresenter()
    }

    override fun getOrderCode(): String {
        return orderCode
    }

    /**
     * 关闭相关页面的方法
     */
    private fun finishRelatedPages() {
        with(AppManager) {
            finishActivity(ShoppingMallOrderActivity::class.java)
            finishActivity(ShoppingMallDetailsActivity::class.java)
        }
    }

    /**
     * An empty resultList leaves llRed as the layout defines it. Otherwise duplicates are merged
     * by cpnUid: the first coupon of each uid is listed with count 1, and later ones only raise
     * that count. For example, uids A, B, A give two rows, A with count 2 and B with count 1, in
     * first-seen order.
     */
    override fun showCoupons(mallOrderCpn: MallOrderCpnResponse.MallOrderCpnInfo) {
        if (mallOrderCpn.resultList.size > 0){
            val red = mutableListOf<MallOrderCpnResponse.MallOrderCpnItem>()
            val hashMap = hashMapOf<String,MallOrderCpnResponse.MallOrderCpnItem>()
            //有红包数据，显示红包布局
            val llRed = findViewById<LinearLayout>(R.id.llRed)
            llRed.visibility = View.VISIBLE
            for (coupon in mallOrderCpn.resultList){
                if (!hashMap.containsKey(coupon.cpnUid)){
                    coupon.count = 1
                    hashMap[coupon.cpnUid] = coupon
                    red.add(coupon)
                }else{
                    val existing = hashMap[coupon.cpnUid]
                    val count = existing?.count?.plus(1)
                    if (count != null && existing != null) {
                        existing.count = count
                    }
                    hashMap[coupon.cpnUid] = existing!!
                }
            }
            val adapter = ShoppingRedAdapter()
            adapter.setNewData(red)
            val rvRed = findViewById<RecyclerView>(R.id.rvRed)
            rvRed.adapter = adapter
            adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // Every row opens the same red-envelope screen with navBundle, and the clicked
                    // position is not used.
                    NavigationManager.openRedEnvelopes(this@ShoppingResultActivity,navBundle)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // This hard cast throws if the bundle lacks a serializable "PayResult" of this type.
        val infos = argsBundle?.getSerializable("PayResult") as NewOperOerInfoGoToResult.OperOrderInfos
        orderCode = "${infos.orderCode}"

        val merName = findViewById<TextView>(R.id.merName)
        val mTvOrderCode = findViewById<TextView>(R.id.mTvOrderCode)
        val mTvPrice = findViewById<TextView>(R.id.mTvPrice)
        val mTvNum = findViewById<TextView>(R.id.mTvNum)
        val mTvOrderTime = findViewById<TextView>(R.id.mTvOrderTime)
        merName.text = infos.productName
        mTvOrderCode.text = infos.orderCode
        mTvPrice.text = infos.totalAmt
        mTvNum.text = infos.buyCnt
        mTvOrderTime.text = infos.orderTime
        //展示已有红包
        val rvRed = findViewById<RecyclerView>(R.id.rvRed)
        // The layout manager is set here, before loadCoupons, so the list can lay out as soon as
        // showCoupons attaches its adapter.
        rvRed.layoutManager = LinearLayoutManager(this)

        presenter?.loadCoupons()
    }

    override fun initListeners() {
        super.initListeners()
        val mIvBack = findViewById<ActionBarCommon>(R.id.mABC)
        mIvBack.leftIconView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                val event = ModifyAddressEvent()
                event.code = Constants.EventBusCode.orderPageClosed
                // The event is posted before finish so listeners of the closed-order event can
                // react. The order and details screens are then closed through AppManager.
                postEvent(event)
                finish()
                finishRelatedPages()
            }
        })
        val mConfirmBtn = findViewById<TextView>(R.id.mConfirm)
        // The activity itself is the click listener, and the confirm handling is in onMultiClick.
        mConfirmBtn!!.setOnClickListener(this)
    }

    /**
     * Unlike the back icon and the confirm button, this posts the event and finishes only this
     * screen, leaving the order and details screens open.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val event = ModifyAddressEvent()
        event.code = Constants.EventBusCode.orderPageClosed
        postEvent(event)
        finish()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                val event = ModifyAddressEvent()
                event.code = Constants.EventBusCode.orderPageClosed
                postEvent(event)
                finish()
                finishRelatedPages()
            }
        }
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shopping_result
    }

}
