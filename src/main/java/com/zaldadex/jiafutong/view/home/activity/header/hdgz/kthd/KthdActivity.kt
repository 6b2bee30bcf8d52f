/*
 * Shows one activity's detail screen: a list whose header holds a banner, title, date range and
 * description, with list rows fed by the presenter's reply. initWindow reads the selected item and
 * the source from the argument bundle. initView then builds the list and header, fills the header
 * from that item and asks the presenter to load the detail, so initWindow must run before
 * initView. showDetail later fills the adapter and banner and shows or hides the ranking views.
 * Clicks open other screens, passing an active code through navBundle.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdgz.kthd

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDetailResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.KthdAdapter
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.home_activity_kthd.*

class KthdActivity : BackBaseActivity<KthdContract.View, KthdPresenter>(), KthdContract.View {

    // Feeds the header banner; showDetail appends one entry per image URL, taken from all results
    // in order.
    private val bannerList = arrayListOf<BannerInfoUrl>()

    override fun createPresenter(): KthdPresenter? {
        return KthdPresenter()
    }

    override fun showDetail(it: ActiveDetailResponse.ActivateDetailInfo) {
        if(it.resultList.isNotEmpty()){//活动清单
            for (i in it.resultList.indices){
                if(it.resultList[i].activeListdetailURL.isNotEmpty()){
                    // setNewData is called once per result item, in list order. An empty detail URL is
                    // passed as null instead of an empty string.
                    adapter!!.setNewData(it.resultList[i].activeListdetailURL)
                }else{
                    adapter!!.setNewData(null)
                }
                // activeListURL is asserted non-null, so a result with a null URL list throws
                // instead of being skipped.
                if (it.resultList[i].activeListURL!!.isNotEmpty()){
                    for (j in it.resultList[i].activeListURL!!.indices){
                        // Only the image URL is set; the other five fields are empty strings. For
                        // example, two results with 2 and 3 URLs yield five banner entries.
                        val bannerInfo = BannerMouldResponse.BannerInfo(it.resultList[i].activeListURL!![j], "", "", "", "", "")
                        bannerList.add(BannerInfoUrl(bannerInfo))
                    }
                }
            }
            // The banner is set up once, after all results are collected. Each page is inflated
            // from the item layout, and its image is loaded with Fresco into mSDV; a null image
            // URL becomes an empty string.
            banner!!.setBannerData(R.layout.home_layout_banner_item_2,bannerList)
            banner!!.loadImage { _, _, view, position ->
                FrescoUtils.loadImage(bannerList[position].getXBannerUrl().img?:"",view.findViewById(com.jiahe.jiafutong.R.id.mSDV))
            }
        }else{
            // An empty result list still calls setNewData once, with null.
            adapter!!.setNewData(null)
        }
        // An activeType of "5" shows the centre text and the ranking button. Any other value, null
        // included, sets them to GONE so they take no space.
        if (it.activeType == "5"){
            findViewById<TextView>(R.id.mCenterTV).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mRanking).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.mCenterTV).visibility = View.GONE
            findViewById<TextView>(R.id.mRanking).visibility = View.GONE
        }
        // Kept for the buy click, which sends it as KTHD_ACTIVATE_CODE; it stays null until a
        // detail arrives.
        activeCode = it.activeCode
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    // The presenter reads this for its request; it throws if activeItem was never set from the
    // bundle.
    override fun getActiveCode(): String? {
        return activeItem!!.activeCode
    }

    override fun onEmptyData() {

    }

    override fun getLayoutId() = R.layout.home_activity_kthd

    // These are found in the inflated header layout, not the activity layout, so they stay null
    // until bindHeaderViews runs.
    private var banner: XBanner? = null
    private var titleView: TextView? = null
    private var dateView: TextView? = null
    private var descView: TextView? = null
    private var activeItem: ActiveListResponse.ActivateItemInfo? = null
    private var adapter: KthdAdapter? = null
    private var activeCode: String? = null
    private var source: String? = null

    override fun initView() {
        super.initView()
        initRecyclerView()
        fillHeaderData()
        presenter?.loadDetail(true)
    }

    override fun initListeners() {
        super.initListeners()
        // Refresh and load-more are both off, so the single loadDetail call in initView is the
        // only fetch.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        mBuy.setOnClickListener(this)
        mRanking.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("活动查询")
        // The target type is non-null, so a missing bundle or a missing "Hdcx_KTHD" entry makes
        // this cast throw.
        activeItem = argsBundle?.getSerializable("Hdcx_KTHD") as ActiveListResponse.ActivateItemInfo
        source = argsBundle?.getString("Active_SOURCE")
        // With source "seek" the bottom bar keeps its space in the layout but is not drawn.
        if (source == "seek"){
            mBottomLL.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("InflateParams")
    private fun initRecyclerView() {
        // The header is inflated without a parent, which is why the InflateParams lint warning is
        // suppressed.
        val headerView = LayoutInflater.from(this)
            .inflate(R.layout.home_layout_header_view_xq, null, false)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.addHeaderView(headerView)
        bindHeaderViews(headerView)
        adapter = KthdAdapter()
        mRV.iAdapter = adapter
    }

    private fun bindHeaderViews(headerView: View?) {
        if (headerView != null){
            banner = headerView.findViewById(com.jiahe.jiafutong.R.id.mBanner)
            titleView = headerView.findViewById(com.jiahe.jiafutong.R.id.mTV2)
            dateView = headerView.findViewById(com.jiahe.jiafutong.R.id.mDate)
            descView = headerView.findViewById(com.jiahe.jiafutong.R.id.mDesc)
        }
    }

    private fun fillHeaderData() {
        titleView?.text = activeItem?.activeName
        // With beginDate A and endDate B this shows "A~B"; a null item or null dates print as
        // "null".
        dateView?.text = "${activeItem?.beginDate}~${activeItem?.endDate}"
        descView?.text = activeItem?.settleType
    }

    // The buy target sends the code from the loaded detail. The award and ranking targets instead
    // send the bundle item's code under the key "Kthd_ACTIVE_CODE".
    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mBuy -> {
                navBundle?.putString("KTHD_ACTIVATE_CODE", activeCode)
                NavigationManager.openMerchandise(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mAward -> {
                navBundle?.putString("Kthd_ACTIVE_CODE", activeItem!!.activeCode)
                NavigationManager.openKtjd(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mRanking -> {
                navBundle?.putString("Kthd_ACTIVE_CODE", activeItem!!.activeCode)
                NavigationManager.openRanking(this, navBundle)
            }
        }
    }


}
