/*
 * Shows member rights grouped by business, with one tab and one MyRightsFragment page for each
 * business. initWindow sets the title and the tab colour, initView asks the presenter for data,
 * and the presenter answers through showOfficeInfo and showBusList. showBusList either builds the
 * pager or shows the empty view. setupPager keeps titles and fragments in two lists of the same
 * order, so tab i names page i.
 */
package com.zaldadex.jiafutong.view.member.activity.myRights

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.member.BusRgtInfoResponse
import com.zaldadex.jiafutong.model.data.member.OfficeRgtBusListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.member.fragment.myRights.MyRightsFragment
import kotlinx.android.synthetic.main.member_activity_my_rights.*

/**
 * @describe 我的权益 按业务分页显示权益信息。
 */
class MyRightsActivity : BackBaseActivity<MyRightsContract.View, MyRightsPresenter>(),MyRightsContract.View {

    override fun createPresenter(): MyRightsPresenter? = MyRightsPresenter()

    override fun getLayoutId(): Int =R.layout.member_activity_my_rights

    // Both message callbacks end as a toast. They differ only in whether the text may be null.
    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun showErrorMessage(msg: String) {
        showToast(msg)
    }

    private var officeInfo: OfficeInfoResponse.OfficeInfo? = null
    private var rightsInfo: BusRgtInfoResponse.MemberRightsInfo? = null
    /**
     * 我的权益Fragment
     */
    private var fragments: ArrayList<Fragment>? = null
    private var titles: ArrayList<String>?=null
    private var pagerAdapter: MyFragmentPagerAdapter? = null

    // For three businesses this builds three titles and three fragments, and each fragment gets
    // its own business entry.
    private fun setupPager(it: OfficeRgtBusListResponse.OfficeRgtBusInfo){
        if (!it.busInfoList.isEmpty()){
            titles = ArrayList(it.busInfoList.size)
            fragments = ArrayList(it.busInfoList.size)

            for (i in 0 until it.busInfoList.size){
                val busName = it.busInfoList[i].busName
                // A null busName gives an empty tab title, but the fragment still receives the
                // null name.
                titles!!.add(busName ?: "")
                fragments!!.add(MyRightsFragment(it.busInfoList[i], busName))
                LogUtils.debug("业务权益- +$i :",it.busInfoList[i].toString())
            }
            pagerAdapter= MyFragmentPagerAdapter(supportFragmentManager,fragments!!, titles!!)
            mVP.adapter = pagerAdapter
            pagerAdapter!!.notifyDataSetChanged()
            // Setting the limit to the page count keeps every business page alive, so swiping does
            // not recreate pages.
            mVP.offscreenPageLimit = it.busInfoList.size
            // The tabs are linked after the adapter is set, so they are built from its page
            // titles.
            mTabLayout.setupWithViewPager(mVP)
        }
    }

    override fun initWindow() {
        super.initWindow()
        val actionBarTitle = argsBundle?.getString("HOME_TITLE")
        // A missing or blank title, such as "  ", falls back to the default title.
        if (actionBarTitle.isNullOrBlank()) {
            setActionBarTitle("业务权益")
        } else {
            setActionBarTitle(actionBarTitle)
        }
        mTabLayout.setBackgroundColor(Color.WHITE)
    }

    override fun initView() {
        super.initView()

        // 发起请求信息
        presenter?.fetchOfficeInfo()

    }

    override fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo) {
        // 保存组织机构信息
        officeInfo=it
    }

    override fun showBusList(it: OfficeRgtBusListResponse.OfficeRgtBusInfo) {
        // With an empty list the pager is left as it was, and only the no-data view shows.
        if (!it.busInfoList.isEmpty()){
            // 填充 Fragment
            setupPager(it)
            mNoData.visibility = View.GONE
            mTabLayout.visibility = View.VISIBLE
        }else{
            mNoData.visibility = View.VISIBLE
            mTabLayout.visibility = View.GONE
        }

    }


}
