/*
 * Lists the sub-menu apps under one home menu entry, loading them once with a loading indicator
 * when the fragment starts. The parent uid sent with the request comes from the menu info passed
 * to the constructor.
 */
package com.zaldadex.jiafutong.view.home.fragment.business

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse
import com.zaldadex.jiafutong.view.home.adapter.BusinessItemAdapter
import kotlinx.android.synthetic.main.home_fragment_home2_footer.*

class BusinessItemFragment(private val menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null) :
    BaseFragment<BusinessItemContract.View, BusinessItemPresenter>(), BusinessItemContract.View {
    private var adapter: BusinessItemAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_home2_footer
    }

    override fun createPresenter(): BusinessItemPresenter? {
        return BusinessItemPresenter()
    }

    override fun initView() {
        super.initView()
        adapter = BusinessItemAdapter()
        mRV.layoutManager = LinearLayoutManager(activity)
        // This is a plain adapter with no refresh, paging or empty state.
        mRV.adapter = adapter
    }

    override fun initData() {
        super.initData()
        presenter?.loadSonMenu(true)
    }

    override fun getParentUid(): String? {
        // Returns null when the fragment was built without menuInfo; the null is then sent as
        // parentUid.
        return menuInfo?.uid
    }

    override fun showSonMenu(it: SonMenuListResponse.SonMenuInfo) {
        // Each result replaces the rows; an empty apps list leaves the list blank, with no empty
        // view.
        adapter?.setNewData(it.apps)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }
}
