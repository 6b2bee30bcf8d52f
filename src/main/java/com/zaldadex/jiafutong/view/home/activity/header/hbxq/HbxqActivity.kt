/*
 * Shows a partner detail screen with two pager tabs for activated merchants and revenue details,
 * plus a chooser panel for brand and date. initWindow reads the develop type and a
 * DevelopDetailItemInfo from argsBundle, and the public getters expose them. initView then builds
 * the pager. Tapping the title or the time rebuilds the brand list and shows the panel. Tapping a
 * brand marks only that brand as checked, and the date views open a date picker.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hbxq

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse.DevelopDetailItemInfo
import com.zaldadex.jiafutong.model.data.home.hbxq.BrandResponse.BrandInfo
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.adapter.HbxqAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.hbxq.activate.ActivateFragment
import com.zaldadex.jiafutong.view.home.fragment.header.hbxq.revenue.RevenueFragment
import kotlinx.android.synthetic.main.home_activity_hbxq.*

/**
 * 伙伴详情
 */
class HbxqActivity : BackBaseActivity<HbxqContract.View, HbxqPresenter>(), HbxqContract.View,
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private val tabTitles = ArrayList<String>(2)
    private val fragments = ArrayList<Fragment>(2)
    private val brandNames = arrayOf("品牌A", "品牌B", "品牌C", "品牌D", "品牌E", "品牌F", "品牌G", "品牌H", "品牌I")
    private val brandList: MutableList<BrandInfo> = ArrayList()
    // Used only while the brand list is built; after that loop it is false, because the last index
    // is 8.
    private var firstChecked: Boolean = false
    private var developType: String? = null
    private var directTeam: DevelopDetailItemInfo? = null

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("伙伴详情")
        developType = argsBundle?.getString("Hbgl_DEVELOP_TYPE")
        directTeam = argsBundle?.getSerializable("Hbgl_DIRECT_TEAM") as DevelopDetailItemInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_hbxq
    }

    override fun initView() {
        super.initView()
        initViewPager()
    }

    // Marks only the tapped brand as checked and shows its name in mTitle. For example, tapping
    // position 2 unchecks the other eight brands and shows 品牌C.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        for (index in 0 until brandList.size) {
            brandList[index].isCheck = index == position
        }
        adapter!!.notifyDataSetChanged()
        mTitle.text = brandList[position].title
    }

    override fun initListeners() {
        super.initListeners()
        mTitle.setOnClickListener(this)
        mTime.setOnClickListener(this)
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mCancel.setOnClickListener(this)
        mFinish.setOnClickListener(this)
    }

    @SuppressLint("WrongConstant")
    private fun initBrandList() {
        // Cleared first because every tap on the title or time rebuilds the list, so brands are
        // not appended twice.
        brandList.clear()
        for (i in brandNames.indices) {
            // Only the brand at index 0 starts checked.
            firstChecked = i == 0
            val brandInfo = BrandInfo(brandNames[i], firstChecked)
            brandList.add(brandInfo)
        }
        val layoutManager = LinearLayoutManager(this)
        mIRV.layoutManager = layoutManager
        // The raw value 0 here is what the WrongConstant lint suppression on this method covers.
        layoutManager.setOrientation(0)
        val mAdapter = HbxqAdapter()
        mAdapter.setNewData(brandList)
        mIRV.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
    }

    private fun initViewPager() {
        fragments.add(ActivateFragment())
        fragments.add(RevenueFragment())
        tabTitles.clear()
        tabTitles.add("激活商户")
        tabTitles.add("收益详情")
        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, tabTitles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // There are only two pages, so a limit of 3 keeps both fragments alive while tabs switch.
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun createPresenter(): HbxqPresenter? {
        return null
    }

    fun getDevelopType(): String? {
        return developType
    }

    fun getSonOfficeCode(): String? {
        return directTeam?.sonOfficeCode
    }

    override fun onClick(v: View?) {
        // Title and time open the panel with a fresh brand list. Finish and cancel both only hide
        // the panel. The two date views open a picker bound to the tapped TextView.
        when (v!!.id) {
            R.id.mTitle, R.id.mTime -> {
                initBrandList()
                mChoiceLL.visibility = View.VISIBLE
            }
            R.id.mFinish, R.id.mCancel -> {
                mChoiceLL.visibility = View.GONE
            }
            R.id.mStartTime, R.id.mEndTime -> {
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
        }
    }
}
