/*
 * Shows a saved receiving address for editing and hands its fields to ModifyAddressPresenter,
 * which reads them back through the View getters when the user confirms or deletes. initWindow
 * fills the inputs from the AddressInfo in the launch bundle and copies its area codes and status
 * into fields. The area picker later replaces those codes through an areaSelected event. Confirm
 * calls submitModify and the title bar's right text calls deleteAddress. On success the activity
 * posts an addressListChanged event and closes; on failure it only shows a toast.
 */
package com.zaldadex.jiafutong.view.order.activity.modifyAddress

import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.AddressListEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils

import kotlinx.android.synthetic.main.order_activity_address_modify.*
import com.zaldadex.jiafutong.utils.Constants

class ModifyAddressActivity : BackBaseActivity<ModifyAddressContract.View, ModifyAddressPresenter>(), ModifyAddressContract.View {

    override fun createPresenter(): ModifyAddressPresenter? = ModifyAddressPresenter()
    override fun getLayoutId() = R.layout.order_activity_address_modify
    override fun needsEventBus() = true

    /**
     * Set once in initWindow from the launch bundle; getAddrId reads its addrID, so both presenter
     * requests depend on it.
     */
    private var addressInfo: ReceiveAddressResponse.AddressInfo? = null

    /**
     * Area codes sent with the modify request. They start empty, are overwritten by the passed
     * address and again by each areaSelected event, and the presenter rejects the form while any
     * of them is blank.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    /**
     * Switch state sent as the status parameter: "0" shows switch_open_im and any other value
     * shows switch_close_im.
     */
    private var status = "1"

    override fun getAddrId(): String? = addressInfo?.addrID
    override fun getLinkName(): String? = mName.text.toString()

    override fun getLinkPhone(): String? = mPhone.text.toString()

    override fun getProvinceCode(): String? = provinceCode
    override fun getCityCode(): String? = cityCode
    override fun getCountryCode(): String? = countryCode
    override fun getAddr(): String? = mAddr.text.toString()
    override fun getStatus(): String? = status

    override fun initWindow() {
        super.initWindow()

        val bundle  = argsBundle
        // The caller must put the address under the key "Address_list_ADDRESS_INFO".
        addressInfo = bundle?.getSerializable("Address_list_ADDRESS_INFO") as ReceiveAddressResponse.AddressInfo
        addressInfo?.apply {
            mName.setText(linkName)
            mPhone.setText(linkPhone)
            // The three area names are joined with no separator, so province A, city B and county
            // C show as "ABC".
            mAreaTV.text = "$province$city$country"
            mAddr.setText(addr)

            this@ModifyAddressActivity.provinceCode = this.provinceCode!!
            this@ModifyAddressActivity.cityCode = this.cityCode!!
            this@ModifyAddressActivity.countryCode = this.countryCode!!
            // A null status becomes the string "null" here, which is not "0", so the switch shows
            // closed.
            this@ModifyAddressActivity.status = this.status.toString()

            if (this@ModifyAddressActivity.status == "0") {
                mSwitchStatus.setBackgroundResource(R.drawable.switch_open_im)
            } else {
                mSwitchStatus.setBackgroundResource(R.drawable.switch_close_im)
            }
        }


    }

    override fun initListeners() {

        mABC.leftIconView.setOnClickListener {
            finish()
        }

        // The result of the delete arrives in onDeleteSuccess or showDeleteError.
        mABC.rightTextView.setOnClickListener {
            presenter?.deleteAddress()
        }
        // These three views share this activity as their listener and are handled in onMultiClick.
        mAreaLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mSwitchStatus.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAreaLL -> {
                SPUtils.saveString("Bind_COME_FROM", "")
                NavigationManager.openAddrArea(this, navBundle)
            }

            R.id.mConfirm -> {
                presenter?.submitModify()
            }

            // Toggles only between "0" and "1". For example, "1" becomes "0" and shows
            // switch_open_im. The new value is sent only when Confirm is pressed.
            R.id.mSwitchStatus -> {
                if (status == "0") {
                    status = "1"
                    mSwitchStatus.setBackgroundResource(R.drawable.switch_close_im)
                } else {
                    status = "0"
                    mSwitchStatus.setBackgroundResource(R.drawable.switch_open_im)
                }
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // Only areaSelected events are handled, and the cast assumes every event with that code is
        // an AddrAreaEvent.
        if (event.code == Constants.EventBusCode.areaSelected) {
            event as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countryCode = event.countryCode
            mAreaTV.text = "${event.provinceName}${event.cityName}${event.countryName}"
        }
    }


    /**
     * The toast puts the action word before the server's msg, and the address list is told to
     * reload before this screen closes.
     */
    override fun onModifySuccess(info: VerifyCodeInfo) {
        showToast("修改${info.msg}")
        refreshAddressList()
        finish()
    }

    override fun showModifyError(msg: String?) {
        showToast("修改$msg")
    }

    override fun onDeleteSuccess(info: VerifyCodeInfo) {
        showToast("删除${info.msg}")
        refreshAddressList()
        finish()
    }

    override fun showDeleteError(msg: String?) {
        showToast("删除$msg")
    }

    /**
     * Sets updateList so a subscriber showing the address list can reload it after a modify or
     * delete.
     */
    private fun refreshAddressList() {
        val event = AddressListEvent()
        event.code = Constants.EventBusCode.addressListChanged
        event.updateList = true
        postEvent(event)
    }
}
