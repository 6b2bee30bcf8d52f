/*
 * Shows the partner screen, with two partner counts, labels and icons chosen by the stored login
 * type, and entries that open partner lists or share pages. On setup it asks the presenter for the
 * first count. The presenter's success or error callback for that count then requests the second,
 * so the two counts load one after the other. Share entries are gated by a stored flag. Partner
 * entries write search keys into the shared extras bundle before navigating.
 */
package com.zaldadex.jiafutong.view.partner.fragment.partner2

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.data.statistical.AllStatisticsResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.statistical_fragment_partner_new_style.*

class Partner2Fragment: BaseFragment<Partner2Contract.View, Partner2Presenter>(), Partner2Contract.View{

    override fun getLayoutId(): Int = R.layout.statistical_fragment_partner_new_style

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun initData() {
        super.initData()
        // The fragment itself is the click listener for all five entries.
        mMinePartner.setOnClickListener(this)
        mTeamPartner.setOnClickListener(this)
        mShareUrl.setOnClickListener(this)
        mShareMaterial.setOnClickListener(this)
        mShareCopywriting.setOnClickListener(this)
        // Passing true starts the chain: the first count loads, then showMinePartnerNum or
        // showMineOfficeDetailError requests the second.
        presenter?.loadAllStatistics(true)
        // Any value other than "1", including a missing one, falls to the default icons.
        if(SPUtils.getString("LOGIN_TYPE")=="1"){//login type 0 直接伙伴 1 服务商
            iv.setBackgroundResource(R.drawable.statistical_icon_share1)
            iv2.setBackgroundResource(R.drawable.statistical_icon_material1)
        }else{
            iv.setBackgroundResource(R.drawable.statistical_icon_share)
            iv2.setBackgroundResource(R.drawable.statistical_icon_material)
        }
    }

    override fun initView() {
        super.initView()
        initImmersionBar()
        // Only "0" and "1" change the labels; any other value leaves the layout's own text.
        when(SPUtils.getString("LOGIN_TYPE")){
            "0"->{
                mMineTV.text="直属伙伴"
                mTeamTV.text="团队伙伴"
            }
            "1"->{
                mMineTV.text="我的团队"
                mTeamTV.text="我的服务商"
            }
        }
    }


    override fun onClickView(v: View) {
        when(v.id){
            R.id.mMinePartner->{
                // Both partner entries overwrite the same two keys, so the bundle carries only the
                // latest choice to openHbgl.
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_PARTNER","MINE")
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE","0")
                NavigationManager.openHbgl(activity,extras)
            }
            R.id.mTeamPartner->{
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_PARTNER","TEAM")
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE","0")
                NavigationManager.openHbgl(activity,extras)
            }
            R.id.mShareUrl->{

                // When shareFlag is "1", the stored shareFlagMsg is shown instead of navigating;
                // the other two share entries apply the same check.
                if(SPUtils.getString("shareFlag")=="1"){
                    showToast(SPUtils.getString("shareFlagMsg"))
                }else{
                    NavigationManager.openMaterialShare(activity,extras)
                }

            }
            R.id.mShareMaterial->{
                if(SPUtils.getString("shareFlag")=="1"){
                    showToast(SPUtils.getString("shareFlagMsg"))
                }else{
                    NavigationManager.openMaterial(activity,extras)
                }

            }
            R.id.mShareCopywriting->{
                if(SPUtils.getString("shareFlag")=="1"){
                    showToast(SPUtils.getString("shareFlagMsg"))
                }else{
                    NavigationManager.openShareCopywriting(activity,extras)
                }

            }
        }

    }


    // Restarts the two-step count load from the first count.
    fun refreshStatistics(){
        presenter?.loadAllStatistics(true)
    }

    override fun createPresenter(): Partner2Presenter {
        return Partner2Presenter()
    }

    override fun showStatisticsError(msg: String) {
        showToast(msg)

    }


    override fun showOfficeDetailError(msg: String?) {
        showToast(msg)
    }

    override fun showMineOfficeDetailError(msg: String?) {
        showToast(msg)
        // The second count is still requested even after the first count fails.
        presenter?.loadAllStatistics(false)
    }

    override fun showMinePartnerNum(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo) {
        mMinePartnerNum.text= it.totalCount.toString()
        // The second count is requested only after the first is shown, and the presenter's mode
        // field then routes its reply to showTeamPartnerNum.
        presenter?.loadAllStatistics(false)
    }

    override fun showTeamPartnerNum(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo) {
        mTeamPartnerNum.text= it.totalCount.toString()
    }

    override fun showAllStatistics(it: AllStatisticsResponse.AllStatisticsInfo) {
    }

}
