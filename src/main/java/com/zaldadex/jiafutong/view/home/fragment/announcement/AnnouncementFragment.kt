/*
 * Shows announcements in a list with pull-to-refresh but no load-more. The first load shows a
 * loading indicator, while a pull refreshes without one. Both results arrive in showAnnouncements
 * or showMessage, and each of those stops the refresh indicator. Tapping an announcement puts it
 * into the extras and opens the detail screen.
 */
package com.zaldadex.jiafutong.view.home.fragment.announcement

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.AnnouncementAdapter
import kotlinx.android.synthetic.main.fragment_notice.*

class AnnouncementFragment : BaseFragment<AnnouncementContract.View, AnnouncementPresenter>(), AnnouncementContract.View,
    OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private var adapter: AnnouncementAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice
    }

    override fun createPresenter(): AnnouncementPresenter? {
        return AnnouncementPresenter()
    }

    override fun initView() {
        super.initView()
        adapter = AnnouncementAdapter()
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Load-more is off because the presenter always fetches the whole list, with no paging.
        mRV.setLoadMoreEnabled(false)
        mRV.setOnRefreshListener(this)
        presenter?.loadAnnouncements(true)
    }

    override fun showAnnouncements(list: List<QueryCltNoticeMagListResponse.NoticeMagListItemInfo>) {
        mRV.setRefreshing(false)
        // The whole list is replaced on every result, so a refresh never duplicates rows.
        adapter?.setNewData(list)
        if (list.isEmpty()) {
            MultiStateUtils.showEmpty(mMSV)
        } else {
            MultiStateUtils.showContent(mMSV)
        }
    }

    override fun showMessage(msg: String?) {
        mRV.setRefreshing(false)
        showToast(msg)
    }

    override fun onRefresh() {
        presenter?.loadAnnouncements(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Subtracts 2 from the reported position: a click at position 2 reads the adapter's item
        // 0.
        val info = adapter?.getItem(position - 2) as QueryCltNoticeMagListResponse.NoticeMagListItemInfo
        // The same key is overwritten on each tap, so only the latest announcement is in the
        // extras.
        extras?.putSerializable("NOTICE_ITEM_INFO", info)
        NavigationManager.openNoticeDetail(activity, extras)
    }
}
