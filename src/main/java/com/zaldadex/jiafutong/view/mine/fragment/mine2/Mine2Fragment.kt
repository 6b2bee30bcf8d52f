/*
 * Shows the office account on a pull-to-refresh page and sends taps to other screens. initData
 * wires the listeners and starts the first load. The presenter answers through showAccountInfo or
 * showAccountError. The success path stores the data in accountInfo, which the cash-out,
 * withdrawal-account, verification and call actions read later. Amounts start masked after every
 * load, and a stored boolean preference records whether they are currently shown.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine2

import android.Manifest
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_fragment_mine_new_style.*

/**
 * 我的 Fragment
 */
class Mine2Fragment : BaseFragment<Mine2Contract.View, Mine2Presenter>(), Mine2Contract.View {

    // Set only by showMaskedAmounts on a successful load and null until then, so actions that need
    // it either toast or pass nulls.
    private var accountInfo: OfficeAccountResponse.OfficeAccountInfo? = null

    override fun getLayoutId() = R.layout.mine_fragment_mine_new_style

    override fun createPresenter() = Mine2Presenter()

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this@Mine2Fragment)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {
        super.initData()
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        //设置下拉刷新指示器的结束位置
        mSRL.setProgressViewEndTarget(false, 300)
        // A manual pull reloads with showLoading false, because the swipe spinner is already
        // visible.
        mSRL.setOnRefreshListener {
            presenter?.loadAccountInfo(false)
        }

        mIV.setOnClickListener(this)
        mCashOut.setOnClickListener(this)
        mCashOutIV.setOnClickListener(this)
        mPerson.setOnClickListener(this)
        mAddress.setOnClickListener(this)
        mCashAccount.setOnClickListener(this)
        mRevenueRecords.setOnClickListener(this)
        mCashingRecords.setOnClickListener(this)
        mIntegralDetail.setOnClickListener(this)
        mSetting.setOnClickListener(this)
        mHeadPhoto.setOnClickListener(this)
        mHeaderIV.setOnClickListener(this)
        mName.setOnClickListener(this)
        mNormalName.setOnClickListener(this)

        // The spinner is turned on by hand for the first load, since no swipe gesture started it.
        mSRL.isRefreshing = true
        presenter?.loadAccountInfo(true)

        // 拖动悬浮按钮时禁用下拉刷新
        mFDV.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_MOVE -> {
                    mSRL.isEnabled = false
                }
                MotionEvent.ACTION_UP -> {
                    mSRL.isEnabled = true
                }
                // CANCEL also re-enables refresh; otherwise an interrupted drag would leave
                // pull-to-refresh switched off.
                MotionEvent.ACTION_CANCEL -> {
                    mSRL.isEnabled = true
                }
            }
            // Returning false leaves the event unconsumed, so the click listener set on mFDV below
            // still receives the gesture.
            false
        }

        mFDV.setOnClickListener(this)
        mNameStatus.setOnClickListener(this)
    }

    override fun onLoadFinished() {
        mSRL.isRefreshing = false
    }

    fun refreshAccount() {
        presenter?.loadAccountInfo(false)
    }

    override fun showAccountInfo(data: OfficeAccountResponse.OfficeAccountInfo) {
        showAccountName(data)
        showMaskedAmounts(data)
        mSRL.isRefreshing = false
    }

    // accountInfo is left unchanged here, so data from an earlier successful load stays in use.
    override fun showAccountError(data: OfficeAccountResponse.OfficeAccountInfo) {
        showToast(data.msg)
        mSRL.isRefreshing = false
    }

    override fun onClick(v: android.view.View?) {
        // v!! throws on a null view; ids that are not listed do nothing.
        when (v!!.id) {
            /*个人信息*/
            R.id.mPerson -> {
                NavigationManager.openUserInfo(activity, extras)
            }

            /*地址管理*/
            R.id.mAddress -> {
                NavigationManager.openAddressList(activity, extras)
            }

            /*提现账户*/
            R.id.mCashAccount -> {
                // Both values are null when no load has succeeded yet.
                extras?.putString("MINE_SERVICE_AUTH_STATUS", accountInfo?.authStatus)
                extras?.putString("MINE_SERVICE_PHONE", accountInfo?.servicePhone)
                NavigationManager.openDrawAccount(activity, extras)
            }

            /*收益记录*/
            R.id.mRevenueRecords -> {
                NavigationManager.openRecordDetail(activity, extras)
            }

            /*提成记录*/
            R.id.mCashingRecords -> {
                NavigationManager.openCashRecords(activity, extras)
            }

            /*活动积分*/
            R.id.mIntegralDetail -> {
                NavigationManager.openMineScore(activity, extras)
            }

            /*设置*/
            R.id.mSetting -> {
                NavigationManager.openSetting(activity, extras)
            }

            /*小眼珠*/
            R.id.mIV -> {
                toggleAmountVisibility(v as ImageView)
            }

            /*提现按钮*/
            R.id.mCashOut -> {
                openCashOut()
            }

            R.id.mCashOutIV -> {
                openCashOut()
            }

            R.id.mFDV -> {
                dialServicePhone()
            }

            R.id.mName -> {
                NavigationManager.openUserInfo(activity, extras)
            }

            R.id.mNameStatus -> {
                // Only the unverified status "0" opens ID verification; any other value, or a
                // missing account, makes the tap do nothing.
                if (accountInfo?.authStatus == "0") {
                    NavigationManager.openIDVerify(activity, extras)
                }
            }

            R.id.mHeadPhoto -> {
                NavigationManager.openUserInfo(activity, extras)
            }

            R.id.mHeaderIV -> {
                NavigationManager.openUserInfo(activity, extras)
            }

            R.id.mNormalName -> {
                NavigationManager.openUserInfo(activity, extras)
            }

        }
    }

    // The Disposable returned by the permission subscription is not kept, hence the suppression.
    @SuppressLint("CheckResult")
    private fun dialServicePhone() {
        val servicePhone = accountInfo?.servicePhone
        if (servicePhone.isNullOrBlank()) {
            showToast("电话号码为空请稍后尝试！")
            return
        }
        activity?.let {
            val permission = RxPermissions(it)
            permission.request(Manifest.permission.CALL_PHONE)
                .subscribe { granted ->
                    if (granted) {
                        extras?.putString("COLLEGE_PHONE", accountInfo?.servicePhone)
                        NavigationManager.openCall(activity, extras)
                    }
                }
        }
    }

    private fun openCashOut() {
        if (accountInfo == null) {
            showToast("数据响应异常,请稍后尝试!")
            return
        }
        // The whole account goes into extras as a Serializable, so the cash-out screen gets the
        // amounts loaded here.
        extras?.putSerializable("Mine_USER_AMOUNT", accountInfo)
        NavigationManager.openDraw(activity, extras)
    }

    /**
     * 显示账户名称
     */
    private fun showAccountName(accountData: OfficeAccountResponse.OfficeAccountInfo) {
        mName.text = accountData.officeName
        // Masks the middle four of eleven consecutive digits, e.g. 12345678901 becomes
        // 123****8901; text without such a run stays unchanged, and missing user info sets null.
        mNormalName.text = SPUtils.getUserInfo()?.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        // Only "1" counts as verified; any other value shows mNameStatus, whose tap can open ID
        // verification.
        if (accountData.authStatus == "1") {
            mNameStatusPass.visibility = android.view.View.VISIBLE
            mNameStatus.visibility = View.INVISIBLE
        } else {
            mNameStatus.visibility = android.view.View.VISIBLE
            mNameStatusPass.visibility = View.INVISIBLE
        }
    }

    /**
     * 显示带掩码的金额
     */
    private fun showMaskedAmounts(accountData: OfficeAccountResponse.OfficeAccountInfo?) {
        accountInfo = accountData
        // Every load masks the amounts again and resets the flag to false, so the icon, the labels
        // and the flag stay in step after a refresh.
        mUseAmount.text = "******"
        mTotalAmount.text = "******"
        mIV.setImageResource(R.drawable.mine_icon_gbmm_2)
        SPUtils.putBoolean("Mine_SHOW_HIDE_AMOUNT", false)
    }

    /**
     * 切换金额可见性
     */
    private fun toggleAmountVisibility(visibilityIcon: ImageView) {
        // A missing flag counts as hidden. After a load the flag is false, so the first tap
        // reveals the amounts and writes true, and the next tap masks them and writes false.
        val isVisible = SPUtils.getBoolean("Mine_SHOW_HIDE_AMOUNT") ?: false
        if (isVisible) {
            visibilityIcon.setImageResource(R.drawable.mine_icon_gbmm_2)
            mUseAmount.text = "******"
            mTotalAmount.text = "******"
        } else {
            // A missing amount, or no loaded account, falls back to "0.00" before formatting.
            visibilityIcon.setImageResource(R.drawable.mine_icon_xsmm_2)
            // 金额格式化处理
            mUseAmount.text = BigDecimalUtils.formatAmount(accountInfo?.totalAmount ?: "0.00")
            mTotalAmount.text = BigDecimalUtils.formatAmount(accountInfo?.earnAmount ?: "0.00")
        }
        SPUtils.putBoolean("Mine_SHOW_HIDE_AMOUNT", !isVisible)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
