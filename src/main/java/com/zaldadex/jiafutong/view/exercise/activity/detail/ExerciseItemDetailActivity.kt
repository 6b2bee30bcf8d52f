/*
 * Shows the details of one activity item that arrives serialized in the argument bundle.
 * initWindow stores the item, initView builds the list with a header, fills the header from the
 * item and asks the presenter to load details. The presenter reads the item's code back through
 * getActiveCode, then calls showActiveDetail with the response. That call fills the list with
 * detail images, sets the business name and builds the banner. getActiveCode and showActiveDetail
 * use !! on activityItem and adapter, so both must be set before the request and its reply.
 */
package com.zaldadex.jiafutong.view.exercise.activity.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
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
import com.zaldadex.jiafutong.view.exercise.adapter.ExerciseItemDetailAdapter
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.exercise_activity_exercise_detail.*

class ExerciseItemDetailActivity : BackBaseActivity<ExerciseItemDetailContract.View, ExerciseItemDetailPresenter>(), ExerciseItemDetailContract.View {
    // Set in initWindow; getActiveCode dereferences it with !!, so a detail request made before it
    // is set throws.
    private var activityItem: ActiveListResponse.ActivateItemInfo? = null
    // Created in initRecyclerView; showActiveDetail uses it with !!, so a reply must not arrive
    // before initView has run.
    private var adapter: ExerciseItemDetailAdapter? = null
    override fun hideLoading2() {
    }

    override fun createPresenter(): ExerciseItemDetailPresenter? {
        return ExerciseItemDetailPresenter()
    }

    override fun showActiveDetail(it: ActiveDetailResponse.ActivateDetailInfo) {
        if (it.resultList.isNotEmpty()) {
            // Only the first result supplies the business name, though every result supplies
            // images.
            busName = it.resultList[0].busName
            businessView?.text = busName
            // Detail image URLs of all results are joined in order, e.g. results holding 2 and 3
            // URLs give a list of 5.
            adapter!!.setNewData(it.resultList.flatMap { r -> r.activeListdetailURL })
            for (i in it.resultList.indices) {
                // activeListURL is asserted non-null for every result; each URL becomes one banner
                // entry whose other fields are blank.
                if (it.resultList[i].activeListURL!!.isNotEmpty()) {
                    for (j in it.resultList[i].activeListURL!!.indices) {
                        bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo(it.resultList[i].activeListURL!![j], "", "", "", "", "")))
                    }
                }
            }
            banner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerList)
            // The image callback looks entries up by position in bannerList, so the list must keep
            // the order passed to setBannerData; a null img is loaded as an empty string.
            banner!!.loadImage { _, _, view, position ->
                val sdvBanner = view.findViewById<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV)
                val bannerInfo = bannerList[position]
                FrescoUtils.loadImage(bannerInfo.xBannerUrl.img ?: "", sdvBanner)
            }
        } else {
            // An empty result list goes to the adapter's setNewData with null, and the banner stays unset.
            adapter!!.setNewData(null)
        }
        // Stored from the response in both branches, including when the result list is empty.
        activeCode = it.activeCode
    }

    override fun showActiveDetailError(msg: String) {
        showToast(msg)
    }

    // Read by the presenter as the activeCode request parameter.
    override fun getActiveCode(): String? {
        return activityItem!!.activeCode
    }

    override fun initView() {
        super.initView()
        // Header views must be bound before bindActiveInfo writes to them, or its safe calls skip
        // each field without notice.
        initRecyclerView()
        bindActiveInfo()
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // Refresh and load-more are off, so only the presenter's first page is ever requested.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("活动详情")

        val bundle = argsBundle
        // The cast is to a non-null type, so a missing bundle or missing entry makes it throw.
        activityItem = bundle?.getSerializable("EXERCISE_ACTIVITY_ITEM") as ActiveListResponse.ActivateItemInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.exercise_activity_exercise_detail
    }

    private fun initRecyclerView() {
        // Inflated without a parent and added as a list header, so it scrolls with the detail
        // images.
        val header = LayoutInflater.from(this).inflate(R.layout.exercise_layout_header_view_xq, null, false)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.addHeaderView(header)
        bindHeaderViews(header)
        adapter = ExerciseItemDetailAdapter()
        mRV.setIAdapter(adapter)
    }

    private var banner: XBanner? = null
    private var activeNameView: TextView? = null
    private var dateView: TextView? = null
    private var settleTypeView: TextView? = null
    private var businessView: TextView? = null
    private var ruleView: TextView? = null
    private var ruleLayout: LinearLayout? = null
    // A null header leaves every field null, and later writes through safe calls then do nothing.
    private fun bindHeaderViews(headerView: View?) {
        if (headerView != null) {
            banner = headerView.findViewById(com.jiahe.jiafutong.R.id.mBanner)
            activeNameView = headerView.findViewById(com.jiahe.jiafutong.R.id.mTV2)
            dateView = headerView.findViewById(com.jiahe.jiafutong.R.id.mDate)
            settleTypeView = headerView.findViewById(com.jiahe.jiafutong.R.id.mDesc)
            businessView = headerView.findViewById(R.id.mBusiness)
            ruleView = headerView.findViewById(R.id.mRule)
            ruleLayout = headerView.findViewById(com.jiahe.jiafutong.R.id.mRuleLL)
        }
    }

    private val bannerList = ArrayList<BannerInfoUrl>()
    private var activeCode: String? = null
    private var busName: String? = null

    private fun bindActiveInfo() {
        activeNameView?.text = activityItem?.activeName
        dateView?.text = activityItem?.beginDate + "~" + activityItem?.endDate
        // On the first call busName is still null; showActiveDetail sets the view again once the
        // reply arrives.
        businessView?.text = busName
        settleTypeView?.text = activityItem?.settleType
        val remark = activityItem?.remarks
        // The rule section is hidden when remarks are null, empty or only whitespace.
        ruleLayout?.visibility = if (remark.isNullOrBlank()) View.GONE else View.VISIBLE
        ruleView?.text = activityItem?.remarks
    }
}
