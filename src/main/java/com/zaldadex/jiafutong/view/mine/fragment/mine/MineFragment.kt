/*
 * Shows the signed-in user's account page. It asks the presenter whether a second account exists
 * and loads the office account, then fills in the profile, balances and points from the replies.
 * Pull-to-refresh and reloadData reload the account with false. The first load in initData passes
 * true and starts the spinner itself. Balances stay masked until the eye icon is tapped, and each
 * account load resets the stored shown/hidden flag to hidden. Taps in onClick open screens through
 * NavigationManager or the customer service dialog, or run a switch that saves the returned user
 * and restarts the app on the main screen.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.dialog.CustomerServiceDialog
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_fragment_mine.*

class MineFragment : BaseFragment<MineContract.View, MinePresenter>(), MineContract.View, CustomerServiceDialog.CustomerServiceListener {

  // Null until the first successful load, which makes goToCashOut refuse with a toast; otherwise
  // it feeds the revealed balances and the cash-out screen.
  private var accountInfo: OfficeAccountResponse.OfficeAccountInfo ?= null
  // "1" shows the verified real-name icon; any other value, including a missing one, shows the
  // not-verified icon.
  private var authStatus = "0"
  // Empty until a load supplies it; while blank, tapping customer service only shows a toast.
  private var servicePhone = ""
  // "0" shows the switch button and every other value hides it.
  private var haveAccount: String? = "1"

  // With no stored user info, toString on the null gives the text "null".
  private var mobile: String = ""

  override fun initImmersionBar() {
    super.initImmersionBar()
    ImmersionBar.with(this).init()
  }

  override fun initView() {
    super.initView()
    // Asked once, at view setup; the answer arrives in showAccountIsHave.
    presenter?.loadAccountIsHave()
    mobile = SPUtils.getUserInfo()?.mobile.toString()
  }

  override fun initData() {
    super.initData()
    mSRL.setColorSchemeResources(R.color.colorTitleBg1)
    mSRL.setProgressViewEndTarget(false, 300)
    mSRL.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
      override fun onRefresh() {
        // Refresh loads pass false; the spinner stops in showOfficeAccount,
        // showOfficeAccountStatus or onLoadFinished.
        presenter?.loadOfficeAccount(false)
      }
    })
    mIV.setOnClickListener(this)
    mCashOut.setOnClickListener(this)
    mCashOutIV.setOnClickListener(this)
    mPersonInfo.setOnClickListener(this)
    mAddress.setOnClickListener(this)
    mCashAccount.setOnClickListener(this)
    mRevenueRecords.setOnClickListener(this)
    mCashingRecords.setOnClickListener(this)
    mIntegralDetail.setOnClickListener(this)
    mSetting.setOnClickListener(this)
    mCustomerService.setOnClickListener(this)
    mIncomeDetail.setOnClickListener(this)
    mSwitch.setOnClickListener(this)

    // The spinner is turned on by hand because this first load is not started by a swipe.
    mSRL.isRefreshing = true
    presenter?.loadOfficeAccount(true)
  }

  override fun getLayoutId(): Int {
    return R.layout.mine_fragment_mine
  }

  override fun createPresenter(): MinePresenter {
    return MinePresenter()
  }

  override fun showOfficeAccount(response: OfficeAccountResponse.OfficeAccountInfo) {
    bindProfile(response)
    bindAccountInfo(response)
    mSRL.isRefreshing = false
  }

  override fun showOfficeAccountStatus(response: OfficeAccountResponse.OfficeAccountInfo) {
    // A reply with a code other than "0000" only shows its message; earlier account data and
    // fields stay as they were.
    showToast(response.msg)
    mSRL.isRefreshing = false
  }

  override fun showFailure(msg: String?) {
    showToast(msg)
  }

  override fun showAccountIsHave(response: AccountIsHaveResponse.AccountIsHaveInfo) {
    haveAccount = response.isHave
    if (haveAccount == "0"){
      mSwitch.visibility = View.VISIBLE
    } else {
      mSwitch.visibility = View.GONE
    }
  }

  fun reloadData() {
    presenter?.loadOfficeAccount(false)
  }

  override fun onHostChanged() {

  }

  @SuppressLint("CheckResult")
  override fun onCall(mobile: String) {
    // The dialer opens only if CALL_PHONE is granted; on refusal nothing happens, and ACTION_DIAL
    // fills in the number without placing the call.
    RxPermissions(activity!!).request("android.permission.CALL_PHONE").subscribe { t ->
      if (t) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile")))
      }
    }
  }

  override fun showMessage(msg: String?) {
    showToast(msg)
  }

  override fun showUserInfo(response: UserResponse.UserInfo) {
    // The mobile read in initView replaces the one on the reply before it is saved.
    response.mobile = mobile
    val sp = SPUtils
    sp.saveUserInfo(response)
    sp.saveString("OEM_UID", response.oemUid)
    sp.saveString("LOGIN_TYPE", "0")
    // Saving the user, OEM id and login type, then closing every activity and opening the main
    // screen, restarts the app under the new account.
    AppManager.finishAllActivity()
    NavigationManager.openMain(activity, extras)

    PreferenceUtil.getInstance(activity).putObject("ChangeSmallInfo", null)
    PreferenceUtil.getInstance(activity).putObject("ChangeCompanyInfo", null)
    PreferenceUtil.getInstance(activity).putObject("ChangeCorporationInfo", null)
  }

  private fun bindAccountInfo(response: OfficeAccountResponse.OfficeAccountInfo) {
    accountInfo = response
    // Each load masks both amounts and stores hidden, so toggleAmountVisibility starts from the
    // masked state.
    mUseAmount.text = "******"
    mTotalAmount.text = "******"
    mIV.setImageResource(R.drawable.mine_icon_gbmm)
    SPUtils.putBoolean("Mine_SHOW_HIDE_AMOUNT", false)
    mIntegralTV.text = response.points
  }

  private fun bindProfile(response: OfficeAccountResponse.OfficeAccountInfo) {
    authStatus = response.authStatus ?: "0"
    servicePhone = response.servicePhone ?: ""
    // The office name is shown whether or not a real name is set
    val name = if (response.realName.isNullOrBlank()) response.officeName else response.officeName
    mName.text = StringUtils.formatName(name)
    // Keeps the first three and last four digits of each 11-digit run, so 13812345678 becomes
    // 138****5678; text without such a run is shown unchanged.
    mPhone.text = SPUtils.getUserInfo()?.mobile?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
    if ("1" == authStatus) {
      mRealNameIV.setImageResource(R.drawable.mine_icon_real_name)
    } else {
      mRealNameIV.setImageResource(R.drawable.mine_icon_not_real_name)
    }
    mVipLevelIV.text = response.serviceTitle
  }

  private fun toggleAmountVisibility(view: ImageView) {
    val sp = SPUtils
    // A missing preference counts as hidden.
    val isShow = sp.getBoolean("Mine_SHOW_HIDE_AMOUNT") ?: false
    // If the amounts were shown, they are masked. Otherwise the last load's amounts are formatted,
    // using "0.00" when the account or an amount is missing.
    if (isShow) {
      view.setImageResource(R.drawable.mine_icon_gbmm)
      mUseAmount.text = "******"
      mTotalAmount.text = "******"
    } else {
      view.setImageResource(R.drawable.mine_icon_xsmm)
      mUseAmount.text = BigDecimalUtils.formatAmount(accountInfo?.useAmount ?: "0.00")
      mTotalAmount.text = BigDecimalUtils.formatAmount(accountInfo?.totalAmount ?: "0.00")
    }
    // The stored flag is the inverse of what was read, so it matches what is now on screen.
    sp.putBoolean("Mine_SHOW_HIDE_AMOUNT", !isShow)
  }

  private fun goToCashOut() {
    if (accountInfo == null) {
      showToast("数据响应异常,请稍后尝试!")
      return
    }
    val bundle = extras
    // When extras is null, nothing is stored under Mine_USER_AMOUNT.
    bundle?.putSerializable("Mine_USER_AMOUNT", accountInfo)
    NavigationManager.openDraw(activity, extras)
  }

  override fun onLoadFinished() {
    mSRL.isRefreshing = false
  }

  override fun onClick(v: View?) {
    // mRevenueRecords and mIncomeDetail lead to the same record screen, and mCashOut and
    // mCashOutIV both lead to cash-out.
    when (v!!.id) {
      R.id.mIV -> toggleAmountVisibility(v as ImageView)
      R.id.mCashOutIV, R.id.mCashOut -> goToCashOut()
      R.id.mPersonInfo -> NavigationManager.openUserInfo(activity, extras)
      R.id.mAddress -> NavigationManager.openAddress(activity, extras)
      R.id.mCashAccount -> {
        // The service phone from the last load, possibly empty, is handed to the cash account
        // screen.
        extras?.putString("MINE_SERVICE_PHONE", servicePhone)
        NavigationManager.openDrawAccount(activity, extras)
      }
      R.id.mRevenueRecords -> NavigationManager.openRecordDetail(activity, extras)
      R.id.mCashingRecords -> NavigationManager.openCashRecords(activity, extras)
      R.id.mIntegralDetail -> NavigationManager.openIntegral(activity, extras)
      R.id.mSetting -> NavigationManager.openSetting(activity, extras)
      R.id.mCustomerService -> {
        if (servicePhone.isBlank()) {
          showToast("请稍后尝试！")
        } else {
          // This fragment is passed as the dialog's listener, so its onCall handles the dial
          // request.
          CustomerServiceDialog.show(context!!, servicePhone, this@MineFragment)
        }
      }
      R.id.mIncomeDetail -> NavigationManager.openRecordDetail(activity, extras)
      // A successful reply lands in showUserInfo, which restarts the app on the main screen.
      R.id.mSwitch -> presenter?.loadUserInfo()
      R.id.mHeadPhoto -> NavigationManager.openLoginPwd(activity, extras)
    }
  }
}
