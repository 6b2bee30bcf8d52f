/*
 * Lists the shops under one home menu entry and opens the spread screen for a tapped shop. The
 * list loads once, without a loading indicator. Both whole-row clicks and child-view clicks go to
 * onItemClick, which stores the item in the extras before it navigates.
 */
package com.zaldadex.jiafutong.view.home.fragment.footer.home2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.FooterListAdapter
import kotlinx.android.synthetic.main.home_fragment_home2_footer.*

class Home2FooterFragment(private val menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null) :
    BaseFragment<Home2FooterContract.View, Home2FooterPresenter>(), Home2FooterContract.View,
    BaseQuickAdapter.OnItemClickListener {
    private var adapter: FooterListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_home2_footer
    }

    override fun createPresenter(): Home2FooterPresenter? {
        return Home2FooterPresenter()
    }

    override fun initView() {
        super.initView()
        adapter = FooterListAdapter()
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.adapter = adapter
        adapter?.setOnItemClickListener(this)
        // Child clicks reuse onItemClick, so tapping any clickable child opens the same screen as
        // tapping the row.
        adapter?.setOnItemChildClickListener { a, v, p -> onItemClick(a, v, p) }
    }

    override fun initData() {
        super.initData()
        // Passes false, so the first load runs without the loading indicator.
        presenter?.loadShopList(false)
    }

    override fun getParentUid(): String? {
        // Returns null when the fragment was built without menuInfo.
        return menuInfo?.uid
    }

    override fun showShopList(it: PageBusShopListResponse.SonMenuInfo) {
        adapter?.setNewData(it.busShopInfoVOList)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is used as it is, because this list adds no offset before the adapter's
        // items.
        val item = adapter?.getItem(position) as PageBusShopListResponse.SonMenuItemInfo
        extras?.putSerializable("HOME_BUSINESS_ITEM_INFO", item)
        NavigationManager.openSpread(activity, extras)
    }
}
