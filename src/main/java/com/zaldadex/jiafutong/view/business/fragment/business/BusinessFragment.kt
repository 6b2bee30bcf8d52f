/*
 * Shows a fixed business screen with a themed status bar, the title "业务" and three tappable rows
 * that open the brand, machinery and trade order screens through NavigationManager. Each of these
 * screens receives the fragment's own extras bundle unchanged. The presenter is created but never
 * called here, so the screen loads no data. initView and initData look views up through
 * requireView, so the fragment's view must already exist when they run.
 */
package com.zaldadex.jiafutong.view.business.fragment.business

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.utils.NavigationManager
import com.gyf.barlibrary.ImmersionBar

class BusinessFragment : BaseFragment<BusinessContract.View, BusinessPresenter>(), BusinessContract.View,
    View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.business_fragment_business
    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        // Theme-coloured status bar with dark icons; fitsSystemWindows keeps the layout below the
        // bar instead of drawing under it.
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorTheme).fitsSystemWindows(true).statusBarDarkFont(true)
            .init()
    }

    override fun initView() {
        super.initView()

        requireView().findViewById<TextView>(R.id.toolbar_title).text = "业务"
    }

    override fun initData() {
        super.initData()

        // The three rows share this fragment as listener, and onClick tells them apart by view id.
        requireView().findViewById<RelativeLayout>(R.id.mBrand).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mMachinery).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mTradeOrder).setOnClickListener(this)
    }

    override fun createPresenter(): BusinessPresenter? {
        return BusinessPresenter()
    }

    override fun onClick(v: android.view.View?) {
        // A null view or any other id matches no branch, so nothing opens.
        when (v?.id) {
            R.id.mBrand -> {
                // 我的库存
                NavigationManager.openBrand(activity, extras)
            }

            R.id.mMachinery -> {
                // 商品转让
                NavigationManager.openMachinery(activity, extras)
            }

            R.id.mTradeOrder -> {
                // 交易订单
                NavigationManager.openTradeOrder(activity, extras)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
