/*
 * Shows a vertical list of eleven placeholder entries and lets each row switch between three
 * mutually exclusive flags when one of its child views is tapped. The rows come from infoList,
 * which fillSampleData fills and the adapter displays. onItemChildClick changes an entry in place
 * and then asks the adapter to redraw that row.
 */
package com.zaldadex.jiafutong.view.home.activity.header.jfsc

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.JfscResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.adapter.JfscAdapter
import kotlinx.android.synthetic.main.home_activity_jfsc.*

class JfscActivity : BackBaseActivity<JfscContract.View, JfscPresenter>(), JfscContract.View, BaseQuickAdapter.OnItemChildClickListener {

	// Backing list handed to the adapter; clicks change its entries in place rather than replacing
	// them.
	private val infoList = arrayListOf<JfscResponse.JfscInfo>()

	override fun getLayoutId() = R.layout.home_activity_jfsc

	@SuppressLint("WrongConstant")
	private fun initRecyclerView() {
		mRV.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
		// The activity registers itself as the child-click listener, so taps on row sub-views
		// arrive in onItemChildClick.
		mRV.setIAdapter(JfscAdapter().also {
			it.setNewData(infoList)
			it.setOnItemChildClickListener(this)
		})
	}

	override fun initView() {
		super.initView()
		initRecyclerView()
		MultiStateUtils.showEmpty(mMSV)
	}

	override fun initWindow() {
		super.initWindow()
		setActionBarTitle("积分商城")
		// Clears and refills infoList with 11 identical entries (0..10 inclusive), each starting
		// with only level set to true.
		fillSampleData()
	}

	private fun fillSampleData() {
		infoList.clear()
		for (i in 0..10) {
			infoList.add(JfscResponse.JfscInfo("", "双肩包 ", true, false, false))
		}
	}

	override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		// adapter positions are offset by two relative to the data list
		val info = infoList[position-2]
		// Example: a click reported at position 3 edits infoList[1]. The three flags are copied
		// and rewritten so that exactly one is true for the listed ids; any other id leaves them
		// unchanged.
		var level = info.level
		var level2 = info.level2
		var level3 = info.level3
		when (view!!.id) {
			R.id.mIV1,R.id.mLL1 -> {level = true;level2 = false;level3 = false}
			R.id.mIV2,R.id.mLL2 -> {level = false;level2 = true;level3 = false}
			R.id.mIV3,R.id.mLL3 -> {level = false;level2 = false;level3 = true}
		}
		info.level = level
		info.level2 = level2
		info.level3 = level3
		// Redraws only that row, using the same shifted index as the list lookup.
		adapter!!.notifyItemChanged(position-2)
	}

	// No presenter is created for this screen.
	override fun createPresenter(): JfscPresenter? = null
}
