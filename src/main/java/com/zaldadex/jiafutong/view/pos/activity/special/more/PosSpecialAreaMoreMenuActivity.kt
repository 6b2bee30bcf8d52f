/*
 * Shows the POS area's "more" function list. On start it reads MERCHANT_AUTH_STATUS and PARENT_UID
 * from the arguments, creates the adapter and asks the presenter to load child menus for that
 * parent uid. The presenter calls back showSonMenus, which flattens the returned apps into one
 * group for MoreMenuDynamicAdapter, or calls showSonMenusError. Group clicks come back through
 * onGroupItemClick, which maps the code to a title and lets openMenuItem either show
 * RealNameDialog or navigate with navBundle.
 */
package com.zaldadex.jiafutong.view.pos.activity.special.more

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.listener.OnClickItemViewClickListener
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.HomePageDynamicResponse
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.MoreMenuDynamicAdapter
import kotlinx.android.synthetic.main.pos_special_area_menu_avtivity.*

/**
 * POS 专区 -- 更多 -- 功能
 */
class PosSpecialAreaMoreMenuActivity : BackBaseActivity<PosSpecialAreaMoreMenuContract.View,PosSpecialAreaMoreMenuPresenter>() , PosSpecialAreaMoreMenuContract.View, OnClickItemViewClickListener{


    // The value "0" makes every menu click show RealNameDialog instead of navigating; null or any
    // other value lets openMenuItem navigate.
    private var merchantAuthStatus: String? = null
    // Set to the last code passed to openMenuItem, even when the dialog is shown instead of
    // navigating.
    private var menuGroupCode = ""
    // The presenter's loadMenus sends this as parentUid through getParentUid; it is null when the
    // argument or argsBundle is absent.
    private var parentUid : String?  = ""
    // Reused across loads: a non-empty showSonMenus clears and refills it, so it then holds
    // exactly one group.
    private val dynamicInfos:ArrayList<HomePageDynamicResponse.DynamicInfo>  = arrayListOf()
    // Flattened child menus; all of them go into the single 功能 group added to dynamicInfos.
    private val menuInfos:ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo> = arrayListOf()
    // Created in initRecyclerView; showSonMenus dereferences it with !!, so it must exist before
    // any menu response arrives.
    private var adapter: MoreMenuDynamicAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.pos_special_area_menu_avtivity
    }
    override fun createPresenter(): PosSpecialAreaMoreMenuPresenter {
        return PosSpecialAreaMoreMenuPresenter()
    }

    private fun initRecyclerView() {

        mRV.layoutManager = LinearLayoutManager(this)
        adapter = MoreMenuDynamicAdapter()
        mRV.iAdapter = adapter
        // Routes adapter clicks to this activity's OnClickItemViewClickListener methods.
        adapter!!.setOnClickItemViewClickListener(this)
        // Loading comes last so the adapter already exists when showSonMenus runs.
        presenter?.loadMenus(true)
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("更多")
        // Both arguments are read before initRecyclerView because loadMenus reads parentUid
        // synchronously through getParentUid.
        merchantAuthStatus = argsBundle?.getString("MERCHANT_AUTH_STATUS")
        parentUid = argsBundle?.getString("PARENT_UID")
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        // The list is loaded once, from initRecyclerView; pull-to-refresh and load-more are
        // disabled.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)

    }


    override fun onGroupItemClick(groupCode: String?, menuName: String?) {
        // HOME_TITLE is stored before the code is checked, so even an unmatched code overwrites
        // it.
        navBundle?.putString("HOME_TITLE", menuName)
        // Each known code is turned into the title that openMenuItem switches on, e.g. "80010190"
        // gives "POS订单", which opens openPosOrder; a null or unknown code opens nothing.
        when (groupCode) {
            //商户列表
            "80010110" -> {
                openMenuItem("商户列表", groupCode)
            }
            //绑定终端
            "80010120" -> {
                openMenuItem("终端绑定", groupCode)
            }
            //机具转让
            "80010130" -> {
                openMenuItem("机具转让", groupCode)
            }
            //库存设备
            "80010140" -> {
                openMenuItem("库存设备", groupCode)
            }
            //出入库记录
            "80010150" -> {
                openMenuItem("出入库记录", groupCode)
            }
            //机具采购
            "80010160" -> {
                openMenuItem("机具采购", groupCode)
            }
            //商城订单
            "80010170" -> {
                openMenuItem("商城订单", groupCode)
            }
            //商户入网
            "80010180" -> {
                openMenuItem("商户入网", groupCode)
            }
            //POS订单
            "80010190" -> {
                openMenuItem("POS订单", groupCode)
            }
        }
    }

    /**
     * 未实名认证时弹出实名认证对话框，否则按菜单名称跳转
     */
    private fun openMenuItem(title: String?, code: String) {
        // Both values go into the shared navBundle before the auth check, so they also reach
        // openRealNamePhoto when the dialog is confirmed.
        navBundle?.putString("CASH_COME_SOURCE", "POS_SPECIALAREA")
        menuGroupCode = code

        // The comparison with "0" is exact; a null status skips the dialog and goes to the menu
        // branches.
        if (merchantAuthStatus == "0") {
            RealNameDialog.show(this,object :RealNameDialog.PolicyListener{
                override fun onConfirm() {
                    // Confirming opens the real-name photo screen with the bundle built so far.
                    NavigationManager.openRealNamePhoto(this@PosSpecialAreaMoreMenuActivity, navBundle)
                }
            })
        } else {
            // Only 商户列表, 库存设备, 出入库记录 and POS订单 open a screen; the other titles store BUS_CODE and
            // show a 敬请期待 toast.
            when (title) {
                "终端绑定" -> {
                    navBundle?.putString("BUS_CODE", code)
                    showToast("敬请期待！")
                }
                "机具转让" -> {

                    navBundle?.putString("BUS_CODE", code)
                    showToast("敬请期待！")
                }
                "商户列表" -> {

                    navBundle?.putString("BUS_CODE", code)
                    NavigationManager.openHKMerchantList(this, navBundle)
                }
                "商户入网" -> {
                    navBundle?.putString("BUS_CODE", code)
                    showToast("敬请期待！")
                }
                "库存设备" -> {
                    navBundle?.putString("BUS_CODE", code)
                    NavigationManager.openBrand(this, navBundle)
                }
                "出入库记录" -> {
                    navBundle?.putString("BUS_CODE", code)
                    NavigationManager.openPosInventoryManage(this, navBundle)
                }
                "机具采购" -> {
                    navBundle?.putString("BUS_CODE", code)
                    showToast("敬请期待！")
                }
                "商城订单" -> {
                    // Builds a menu entry carrying the code and the 商城订单 label and stores it with
                    // view index 0 in navBundle; this branch then only shows a toast.
                    val menuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo("","","",code,"","","商城订单",
                        "","","商城订单",0)
                    navBundle?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuInfo)
                    navBundle?.putString("BUS_CODE", code)
                    navBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                    showToast("敬请期待！")
                }
                "POS订单" -> {
                    navBundle?.putString("BUS_CODE", code)
                    NavigationManager.openPosOrder(this, navBundle)
                }
            }
        }

    }

    // 对二级菜单做处理，编造成一级菜单的样子，
    override fun showSonMenus(it: SonMenuListResponse.SonMenuInfo, refresh: Boolean) {
        // An empty apps list shows the empty state and leaves the previous lists and adapter data
        // untouched.
        if (it.apps.isNotEmpty()) {
            // Clearing first makes each non-empty load replace, not append to, the displayed
            // menus.
            menuInfos.clear()
            dynamicInfos.clear()

            for (index in it.apps.indices) {
                var itemInfo = it.apps[index]
                // Each child app becomes a top-level menu entry with its icon and name; busCode is
                // used as its code, falling back to typeCode when busCode is null.
                val menu : HomePageAppMenuInfoResponse.HomePageMenuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo("",itemInfo.menuImg,"1",
                (itemInfo.busCode ?: itemInfo.typeCode),"0","",
                    itemInfo.menuName,"","","",0)
                menuInfos.add(menu)
            }

            // All entries go into one group titled 功能, so the adapter receives a list of exactly
            // one group.
            val item = HomePageDynamicResponse.DynamicInfo("功能",menuInfos)
            dynamicInfos.add(item)
            adapter!!.setNewData(dynamicInfos)
            adapter?.notifyDataSetChanged()
        } else {
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    // Called with the response's msg when its code is not "0000"; it only shows a toast, and the
    // list keeps its old content.
    override fun showSonMenusError(msg: String?) {
        showToast(msg)
    }

    override fun getParentUid(): String? {
        return parentUid
    }

    override fun onMenuInfoClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
    }

    override fun onAppMenuClick(name: String?, funUrl: String?) {

    }
}
