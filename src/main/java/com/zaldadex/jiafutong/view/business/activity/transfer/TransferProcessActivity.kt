/*
 * Sends a transfer of devices to a target office. The serial numbers and product code come from
 * the launch bundle, and the target is picked on another screen. The picked target comes back
 * through the event bus as a MachineryEvent, which sets mToOfficeCode and the shown name. Confirm
 * calls presenter.submitTransfer, which reads productSn, productCode, toOfficeCode and getName
 * back from this view. On success a dialog offers two paths: finish the whole flow, or post a
 * list-changed event and close only this screen.
 */
package com.zaldadex.jiafutong.view.business.activity.transfer

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.MachineryEvent
import com.zaldadex.jiafutong.model.event.MachineryListEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.activity.choiceBrand.ChoiceBrandActivity
import com.zaldadex.jiafutong.view.business.activity.choiceModel.ChoiceModelActivity
import com.zaldadex.jiafutong.view.business.activity.machinery.MachineryActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.business_activity_transfer_process.*
import com.zaldadex.jiafutong.utils.Constants

class TransferProcessActivity :
    BackBaseActivity<TransferProcessContract.View, TransferProcessPresenter>(),
    TransferProcessContract.View, View.OnClickListener {
    /**
     * Null until initWindow runs; productSn dereferences it with !!, so the launch bundle must
     * supply the list before submit.
     */
    private var serialNumbers: ArrayList<String>? = null
    private var mProductCode = ""
    /**
     * Set only by the transferTargetSelected event; it stays empty until a target is chosen.
     */
    private var mToOfficeCode: String? = ""

    override fun createPresenter(): TransferProcessPresenter? = TransferProcessPresenter()

    // Serial numbers joined with ";"
    override val productSn: String?
        get() {
            // The separator goes only between entries, e.g. ["A","B","C"] gives "A;B;C", one entry
            // gives just "A", and an empty list gives "".
            val sb = StringBuffer()
            for (index in serialNumbers!!.indices) {
                if (index != serialNumbers!!.size - 1) {
                    sb.append(serialNumbers!![index])
                    sb.append(";")
                } else {
                    sb.append(serialNumbers!![index])
                }
            }
            return sb.toString()
        }
    override val productCode: String?
        get() = mProductCode
    override val toOfficeCode: String?
        get() = mToOfficeCode

    override fun getName(): String? {
        // The presenter treats a blank label as no target chosen and stops the submit.
        return mName.text.toString()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun initListeners() {
        super.initListeners()
        mTransferLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()

        setActionBarTitle("转让流程")
        // A missing code becomes the empty string.
        mProductCode = argsBundle?.getString("Machinery_PRODUCT_CODE") ?: ""
        serialNumbers = argsBundle?.getStringArrayList("Machinery_SN_LIST")
    }

    override fun showTransferSuccess(it: VerifyCodeInfo) {
        val dialog = CommonDialogFragment.CommonDialogBuilder()
            .withMessage("机具已转让至对方库存")
            .withTitle("转让通知")
            .withCancelBtn("完成") {
                // The finish button closes the brand, model and machinery screens along with this
                // one.
                AppManager.finishActivity(ChoiceBrandActivity::class.java)
                AppManager.finishActivity(ChoiceModelActivity::class.java)
                AppManager.finishActivity(MachineryActivity::class.java)
                finish()
            }
            .withConfirmBtn("继续转让") {
                // The continue button posts a machineryListChanged event with updateList set, then
                // closes only this screen.
                val machineryListEvent = MachineryListEvent()
                machineryListEvent.code = Constants.EventBusCode.machineryListChanged
                machineryListEvent.updateList = true
                postEvent(machineryListEvent)
                finish()
            }
            .withAutoDismiss(true)
            .buildDialog()
        dialog.show(supportFragmentManager, "test")
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                presenter?.submitTransfer()
            }
            R.id.mTransferLL -> {
                // Opens target selection; onEventReceived fills in the target when a
                // transferTargetSelected event arrives.
                NavigationManager.openTarget(this, navBundle)
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // Other event codes are ignored; this code is assumed to always carry a MachineryEvent, so
        // the cast throws otherwise.
        if (event.code == Constants.EventBusCode.transferTargetSelected) {
            event as MachineryEvent
            mToOfficeCode = event.toOfficeCode
            mName.text = event.sonOfficeName
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.business_activity_transfer_process
    }

    /**
     * Opts into event delivery, which onEventReceived relies on for the target selection.
     */
    override fun needsEventBus(): Boolean {
        return true
    }
}
