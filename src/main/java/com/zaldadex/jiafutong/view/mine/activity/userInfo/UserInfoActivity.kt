/*
 * Shows the user's profile screen: office details, real-name and certificate status, and the
 * settlement card. On each onStart it asks the presenter for merchant status and office info. The
 * status reply sets realNameStatus and toggles the verification rows; for statuses 1 to 4 it also
 * requests real-name info, whose reply fills the bank card row and is kept in realNameInfo. Clicks
 * read those two fields to fill the bundle for the next screen, so what is passed depends on which
 * replies have already arrived.
 */
package com.zaldadex.jiafutong.view.mine.activity.userInfo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.loopeer.cardstack.CardStackView

class UserInfoActivity : BackBaseActivity<UserInfoContract.View, UserInfoPresenter>(), UserInfoContract.View, CardStackView.ItemExpendListener {
    override fun getLayoutId(): Int = R.layout.mine_activity_user_info

    override fun createPresenter(): UserInfoPresenter? = UserInfoPresenter()
    /**
     * Left empty: this screen displays no member info and ignores its error.
     */
    override fun showMemberInfo(info: MemberInfoResponse.MemberInfo) {
    }

    override fun showMemberInfoError(msg: String?) {
    }

    override fun showFailureMessage(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        super.initView()
        // A stored shareFlag of "1" hides the share row; any other value leaves it as laid out.
        if (SPUtils.getString("shareFlag") == "1") {
            findViewById<RelativeLayout>(R.id.rlShare).visibility = View.GONE
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<RelativeLayout>(R.id.mVerifiedNameRL).setOnClickListener(this)
        findViewById<TextView>(R.id.mSettlementCardSet).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mVerifiedPhotoRL).setOnClickListener(this)
        findViewById<TextView>(R.id.mNickName).setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("个人信息")
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mSettlementCardSet -> {
                //结算卡
                navBundle?.putSerializable("USER_REAL_NAME_INFO", realNameInfo)
                navBundle?.putBoolean("MY_INFO_ID_VERIFY", true)
                navBundle?.putString("CHANGE_CARD_TYPE", "0")
                NavigationManager.openChangeCard(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mVerifiedNameRL -> {
                //实名认证
                if (realNameStatus == "0") {
                    // Only status "0" opens real-name capture; once verified, tapping the row does
                    // nothing.
                    NavigationManager.openRealNamePhoto(this, navBundle)
                }
            }
            com.jiahe.jiafutong.R.id.mVerifiedPhotoRL -> {
                //相关证件
                if (realNameStatus == "2") {
                    // Status "2" maps to merchant type "0" and "3" to "1". Other statuses write no
                    // type, so a value left in navBundle by an earlier click stays.
                    navBundle?.putString("UER_REAL_MERTYPE", "0")
                }
                if (realNameStatus == "3") {
                    navBundle?.putString("UER_REAL_MERTYPE", "1")
                }
                navBundle?.putString("REALNAME_STATUS", realNameStatus)
                navBundle?.putSerializable("USER_REAL_NAME_INFO", realNameInfo)
                NavigationManager.openUploadQualification(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mNickName -> {
                NavigationManager.openChangeUsername(this, navBundle)
            }
        }
    }

    /**
     * Holds the channel list from the latest office info reply.
     */
    private var channelList: List<OfficeInfoResponse.ChannelInfo>? = null
    override fun showOfficeInfo(officeInfo: OfficeInfoResponse.OfficeInfo) {
        renderOfficeInfo(officeInfo)
    }

    private fun renderOfficeInfo(officeInfo: OfficeInfoResponse.OfficeInfo) {
        channelList = officeInfo.channelList
        findViewById<TextView>(R.id.mNickName).text = officeInfo.officeName
        // Name and ID are overwritten only when a real name is present; otherwise the rows keep
        // their earlier text.
        if (!officeInfo.realName.isNullOrBlank()) {
            findViewById<TextView>(R.id.mName).text = StringUtils.formatName(officeInfo.realName)
            findViewById<TextView>(R.id.mID).text = StringUtils.formatIdCard(officeInfo.certNo)
        }
        // keep the first 3 and last 4 digits of the mobile number
        findViewById<TextView>(R.id.mPhoneName).text = officeInfo.mobile?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
        findViewById<TextView>(R.id.mInvitationCode).text = officeInfo.developCode
        findViewById<TextView>(R.id.mHigherLevel).text = officeInfo.fatherOfficeName
    }


    override fun showMerchantStatus(data: MerchantStatusResponse.MerchantStatusInfo) {
        // Stored before the account check, so the click handlers see the latest status even for
        // the detection account.
        realNameStatus = data.status
        val userInfo: UserResponse.UserInfo? = SPUtils.getUserInfo()
        // The detection account, matched by mobile number, gets the real-name rows hidden instead
        // of a status.
        if (userInfo?.mobile != Constants.DetectionAccount.getPhoneAccount()) {
            // A status other than 0 to 4 matches no branch and leaves the rows as they were.
            when (data.status) {
                "0" -> {
                    //没实名
                    findViewById<LinearLayout>(R.id.mHasARealNameLL).visibility = View.GONE
                    // With status "0" the certificate row is hidden too, and the name row shows
                    // its arrow; tapping it opens real-name capture.
                    findViewById<RelativeLayout>(R.id.mVerifiedPhotoRL).visibility = View.GONE
                    findViewById<TextView>(R.id.mVerifiedName).text = "待实名"
                    findViewById<ImageView>(R.id.mVerNaRightIV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mVerifiedName).setTextColor(resources.getColor(R.color.uploadQualification2))
                    findViewById<TextView>(R.id.mSettlementCardSet).visibility = View.VISIBLE
                }
                "1" -> {
                    //实名未上传证件
                    presenter?.loadRealNameInfo()
                    // Statuses 1 to 4 count as verified, so each fetches real-name info for the
                    // settlement card row. Status 1 marks certificates as still to upload.
                    findViewById<LinearLayout>(R.id.mHasARealNameLL).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mVerifiedName).text = "已实名"
                    findViewById<ImageView>(R.id.mVerNaRightIV).visibility = View.GONE
                    findViewById<TextView>(R.id.mVerifiedPhoto).text = "待上传"
                    findViewById<ImageView>(R.id.mVerPhoRightIV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mVerifiedPhoto).setTextColor(resources.getColor(R.color.uploadQualification2))
                    findViewById<TextView>(R.id.mSettlementCardSet).visibility = View.VISIBLE
                }
                "4" -> {
                    //已上传
                    presenter?.loadRealNameInfo()
                    findViewById<LinearLayout>(R.id.mHasARealNameLL).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mVerifiedName).text = "已实名"
                    findViewById<ImageView>(R.id.mVerNaRightIV).visibility = View.GONE
                    findViewById<TextView>(R.id.mVerifiedPhoto).text = "已上传"
                    findViewById<ImageView>(R.id.mVerPhoRightIV).visibility = View.GONE
                    findViewById<TextView>(R.id.mVerifiedPhoto).setTextColor(resources.getColor(R.color.uploadQualification1))
                    findViewById<TextView>(R.id.mSettlementCardSet).visibility = View.VISIBLE
                }
                "2", "3" -> {
                    // Statuses 2 and 3 render exactly like 4; they differ only in the merchant
                    // type that the certificate click passes on.
                    presenter?.loadRealNameInfo()
                    findViewById<LinearLayout>(R.id.mHasARealNameLL).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mVerifiedName).text = "已实名"
                    findViewById<ImageView>(R.id.mVerNaRightIV).visibility = View.GONE
                    findViewById<TextView>(R.id.mVerifiedPhoto).text = "已上传"
                    findViewById<ImageView>(R.id.mVerPhoRightIV).visibility = View.GONE
                    findViewById<TextView>(R.id.mVerifiedPhoto).setTextColor(resources.getColor(R.color.uploadQualification1))
                    findViewById<TextView>(R.id.mSettlementCardSet).visibility = View.VISIBLE
                }
            }
        } else {
            // Hiding mVerifiedNameRL also removes the click target for real-name capture.
            findViewById<LinearLayout>(R.id.mHasARealNameLL).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mVerifiedNameRL).visibility = View.GONE
        }
    }

    override fun showMerchantStatusError(data: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(data.msg)
    }

    /**
     * Card stack expansion needs no handling on this screen.
     */
    override fun onItemExpend(expend: Boolean) {
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning from the edit screens reloads both status and office
        // info.
        presenter?.loadMerchantStatus()
        presenter?.loadOfficeInfo()
    }

    /**
     * Null until the real-name reply arrives; passed as-is to the card and certificate screens.
     */
    private var realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    /**
     * Starts at "0", so a click before the status reply behaves as it would for an unverified
     * user.
     */
    private var realNameStatus: String? = "0"
    override fun showRealNameInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        realNameInfo = item
        // Keeps the last four characters, e.g. 6222021234567890 gives 7890; a null account number
        // yields null.
        val accountNo = if (item.accountNo != null) item.accountNo!!.substring(item.accountNo!!.length - 4, item.accountNo!!.length) else null
        // Without a bank name, the card and reserved phone rows keep their previous text. The
        // reserved phone is masked like the mobile: first 3 digits, four stars, last 4 digits.
        if (!item.bankName.isNullOrBlank()) {
            findViewById<TextView>(R.id.mSettlementCard).text = item.bankName + " (" + accountNo + ")"
            findViewById<TextView>(R.id.mBankPhoneNum).text = item.reservedMobile?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
        }
    }

    override fun showRealNameError(errorMsg: String?) {
        showToast(errorMsg)
    }

}
