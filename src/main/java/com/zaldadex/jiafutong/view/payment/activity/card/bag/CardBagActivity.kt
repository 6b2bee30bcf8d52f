/*
 * Shows the user's bank cards in a list with an add-card footer, and lets each row unbind its card
 * or set it as the cash or settlement card. The presenter fetches the bind status once in initView
 * and the card list on every resume. Its callbacks fill the adapter and set isCardBound. Row
 * buttons write the clicked card and related keys into navBundle, then open the next screen
 * through NavigationManager.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.payment.card.DelOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.payment.adapter.CardBagAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.payment_activity_card_bag.*

class CardBagActivity:BackBaseActivity<CardBagContract.View,CardBagPresenter>(),CardBagContract.View, BaseQuickAdapter.OnItemChildClickListener {

    // Set by onBindCardSuccess and read by the cash-card button to choose between the electronic
    // binding screen and the modify-card screen. It stays false until that reply arrives, and also
    // when the bind query fails.
    private var isCardBound: Boolean = false
    private var adapter: CardBagAdapter?=null
    private var realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem ?=null
    private var footerView: View ?=null
    override fun getLayoutId(): Int = R.layout.payment_activity_card_bag

    override fun createPresenter(): CardBagPresenter = CardBagPresenter()

    // Needs footerView to exist already, so initView calls initFooterView first.
    private fun setupRecyclerView() {
        with(mRV) {
            layoutManager = LinearLayoutManager(this@CardBagActivity)
            addFooterView(footerView)
        }
        adapter = CardBagAdapter()
        mRV.iAdapter = adapter
        adapter?.onItemChildClickListener=this
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("银行卡包")
        initFooterView()
        setupRecyclerView()
        // If the argument is missing or has another type, the non-null cast throws and the catch
        // swallows it. realNameInfo then stays null and the settlement screen gets no real-name
        // info.
        try {
            realNameInfo = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        } catch (ex: Exception) {
        }
        presenter?.queryBindCard()
    }
    private fun initFooterView() {
        footerView=LayoutInflater.from(this).inflate(R.layout.payment_layout_card_bag_footer_view,null,false)
        footerView?.setOnClickListener {
            navBundle?.putBoolean("CARDBAG_CARD_ADD",true)
            NavigationManager.openAddCardBag(this,navBundle)
        }
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openCardBagSort(this,navBundle)
        }
    }

    // The cards are queried again on every resume, so changes made on screens opened from here
    // show up on return.
    override fun onResume() {
        super.onResume()
        presenter?.queryCards()
    }


    override fun onQueryError(reason: String) {
        showToast(reason)
    }

    override fun onQuerySuccess(it: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        // An empty resultList passes null to setNewData, which clears rows left over from an
        // earlier query.
        if (it.resultList.isNotEmpty()){
            adapter?.setNewData(it.resultList)
        }
        else{
            adapter?.setNewData(null)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onDeleteCardError(reason: String) {
        showToast(reason)
    }

    override fun onDeleteCardSuccess(it: DelOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        // After a successful unbind, the whole list is fetched again rather than the row being
        // removed locally.
        presenter?.queryCards()
    }


    override fun onBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showToast(it.msg)
    }

    override fun onBindCardSuccess(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        // Only the first item is checked. For example, statuses ["1","3"] give false, and an empty
        // list also gives false.
        if (it.resultList.isNotEmpty()&&it.resultList[0].status=="3"){
            isCardBound=true
        }
        else{
            isCardBound=false
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the list has two wrapper rows before the first card
        val data=adapter?.getItem(position - 2) as QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo
        when(view?.id){
            R.id.mUnbind->{
                // When either flag is "0", the tap returns with no dialog or message.
                if(data.isSettle=="0"||data.isWithdraw=="0")
                    return
                CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("是否解绑该银行卡?")
                        .withTitle("提示")
                        .withCancelBtn()
                        .withConfirmBtn {
                            // Runs only on confirm. The result comes back through
                            // onDeleteCardSuccess or onDeleteCardError.
                            presenter?.deleteCard(data.cardNumber)
                        }
                        .withAutoDismiss(true)
                        .buildDialog()
                        .show(supportFragmentManager,"test")
            }
            R.id.mSetCashCard->{
                ChoiceDialog.currentType
                navBundle?.putString("ACCOUNTNO",data?.cardNumber)
                if(isCardBound){
                    navBundle?.putString("CASH_COME_SOURCE","CASH_ACCOUNT")
                    navBundle?.putSerializable("BIND_CARD_INFO",data)
                    NavigationManager.openBindElectronic(this@CardBagActivity, navBundle)
                }else{
                    navBundle?.putBoolean("changeCard",true)
                    NavigationManager.openXModifyCard(this@CardBagActivity,navBundle)
                }
            }
            R.id.mSetSettlementCard->{
                // The change-card screen gets type "1" and the clicked card. It gets the real-name
                // info only when initView managed to read it.
                navBundle?.putString("CHANGE_CARD_TYPE","1")
                navBundle?.putSerializable("CARD_BAG_CLICK_INFO",data)
                if (realNameInfo!=null){
                    navBundle?.putSerializable("CARD_REAL_NAME_INFO",realNameInfo)
                }
                NavigationManager.openChangeCard(this@CardBagActivity, navBundle)
            }
        }
    }
}
