/*
 * Shows a list of rate templates and lets the user pick one. The choice is then either submitted
 * to the server as a template switch or handed back to the calling screen. initView reads the
 * launch arguments and asks the presenter for the list. showTempLists fills the adapter and marks
 * curUid as the selected row. Tapping a row's choose icon toggles selectedMerchant and curUid. The
 * confirm button then chooses between the dialog-and-submit path, returning a result, or a toast.
 */
package com.zaldadex.jiafutong.view.salesman.activity.rateModel

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.salesman.QueryOnlineMerchantTempListResponse
import com.zaldadex.jiafutong.view.salesman.adapter.RateModelAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.activity_salesman_rate_model.*

class SalesmanRateModelActivity : BaseActivity<SalesmanRateModelContract.View, SalesmanRateModelPresenter>(), SalesmanRateModelContract.View {

    private var adapter: RateModelAdapter? = null
    // Set only by tapping a row's choose icon. It stays null while a preselected template is shown
    // only through curUid.
    private var selectedMerchant: QueryOnlineMerchantTempListResponse.OnlineMerchantTempLists? = null
    // When true, confirming asks the server to switch the template. When false, the choice is
    // returned as an activity result.
    private var isChange = false
    // Uid of the highlighted row. It starts from the "curUid" argument and then follows taps,
    // becoming empty when a tapped row is cleared.
    private var curUid: String = ""
    private var curName = ""
    private var officeCode: String = ""

    override fun createPresenter(): SalesmanRateModelPresenter {
        return SalesmanRateModelPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_salesman_rate_model
    }

    override fun onQueryError(msg: String) {
        mSWR.isRefreshing = false
        showToast(msg)
    }

    override fun onModifySuccess(it: String) {
        showToast("修改成功")
        finish()
    }

    override fun onModifyError(msg: String) {
        showToast(msg)
    }

    override fun getOfficeCode(): String? {
        return officeCode
    }

    // Read by the presenter in submitModify, which is reached only when a row has been tapped, so
    // it is non-null there.
    override fun getTempUid(): String? {
        return selectedMerchant?.merchantTempUid
    }

    // Re-applying curUid keeps the preselected or last tapped row highlighted after every load or
    // refresh.
    override fun showTempLists(it: QueryOnlineMerchantTempListResponse.QueryOnlineMerchantTempListInfo) {
        mSWR.isRefreshing = false
        adapter?.setNewData(it.onlineMerchantTempLists)
        adapter?.selectedUid = curUid
        adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        super.initView()
        // The first load passes true. Pull-to-refresh passes false and relies on the swipe
        // spinner, which showTempLists and onQueryError turn off.
        presenter?.loadTempList(true)
        isChange = argsBundle?.getBoolean("isChange") == true
        officeCode = argsBundle?.getString("OFFICECODE", "").toString()
        curUid = argsBundle?.getString("curUid", "").toString()
        curName = argsBundle?.getString("curName", "").toString()
        mABC.leftIconView.setOnClickListener {
            finish()
        }
        initRecyclerView()
        mSWR.setOnRefreshListener {
            presenter?.loadTempList(false)
        }
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Case 1: a row was tapped, so change or return it. Case 2: nothing was tapped but
                // a preselected uid remains, so return it unchanged with its name. Case 3:
                // otherwise, toast.
                if (selectedMerchant!=null){
                    if (isChange){
                        CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("是否修改费率模版")
                            .withTitle("温馨提示")
                            .withCancelBtn { }
                            .withConfirmBtn {
                                presenter?.submitModify()
                            }
                            .withAutoDismiss(true)
                            .buildDialog()
                            .show(supportFragmentManager, "test")
                    }else {
                        intent.putExtra("rateUid", selectedMerchant?.merchantTempUid)
                        intent.putExtra("rateName", selectedMerchant?.merchantTempName)
                        // The result carries the rateUid and rateName extras under code 1001.
                        setResult(1001, intent)
                        finish()
                    }
                }else if (!TextUtils.isEmpty(curUid)){
                    // curName comes only from the launch arguments, so this path returns the
                    // preselected pair exactly as it was received.
                    intent.putExtra("rateUid", curUid)
                    intent.putExtra("rateName", curName)
                    setResult(1001, intent)
                    finish()
                }else{
                    showToast("请选择费率")
                }
            }
        })
    }

    override fun initData() {
        super.initData()
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = RateModelAdapter()
        mRV.adapter = adapter
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast relies on the adapter data being the template list set in
                // showTempLists.
                var item = adapter.data.get(position) as QueryOnlineMerchantTempListResponse.OnlineMerchantTempLists
                when(view.id){
                    R.id.mIvChoose ->{
                        // Tapping the selected template again clears the selection
                        if (selectedMerchant?.merchantTempUid == item.merchantTempUid){
                            selectedMerchant = null
                            this@SalesmanRateModelActivity.adapter?.selectedUid = ""
                            // Clearing curUid as well means confirm shows the toast instead of
                            // falling back to the original preselected template.
                            curUid = ""
                        }else{
                            selectedMerchant = item
                            this@SalesmanRateModelActivity.adapter?.selectedUid = item.merchantTempUid.toString()
                            curUid = item.merchantTempUid.toString()
                        }
                        // Redraws the whole list, because both the previously selected row and the
                        // new one change their icon.
                        this@SalesmanRateModelActivity.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }
}
