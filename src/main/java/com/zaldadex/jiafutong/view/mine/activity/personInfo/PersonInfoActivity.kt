/*
 * Shows the user's profile screen: it starts the office-info and address-list loads through the
 * presenter, then fills the name, phone and ID fields, a channel list and the address line from
 * the callbacks. The two loads report back separately through the contract's View methods, so
 * either one can fail without affecting the other. Tapping the address icon opens the address
 * screen with the shared navigation bundle.
 */
package com.zaldadex.jiafutong.view.mine.activity.personInfo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.PersonInfoAdapter
import kotlinx.android.synthetic.main.mine_activity_person_info.*

class PersonInfoActivity : BackBaseActivity<PersonInfoContract.View, PersonInfoPresenter>(), PersonInfoContract.View {
    override fun createPresenter(): PersonInfoPresenter? {
        return PersonInfoPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_person_info
    }


    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("个人信息")
    }

    override fun initListeners() {
        super.initListeners()
        mAddressIV.setOnClickListener(this)
        // Both loads start during listener setup, and each result comes back through
        // showOfficeInfo/showErrorState or showAddress/showAddressError.
        presenter?.loadOfficeInfo()
        presenter?.loadAddressList()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // the click id is resolved against the app module's R class
            com.jiahe.jiafutong.R.id.mAddressIV -> {
                NavigationManager.openAddress(this,navBundle)
            }
        }
    }

    override fun showAddress(info: ReceiveAddressResponse.ReceiveAddressInfo) {
        // Every entry is checked and each one with status "0" writes its addr, so when several
        // match the last one stays shown; if none match, mAddress keeps its earlier text.
        if(info.resultList.isNotEmpty()){
            info.resultList.indices.forEach {
                if(info.resultList[it].status == "0"){
                    val address = info.resultList[it].addr

                    mAddress.text = address
                }


            }
        }
    }

    override fun showAddressError(msg: String) {
        showToast(msg)
    }

    override fun showOfficeInfo(info: OfficeInfoResponse.OfficeInfo) {
        fillBasicInfo(info)
        showChannelList(info)
    }

    private fun fillBasicInfo(info: OfficeInfoResponse.OfficeInfo){
        mName.text = info.masterName
        mPhone.text = info.mobile
        mID.text = info.fatherName

    }

    private fun showChannelList(info: OfficeInfoResponse.OfficeInfo){
        // A new manager and adapter are built on each call and replace whatever list was shown
        // before.
        mRV.layoutManager = LinearLayoutManager(this)
        val adapter = PersonInfoAdapter()
        adapter.setNewData(info.channelList)
        mRV.iAdapter = adapter

    }


    override fun showErrorState(codeMsg: String) {

       showToast(codeMsg)
        // An office failure also switches the multi-state view to its error layout, besides the
        // toast.
        MultiStateUtils.showError(mMSV)

    }
}
