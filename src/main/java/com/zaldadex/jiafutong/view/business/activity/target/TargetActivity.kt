/*
 * Shows a paged list of office detail items, filtered by the phone typed in the search field, and
 * returns the tapped row to whoever listens for the posted MachineryEvent. Every trigger sets
 * requestMode before calling presenter.loadList: search icon or keyboard action sets 1,
 * pull-to-refresh 2, load more 3. The presenter reads the mode back through getRequestMode to
 * choose the page. The same mode picks the indicator in showLoadingView and hideLoading.
 * showDetailList then appends or replaces the rows.
 */
package com.zaldadex.jiafutong.view.business.activity.target

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.event.MachineryEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.business.adapter.TargetAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_target.*
import com.zaldadex.jiafutong.utils.Constants

class TargetActivity : BackBaseActivity<TargetContract.View, TargetPresenter>(), TargetContract.View,
    BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener,
    TextView.OnEditorActionListener {


    // 1 = search, 2 = pull-to-refresh, 3 = load more
    private var requestMode: Int = 0

    /**
     * Taken from the recycler view in initListeners, so footer updates made with ?. do nothing
     * before that point.
     */
    private var loadMoreFooter: LoadMoreFooterView? = null



    /**
     * Read only in initListeners; if it is non-null there, its text goes to the footer through
     * setBottomTxt.
     */
    private var bottomText: String? = null

    /**
     * Created in initRecyclerView; the later !! uses assume initView has already run.
     */
    private var adapter: TargetAdapter? = null

    // Gates onLoadMore so only one load-more request runs at a time; it is re-armed in hideLoading
    // in every mode.
    private var loadMoreReady = true


    /**
     * Replaces a null or empty office code or name with "" so the event always carries non-null
     * strings. It posts the event before closing the screen.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // IRecyclerView puts two header rows before the data
        val item = adapter!!.getItem(position - 2) as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        val event = MachineryEvent()
        event.code = Constants.EventBusCode.transferTargetSelected
        event.toOfficeCode = if (TextUtils.isEmpty(item.sonOfficeCode)) "" else item.sonOfficeCode!!
        event.sonOfficeName = if (TextUtils.isEmpty(item.sonOfficeName)) "" else item.sonOfficeName!!

        postEvent(event)
        finish()
    }


    // On the last page load more is switched off and the footer shows the end marker.
    override fun showDetailList(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, isLastPage: Boolean) {
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Mode 3 appends the page. Any other mode, including 0 on the first load, replaces the
        // whole list.
        when (requestMode) {
            3 -> adapter!!.addData(it.resultList)
            else -> {
                adapter!!.setNewData(it.resultList);
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
                // Only a replaced list that comes back empty switches to the empty state; an empty
                // appended page leaves the rows in place.
                if (it.resultList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV);
                }
            }
        }
    }

    override fun showEmpty() {
        // Drops rows left from an earlier request before the empty state shows.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null);
        MultiStateUtils.showEmpty(mMSV);
    }

    override fun showDetailListError(msg: String?) {
        showToast(msg)
    }

    override fun getRequestMode(): Int = requestMode

    /**
     * Returns the raw field text; the presenter checks that it is 11 characters long.
     */
    override fun getPhone(): String = mCedSearch.text.toString()



    override fun createPresenter() = TargetPresenter()

    override fun getLayoutId(): Int {
      return R.layout.business_activity_target;
    }

    override fun initView() {
        super.initView()

        initRecyclerView()

        // The first load runs with requestMode still 0, so it starts at page 1, no loading branch
        // matches, and the result replaces the list.
        presenter?.loadList(true)
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this@TargetActivity)
        adapter = TargetAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun onRefresh() {
        requestMode = 2
        presenter?.loadList(true)
    }

    override fun initListeners() {
        mIvBack.setOnClickListener(this)
        ivSearch.setOnClickListener(this)
        mCedSearch.setOnEditorActionListener(this)
        // The cast throws if the recycler view's load-more footer is any other type.
        loadMoreFooter = mRV.getLoadMoreFooterView() as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
    }

    override fun initWindow() {
        super.initWindow()
    }

    /**
     * Mode 1 uses the base screen's loading view, 2 stops the refresh spinner, and 3 hides the
     * footer; mode 0 matches no branch.
     */
    override fun hideLoading() {
        loadMoreReady = true
        when (requestMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)

            3 -> {
                loadMoreReady = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    /**
     * Starts a search for any actionId; returning true consumes the key event.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        requestMode = 1
        presenter?.loadList(true)
        return true;
    }

    /**
     * The search icon starts the same mode-1 search as the keyboard action.
     */
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mIvBack-> finish()
            com.jiahe.jiafutong.R.id.ivSearch -> {
                requestMode = 1
                presenter?.loadList(true)
            }
        }
    }

    /**
     * Mirrors hideLoading: each mode turns on the indicator that hideLoading later turns off.
     */
    override fun showLoadingView() {
        when (requestMode) {
            1 -> super.showLoadingView()

            2 -> mRV?.setRefreshing(true)

            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    /**
     * The mode is set to 3 before the gate check, even when the call is dropped.
     */
    override fun onLoadMore() {
        requestMode = 3;
        if (loadMoreReady) {
            loadMoreReady = false
            presenter?.loadList(true)
        }
    }
}
