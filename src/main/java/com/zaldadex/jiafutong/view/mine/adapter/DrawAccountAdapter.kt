/*
 * Renders up to three kinds of payout-account rows, picking each row's layout from the entity's
 * item type. Each row shows either an unbound placeholder or a bound view with a masked account
 * number. Types 2 and 3 also read a status string and, while binding, write four adapter-wide
 * flags that the host reads through the accessors at the end. Those flags hold whatever the most
 * recently bound row of that type set, so they mean something only after such a row has been
 * bound.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.DrawAccountMultiItemEntity
import com.zaldadex.jiafutong.utils.PhoneUtils

/**
 * Only item types 1, 2 and 3 get a layout here; convert branches on the same three numbers.
 */
class DrawAccountAdapter(dataList: List<DrawAccountMultiItemEntity>?) : BaseMultiItemQuickAdapter<DrawAccountMultiItemEntity, BaseViewHolder>(dataList) {
    init {
        addItemType(1, R.layout.mine_layout_rv_draw_account_item1)
        addItemType(2, R.layout.mine_layout_rv_draw_account_item2)
        addItemType(3, R.layout.mine_layout_rv_draw_account_item3)
    }

    /**
     * These flags are shared by the whole adapter rather than stored per item. They start as
     * unbound and replaceable and change only when a type-2 or type-3 row with a matching status
     * is bound.
     */
    private var yhcBound = false
    private var electronicBound = false
    /**
     * Only status "5" clears this, and only status "0" with a non-blank account sets it back, so a
     * status "1" row leaves it as it was.
     */
    private var yhcReplaceable = true
    private var electronicReplaceable = true

    /**
     * Runs for every row being shown, recycled holders included, which is why each branch sets
     * both views' visibility explicitly. A null holder is ignored, while a null item is treated as
     * having no account.
     */
    override fun convert(helper: BaseViewHolder?, item: DrawAccountMultiItemEntity?) {
        if (helper == null) return
        when (helper.itemViewType){
            1 ->{ // 支付宝
                val mZFB = helper.getView<LinearLayout>(com.jiahe.jiafutong.R.id.mZFB)
                val mBindZFB = helper.getView<RelativeLayout>(com.jiahe.jiafutong.R.id.mBindZFB)
                val accountNo = item?.accountNo
                // A null or blank account shows the unbound view, and the bound view's texts are
                // left as they were.
                if (accountNo.isNullOrBlank()){
                    mZFB.visibility = View.VISIBLE
                    mBindZFB.visibility = View.GONE
                } else {
                    mZFB.visibility = View.GONE
                    mBindZFB.visibility = View.VISIBLE
                    // A mobile number keeps its first three and last four characters, for example
                    // "13800001234" becomes "138 **** 1234".
                    val newAccountNo = when {
                        PhoneUtils.isMobileNumber(accountNo) -> {
                            val prefixPhone = accountNo.substring(0, 3)
                            val suffixPhone = accountNo.substring(accountNo.length - 4, accountNo.length)
                            "$prefixPhone **** $suffixPhone"
                        }
                        accountNo.contains("@") -> {
                            val strSE = accountNo.split("@")
                            val before = strSE[0]
                            val suffixPhone = strSE[1]
                            // A part before "@" of three characters or fewer is shown unmasked,
                            // and an account that is neither a mobile number nor contains "@" is
                            // shown whole.
                            if (before.length > 3){
                                val prefixPhone = before.substring(0, 3)
                                "$prefixPhone **** @$suffixPhone"
                            } else {
                                item?.accountNo
                            }
                        }
                        else -> {
                            accountNo
                        }
                    }
                    helper?.setText(com.jiahe.jiafutong.R.id.mCard, newAccountNo)
                    helper?.setText(R.id.mShowName, item?.realName)
                }
                // Registered on every bind so the host's child-click callback receives taps on the
                // unbound view, the bound view and the replace control.
                helper?.addOnClickListener(com.jiahe.jiafutong.R.id.mZFB)?.addOnClickListener(com.jiahe.jiafutong.R.id.mBindZFB)?.addOnClickListener(com.jiahe.jiafutong.R.id.mReplaceZFB)
            }
            2 ->{ // 银行卡
                val mYHC = helper.getView<LinearLayout>(com.jiahe.jiafutong.R.id.mYHC)
                val mBindYHC = helper.getView<RelativeLayout>(com.jiahe.jiafutong.R.id.mBindYHC)
                val accountNo = item?.accountNo
                val mReplaceTV = helper.getView<TextView>(R.id.mReplaceTV)
                // The first bind of a holder saves the layout's original label in the tag, and
                // every bind restores it, so a recycled view that showed the status "5" label gets
                // its normal text back.
                if (mReplaceTV.tag == null) mReplaceTV.tag = mReplaceTV.text
                (mReplaceTV.tag as? CharSequence)?.let { mReplaceTV.text = it }
                // Any status outside "0", "1" and "5", including a null item, takes the last
                // branch and never touches the flags.
                when(item?.status){
                    "0" ->{ // 已绑定
                        // Status "0" without an account number falls back to the unbound view and
                        // leaves both flags unchanged.
                        if (accountNo.isNullOrBlank()){
                            mYHC.visibility = View.VISIBLE
                            mBindYHC.visibility = View.GONE
                        } else {
                            yhcBound = true
                            yhcReplaceable = true
                            mYHC.visibility = View.GONE
                            mBindYHC.visibility = View.VISIBLE
                            // Only the last four characters are shown, e.g. "6222000011112222"
                            // becomes "**** **** 2222".
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(com.jiahe.jiafutong.R.id.mCard, "**** **** $suffixBankCard")
                            helper?.setText(com.jiahe.jiafutong.R.id.mBankName, item?.bankName)
                        }
                    }
                    "1" ->{ // 未绑定
                        // Status "1" still shows the bound view. The card text is set only when an
                        // account exists, but the bank name is always set, possibly to null.
                        yhcBound = false
                        mYHC.visibility = View.GONE
                        mBindYHC.visibility = View.VISIBLE
                        if (!accountNo.isNullOrBlank()){
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(com.jiahe.jiafutong.R.id.mCard, "**** **** $suffixBankCard")
                        }
                        helper?.setText(com.jiahe.jiafutong.R.id.mBankName, item?.bankName)
                    }
                    "5" ->{ // 待补充信息
                        // The row counts as bound but not replaceable, and its label is overridden
                        // until the tag restore on the next bind.
                        yhcBound = true
                        yhcReplaceable = false
                        helper?.setText(R.id.mReplaceTV, "补全信息")
                        mYHC.visibility = View.GONE
                        mBindYHC.visibility = View.VISIBLE
                        if (!accountNo.isNullOrBlank()){
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(com.jiahe.jiafutong.R.id.mCard, "**** **** $suffixBankCard")
                        }
                        helper?.setText(com.jiahe.jiafutong.R.id.mBankName, item?.bankName)
                    }
                    else -> {
                        // Unknown statuses show the unbound view, yet still fill the hidden bound
                        // view's texts.
                        mYHC.visibility = View.VISIBLE
                        mBindYHC.visibility = View.GONE
                        if (!accountNo.isNullOrBlank()){
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(com.jiahe.jiafutong.R.id.mCard, "**** **** $suffixBankCard")
                        }
                        helper?.setText(com.jiahe.jiafutong.R.id.mBankName, item?.bankName)
                    }
                }
                helper?.addOnClickListener(com.jiahe.jiafutong.R.id.mBindYHC)?.addOnClickListener(R.id.mReplace)?.addOnClickListener(R.id.mReplaceTV)?.addOnClickListener(com.jiahe.jiafutong.R.id.mYHC)
            }
            3 ->{ // 电子账户
                val mElectronic = helper.getView<LinearLayout>(R.id.mElectronic)
                val mBindElectronic = helper.getView<RelativeLayout>(R.id.mBindElectronic)
                val accountNo = item?.accountNo
                val mElectronicReplaceTV = helper.getView<TextView>(R.id.mElectronicReplaceTV)
                // Same label caching as the type-2 row, kept in this view's own tag.
                if (mElectronicReplaceTV.tag == null) mElectronicReplaceTV.tag = mElectronicReplaceTV.text
                (mElectronicReplaceTV.tag as? CharSequence)?.let { mElectronicReplaceTV.text = it }
                // Mirrors the type-2 statuses but writes the electronic flags and the type-3 text
                // views.
                when(item?.status){
                    "0" ->{ // 已绑定
                        if (accountNo.isNullOrBlank()){
                            mElectronic.visibility = View.VISIBLE
                            mBindElectronic.visibility = View.GONE
                        } else {
                            electronicBound = true
                            electronicReplaceable = true
                            mElectronic.visibility = View.GONE
                            mBindElectronic.visibility = View.VISIBLE
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(R.id.mElectronicCard, "**** **** $suffixBankCard")
                            helper?.setText(R.id.mElectronicName, item?.bankName)
                        }
                    }
                    "1" ->{ // 未绑定
                        electronicBound = false
                        mElectronic.visibility = View.GONE
                        mBindElectronic.visibility = View.VISIBLE
                        if (!accountNo.isNullOrBlank()){
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(R.id.mElectronicCard, "**** **** $suffixBankCard")
                        }
                        helper?.setText(R.id.mElectronicName, item?.bankName)
                    }
                    "5" ->{ // 待补充信息
                        electronicBound = true
                        electronicReplaceable = false
                        helper?.setText(R.id.mElectronicReplaceTV, "补全信息")
                        mElectronic.visibility = View.GONE
                        mBindElectronic.visibility = View.VISIBLE
                        if (!accountNo.isNullOrBlank()){
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(R.id.mElectronicCard, "**** **** $suffixBankCard")
                        }
                        helper?.setText(R.id.mElectronicName, item?.bankName)
                    }
                    else -> {
                        mElectronic.visibility = View.VISIBLE
                        mBindElectronic.visibility = View.GONE
                        if (!accountNo.isNullOrBlank()){
                            val suffixBankCard = accountNo.substring(accountNo.length - 4, accountNo.length)
                            helper?.setText(R.id.mElectronicCard, "**** **** $suffixBankCard")
                        }
                        helper?.setText(R.id.mElectronicName, item?.bankName)
                    }
                }
                helper?.addOnClickListener(R.id.mBindElectronic)?.addOnClickListener(R.id.mElectronicReplace)?.addOnClickListener(R.id.mElectronicReplaceTV)?.addOnClickListener(R.id.mElectronic)
            }
        }
    }

    /**
     * The fields are non-null, so these nullable return types never actually yield null.
     */
    fun isElectronicReplaceable(): Boolean? = electronicReplaceable

    fun isElectronicBound(): Boolean? = electronicBound

    fun isYhcReplaceable(): Boolean? = yhcReplaceable

    fun isYhcBound(): Boolean? = yhcBound
}
