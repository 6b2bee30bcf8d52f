/*
 * Lets a user who belongs to several OEMs pick one while logging in. initView reads the OEM list
 * and a source tag from argsBundle and shows them in mRV, with refresh and load-more turned off.
 * Tapping an item child posts a ColumnsOemEvent with the chosen OEM and then finishes the screen.
 * The caller learns the choice through the event, not through an activity result.
 */
package com.zaldadex.jiafutong.view.user.activity.columnsOEM

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.event.ColumnsOemEvent
import com.zaldadex.jiafutong.view.user.adapter.ColumnsOemAdapter
import kotlinx.android.synthetic.main.user_activity_columns_oem.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 描述：登录时 如果在多个OEM，展示OEM列表 让用户选择
 */
class ColumnsOemActivity : BackBaseActivity<ColumnsOemContract.View, ColumnsOemPresenter>(), ColumnsOemContract.View, View.OnClickListener,
    OnItemChildClickListener {

    private var oemList: ArrayList<LoginAccountResponse.OemInfo>? = null
    private var source: String? = null

    override fun createPresenter(): ColumnsOemPresenter? {
        return ColumnsOemPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_columns_oem
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter position is shifted by two before indexing data, so position 2 picks the
        // first OemInfo.
        val mBean = adapter!!.data[position - 2] as LoginAccountResponse.OemInfo

        val event = ColumnsOemEvent()
        // A null oemUid is sent as an empty string.
        event.oemUid = mBean.oemUid ?: ""
        // The source read from OEM_SOURCE is passed back as is, and it is null if the bundle had
        // no such key.
        event.source = source
        event.userType = mBean.userType
        event.code = Constants.EventBusCode.oemSelected
        postEvent(event)
        finish()
    }

    override fun initView() {
        super.initView()
        oemList = argsBundle?.getSerializable("LoginID_OEM_COLUMNS") as ArrayList<LoginAccountResponse.OemInfo>
        source = argsBundle?.getString("OEM_SOURCE")
        mRV.layoutManager = LinearLayoutManager(this)
        val mAdapter = ColumnsOemAdapter()
        mRV.iAdapter = mAdapter
        mAdapter.setNewData(oemList)
        mAdapter.setOnItemChildClickListener(this)
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
    }

   override fun initWindow() {
        super.initWindow()
        setActionBarTitle("登录")
    }
}
