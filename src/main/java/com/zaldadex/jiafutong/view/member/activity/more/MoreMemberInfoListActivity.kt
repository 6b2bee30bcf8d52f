/*
 * Shows one of two read-only member level lists in a single RecyclerView, chosen by a type string
 * in the launch bundle that also carries the entity holding both lists. initWindow reads both
 * values from the bundle, initView sets the title and fills the list through the matching adapter,
 * and initListeners turns off paging.
 */
package com.zaldadex.jiafutong.view.member.activity.more

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.member.MemberRightsMultiItemEntity
import com.zaldadex.jiafutong.view.member.adapter.RankRightsAdapter
import com.zaldadex.jiafutong.view.member.adapter.RankRuleAdapter
import kotlinx.android.synthetic.main.member_layout_member_more.*

/**
 * @describe 会员详细规则。
 */
class MoreMemberInfoListActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    /**
     * 会员等级规则列表 标识
     */
    private var infoType: String? = null
    /**
     * 等级规则列表信息
     */
    private var rightsEntity: MemberRightsMultiItemEntity? = null

    override fun getLayoutId(): Int = R.layout.member_layout_member_more

    // With no presenter, the screen fetches nothing, and all of its data comes from the bundle.
    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun initView() {
        super.initView()

        // Any other type, including null, sets no title and attaches no adapter.
        when(infoType){
            "RIGHTS"->{
                // The level number goes into the title, so mbrLevel 3 gives "V3等级权益".
                setActionBarTitle("V${rightsEntity?.mbrLevel}等级权益")
                setupRightsList()
            }
            "RULE"->{
                setActionBarTitle("等级规则")
                setupRuleList()
            }
        }

    }

    override fun initListeners() {
        super.initListeners()
        // Each list is filled once from the bundle, so refresh and load-more have nothing to do.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
    }

    override fun initWindow() {
        super.initWindow()

        infoType=argsBundle?.getString("MEMBER_RIGHTS_RULE_LIST_INFO_TYPE")

        // The cast is to a non-null type, so the bundle must carry this entry.
        rightsEntity = argsBundle?.getSerializable("MEMBER_RIGHTS_RULE_LIST_INFO") as MemberRightsMultiItemEntity
    }

    /**
     * 会员等级权益 列表信息
     */
    private fun setupRightsList() {
        mRV.layoutManager = LinearLayoutManager(this)

        val rankRightsAdapter = RankRightsAdapter()

        rankRightsAdapter.setNewData(rightsEntity?.rgtRuleCostList)

        mRV.setIAdapter(rankRightsAdapter)

        rankRightsAdapter.setVip(true)

    }

    /**
     * 会员等级规则 列表信息
     */
    private fun setupRuleList() {
        mRV.layoutManager = LinearLayoutManager(this)

        val rankRuleAdapter= RankRuleAdapter()

        rankRuleAdapter.setNewData(rightsEntity?.rgtRuleLevelList)

        mRV.setIAdapter(rankRuleAdapter)
    }
}
