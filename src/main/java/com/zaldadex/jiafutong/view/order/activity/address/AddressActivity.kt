/*
 * Form screen for adding a receiving address. It collects contact name, phone, detail address, a
 * region chosen on a separate picker screen, and a status flag. Region codes arrive through an
 * areaSelected event on the event bus and are kept in fields that the presenter reads through the
 * view getters once confirm triggers submitAddress. On success the screen broadcasts an
 * address-list refresh and closes; on failure it only shows the server message.
 */
package com.zaldadex.jiafutong.view.order.activity.address

import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.AddressListEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils

import kotlinx.android.synthetic.main.order_activity_address.*
import com.zaldadex.jiafutong.utils.Constants

class AddressActivity : BackBaseActivity<AddressContract.View, AddressPresenter>(), AddressContract.View {
    /**
     * Region codes stay empty until an area event arrives, and the presenter rejects blank codes,
     * so submitting before picking a region fails validation.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    /**
     * Status flag sent as-is to the server; it starts at "0" and flips between "0" and "1" on each
     * switch tap.
     */
    private var status = "0"

    override fun getLayoutId(): Int {
        return R.layout.order_activity_address
    }

    override fun createPresenter(): AddressPresenter? {
        return AddressPresenter()
    }

    override fun initListeners() {
        super.initListeners()
        mAreaLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mSwitchStatus.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle(resources.getString(R.string.order_new_address))
    }


    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAreaLL -> {
                // Clears the stored Bind_COME_FROM value before the area picker opens.
                SPUtils.saveString(
                    "Bind_COME_FROM",
                    ""
                )
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mConfirm -> presenter?.submitAddress()
            R.id.mSwitchStatus -> {
                // Each tap toggles: "0" becomes "1" with the closed-switch image, and anything
                // else becomes "0" with the open-switch image.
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


    override fun getLinkName(): String? {
        return mName.text.toString()
    }

    override fun getLinkPhone(): String? {
        return mPhone.text.toString()
    }

    override fun getStatus(): String? {
        return status
    }

    override fun getProvinceCode(): String? {
        return provinceCode
    }

    override fun getCityCode(): String? {
        return cityCode
    }

    override fun getCountryCode(): String? {
        return countryCode
    }

    override fun getAddress(): String? {
        return mAddr.text.toString()
    }

    override fun onAddAddressSuccess(info: ReceiveAddressResponse.ReceiveAddressInfo) {
        showToast("添加" + info.msg)
        postAddressListRefresh()
        finish()
    }

    override fun onAddAddressFailed(info: ReceiveAddressResponse.ReceiveAddressInfo) {
        showToast("添加" + info.msg)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.areaSelected -> {
                // The cast assumes every areaSelected event is an AddrAreaEvent; any other type
                // under that code would throw ClassCastException.
                val areaEvent = event as AddrAreaEvent
                provinceCode = areaEvent.provinceCode
                cityCode = areaEvent.cityCode
                countryCode = areaEvent.countryCode
                // Shows the names joined with no separator, while only the codes are submitted.
                mAreaTV.text = areaEvent.provinceName + areaEvent.cityName + areaEvent.countryName
            }
        }
    }

    private fun postAddressListRefresh() {
        val event = AddressListEvent()
        event.code = Constants.EventBusCode.addressListChanged
        // Receivers of addressListChanged get a reload flag along with the code.
        event.updateList = true
        postEvent(event)
    }
}
