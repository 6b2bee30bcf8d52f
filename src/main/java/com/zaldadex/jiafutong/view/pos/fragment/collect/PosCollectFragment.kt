/*
 * Runs the point-of-sale collection screen. It requests location, phone and storage permissions
 * and keeps the latest coordinates reported by AMapLocationUtils. On an mSlNext click it either
 * asks the presenter to submit the payment or offers to open the system location settings. When
 * the presenter returns an accepted order, startPay copies it into a TradeModule and hands it to
 * the host activity's posTool, with this fragment as the PosPayListener.
 */
package com.zaldadex.jiafutong.view.pos.fragment.collect

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsFragment
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayResponse
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.view.pos.activity.collect.PosCollectActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.MoneyEditText
import com.lihang.ShadowLayout
import com.pos.fuyu.listener.PosPayListener
import com.pos.fuyu.module.ResultModule
import com.pos.fuyu.module.TradeModule
import com.pos.fuyu.utils.AmountUtils

class PosCollectFragment : PermissionsFragment<PosCollectContract.View, PosCollectPresenter>(),
    PosCollectContract.View, PosPayListener, AMapLocationUtils.AMapLocalListener {

    /**
     * Created once in createView, started on every onResume and released in onDestroy.
     */
    private var locationHelper: AMapLocationUtils? = null
    private var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
    )
    private val permissionRationale = arrayOf("申请POS业务相关权限")
    private val backgroundLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION"

    /**
     * These stay empty until onLocationChanged runs, so a submit before the first fix stops at the
     * presenter's coordinate check.
     */
    private var longitude = ""
    private var latitude = ""

    private lateinit var mSlNext: ShadowLayout

    override fun getLayoutId(): Int = R.layout.pos_fragment_collect

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.createView(inflater, container, savedInstanceState)

        // The null check stops a recreated view from building a second helper while this fragment
        // instance lives on.
        if (locationHelper == null)
            locationHelper = AMapLocationUtils.create(requireContext(), this)
    }

    override fun initData() {
        super.initData()
        mSlNext = requireView().findViewById(R.id.mSlNext)
        // Registers this fragment as the click listener; onClickView below acts only on the
        // mSlNext id.
        mSlNext.setOnClickListener(this)

        requestPermission(locationPermissions, permissionRationale)
    }

    override fun onPermissionGranted() {
    }

    override fun onResume() {
        super.onResume()
        locationHelper?.startLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (locationHelper != null) {
            locationHelper?.stopLocation()
            locationHelper?.stopLocation()
            locationHelper = null
        }
    }

    override fun createPresenter(): PosCollectPresenter? = PosCollectPresenter()

    /**
     * Reads the MoneyEditText on each call, so the presenter gets what is currently on screen.
     * Empty input comes back as "" rather than null.
     */
    override fun getAmount(): String? {
        val mAmount: MoneyEditText = requireView().findViewById(R.id.mAmount)
        return mAmount.text.toString()
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getLongitude(): String? {
        return longitude
    }

    override fun getDeviceSn(): String? {
        return PhoneUtils.getDeviceId(context)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    /**
     * Stores each update as Double.toString text, overwriting the previous fix; 120.1 becomes
     * "120.1".
     */
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
    }

    override fun startPay(result: MobilePosPayResponse.MobilePosPayInfo) {
        val mTradeModule = TradeModule()
        mTradeModule.apply {
            additionalInfo = result.additionalInfo
            memberCode = result.memberCode
            systrace = result.systrace
            // Dashes and colons are stripped so date and time reach TradeModule as digits only.
            // The amount passes through AmountUtils.changeY2F.
            txnDate = result.txnDate?.replace("-", "")
            txnTime = result.txnTime?.replace(":", "")
            tranAmount = AmountUtils.changeY2F(result.tranAmount)
            orderCode = result.chSerialNo
            netCode = result.netCode

            manufacturer = Build.BRAND
            deviceType = Build.MODEL
            serialNum = getDeviceSn()
            // Longitude comes first: longitude "120.1" and latitude "30.2" give "120.1,30.2".
            location = "${getLongitude()},${getLatitude()}"
            ip = result.ip
        }

        // Requires the host to be a PosCollectActivity with a non-null posTool; otherwise the cast
        // or the !! throws.
        val tool = (activity as PosCollectActivity).posTool

        // Passing this fragment makes the wait, fail, success, interrupt and onPayError callbacks
        // below receive the outcome.
        tool!!.pay(mTradeModule, this)
    }

    override fun onPayFailed(payInfo: MobilePosPayResponse.MobilePosPayInfo) {
        showToast(payInfo.msg)
    }

    override fun onPayError(errorCode: Int, errorInfo: String?) {}

    override fun wait(msg: String?): Boolean {
        return true
    }

    /**
     * Only the error code is toasted here, and success toasts only the txnType.
     */
    override fun fail(errorCode: String?, errorInfo: String?) {
        showToast(errorCode)
    }

    override fun success(txnType: String?, result: String?, module: ResultModule?) {
        showToast(txnType)
    }

    override fun interrupt() {}

    override fun onClickView(clickedView: View) {
        if (clickedView.id == R.id.mSlNext) {
            // submitPay runs only when the GPS or network provider is on. Otherwise a dialog
            // offers to open the system location settings.
            if (isLocationEnabled()) {
                presenter?.submitPay()
            } else {
                CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("需要打开系统定位开关")
                    .withTitle("温馨提示")
                    .withCancelBtn("暂不开启")
                    .withConfirmBtn("去设置") {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, 1)
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                    .show(childFragmentManager, "test")
            }
        }
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }
}
