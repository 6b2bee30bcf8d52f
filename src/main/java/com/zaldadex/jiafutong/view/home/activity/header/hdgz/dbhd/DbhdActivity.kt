/*
 * Shows the details of one activity, which arrives in the args bundle under Hdcx_DBHD. A header
 * view holds a banner and the name, date and description, and a list holds detail images.
 * initWindow must set activeItem before bindActiveInfo and getActiveCode read it. After that,
 * DbhdPresenter fetches the detail for that code and hands it to showDetail, which fills both the
 * list and the banner. Two bottom buttons open the product screen or another screen for the
 * activity's code, and the "seek" source hides them.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdgz.dbhd

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.DbhdAdapter
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.home_activity_dbhd.*

import java.util.ArrayList

/**
 * 代办活动
 */
class DbhdActivity : BackBaseActivity<DbhdContract.View, DbhdPresenter>(), DbhdContract.View {

    /**
     * These three text views and the banner are found inside the inflated header by
     * bindHeaderViews.
     */
    private var nameView: TextView? = null
    private var dateView: TextView? = null
    private var descView: TextView? = null

    private var banner: XBanner? = null

    private var adapter: DbhdAdapter? = null

    private var activeItem: ActiveListResponse.ActivateItemInfo? = null

    /**
     * Entries are only appended here, in showDetail, and the banner image loader reads them by
     * position.
     */
    private val bannerList: ArrayList<BannerInfoUrl> = ArrayList()

    private var source: String? = null //来源（seek查询底部不显示）

    override fun createPresenter(): DbhdPresenter? = DbhdPresenter()

    override fun showDetail(detailInfo: ActiveDetailResponse.ActivateDetailInfo) {
        detailInfo.apply {
            // Each detail entry replaces the list data, so the last entry's detail URLs stay
            // shown. Banner URLs from all entries are appended. Example: two entries with 2 and 1
            // banner URLs give 3 banner images, and the list shows the second entry's detail URLs.
            if (resultList.isNotEmpty()) {
                for (i in resultList.indices) {
                    if ((resultList[i] as ActiveDetailResponse.DetailInfo).activeListdetailURL!!.isNotEmpty()) {
                        adapter!!.setNewData((resultList[i] as ActiveDetailResponse.DetailInfo).activeListdetailURL)
                    } else {
                        adapter!!.setNewData(null)
                    }

                    if ((resultList[i] as ActiveDetailResponse.DetailInfo).activeListURL!!.isNotEmpty()) {
                        for (j in (resultList[i] as ActiveDetailResponse.DetailInfo).activeListURL!!.indices) {
                            // Each URL is wrapped as a BannerInfo whose other five fields are
                            // empty.
                            bannerList.add(
                                    BannerInfoUrl(BannerMouldResponse.BannerInfo(
                                            ((resultList[i] as ActiveDetailResponse.DetailInfo).activeListURL)!![j],
                                            "",
                                            "",
                                            "",
                                            "",
                                            ""
                                    ))
                            )
                        }
                    }
                }
                banner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerList)
                banner!!.loadImage { _, _, view, position ->
                    val sdv = view.findViewById<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV)
                    val img = (bannerList[position] as BannerInfoUrl).xBannerUrl.img
                    // A null image URL is passed on as an empty string.
                    FrescoUtils.loadImage(img ?: "", sdv)
                }
            } else {
                // An empty result clears the list and leaves the banner untouched.
                adapter!!.setNewData(null)
            }
        }
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    /**
     * This throws if activeItem was not set by initWindow.
     */
    override fun getActiveCode() = activeItem!!.activeCode

    @SuppressLint("InflateParams")
    private fun initRecyclerView() {
        // The header is inflated with no parent and added before the adapter is attached.
        val headerView = LayoutInflater.from(this).inflate(R.layout.home_layout_header_view_xq, null, false)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.addHeaderView(headerView)
        bindHeaderViews(headerView)
        adapter = DbhdAdapter()
        mRV.iAdapter = adapter
    }

    private fun bindHeaderViews(headerView: View?) {
        headerView?.apply {
            banner = findViewById(com.jiahe.jiafutong.R.id.mBanner)
            nameView = findViewById(com.jiahe.jiafutong.R.id.mTV2)
            dateView = findViewById(com.jiahe.jiafutong.R.id.mDate)
            descView = findViewById(com.jiahe.jiafutong.R.id.mDesc)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindActiveInfo() {
        nameView?.text = activeItem?.activeName
        // Shown as "begin~end", for example "A~B"; a null date prints as "null" through the string
        // template.
        dateView?.text = "${activeItem?.beginDate}~${activeItem?.endDate}"
        descView?.text = activeItem?.settleType
    }

    override fun getLayoutId(): Int = R.layout.home_activity_dbhd

    override fun initView() {
        super.initView()
        initRecyclerView()
        bindActiveInfo()
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // Refresh and load more are both turned off, since the screen shows a single detail.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        // Both buttons use this activity as their click listener, and onMultiClick branches on the
        // view id.
        mBuy.setOnClickListener(this)
        mAward.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("活动查询")
        // The screen needs an ActivateItemInfo under Hdcx_DBHD, because a missing entry makes the
        // non-null cast throw.
        activeItem = argsBundle?.getSerializable("Hdcx_DBHD") as ActiveListResponse.ActivateItemInfo
        source = argsBundle?.getString("Active_SOURCE")
        if (source == "seek") {
            // INVISIBLE hides the bottom buttons but keeps the space they take up.
            mBottomLL.visibility = View.INVISIBLE
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mBuy -> {
                val bundle = navBundle
                // The product code is passed under Goods_PRODUCT_CODE.
                bundle?.putString("Goods_PRODUCT_CODE", activeItem?.productCode)
                NavigationManager.openSpxq(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mAward -> {
                val bundle = navBundle
                // The activity code is passed under Dbhd_ACTIVE_CODE; the !! throws if activeItem
                // is null.
                bundle?.putString("Dbhd_ACTIVE_CODE", activeItem!!.activeCode)
                NavigationManager.openDbxq(this, navBundle)
            }
        }
    }
}
