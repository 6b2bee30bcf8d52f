/*
 * Hosts two pages, DirectlyFragment and TeamFragment, in a tabbed pager and forwards filter
 * results from the event bus to whichever page is showing. initWindow sets the title and builds
 * the pager. The right-hand header text opens a slide-out view through NavigationManager.
 * onEventReceived casts the merchantListFiltered event and calls refreshList on the fragment at
 * the pager's current index.
 */
package com.zaldadex.jiafutong.view.home.activity.header.merchantList

import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.MerchantListRefreshEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.merchantList.directly.DirectlyFragment
import com.zaldadex.jiafutong.view.home.fragment.header.merchantList.team.TeamFragment
import kotlinx.android.synthetic.main.home_activity_merchant_list.*

class MerchantListActivity : BackBaseActivity<MerchantListContract.View, MerchantListPresenter>(), MerchantListContract.View {

	private val titles = arrayListOf<String>()

	// Pager pages. Their order matches titles and the indexes 0 and 1 that onEventReceived relies
	// on.
	private val fragments = arrayListOf<Fragment>()

	private var pagerAdapter: MyFragmentPagerAdapter?= null

	override fun getLayoutId() = R.layout.home_activity_merchant_list

	override fun createPresenter() = MerchantListPresenter()

	override fun needsEventBus() = true

	// Lets other code replace the header's right-hand text, which also serves as the button that
	// opens the slide-out.
	fun setRightText(text: String) {
		mABC.rightTextView.text = text
	}

	override fun initListeners() {
		super.initListeners()
		mABC.leftIconView.setOnClickListener { finish() }
		mABC.rightTextView.setOnClickListener {
			NavigationManager.openSlideSlip(this, navBundle)
		}
	}

	override fun initWindow() {
		super.initWindow()
		// Uses the HOME_TITLE argument when it is present and not blank. A null bundle, a missing
		// key or a blank string falls back to the default title.
		val title = argsBundle?.getString("HOME_TITLE")
		if (title.isNullOrBlank()) {
			mABC.titleTextView.text = "商户列表"
		} else {
			mABC.titleTextView.text = title
		}
		initViewPager()
	}

	private fun initViewPager() {
		// Tab order: index 0 is DirectlyFragment and index 1 is TeamFragment.
		fragments.add(DirectlyFragment())
		fragments.add(TeamFragment())
		titles.clear()
		titles.add("直属商户")
		titles.add("团队商户")
		pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager,fragments,titles)
		mVP.adapter = pagerAdapter
		pagerAdapter!!.notifyDataSetChanged()
		// The TabLayout is bound after the adapter is set, so it builds one tab per page from the
		// adapter's titles.
		mTabLayout.setupWithViewPager(mVP)

	}

	override fun onEventReceived(event: BaseEvent) {
		when(event.code) {
			Constants.EventBusCode.merchantListFiltered -> {
				event.run {
					// The cast assumes every event with this code is a MerchantListRefreshEvent;
					// any other type throws ClassCastException.
					val merchantListRefreshEvent = this as MerchantListRefreshEvent
					// Only the visible page is refreshed. For example, while the team tab is
					// showing (currentItem 1), DirectlyFragment keeps its old list.
					when(mVP.currentItem) {
						0 -> (fragments[0] as DirectlyFragment).refreshList(merchantListRefreshEvent)
						1 -> (fragments[1] as TeamFragment).refreshList(merchantListRefreshEvent)
					}
				}
			}
		}
	}
}
