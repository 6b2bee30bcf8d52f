/*
 * Binds the withdrawal account list, where each entity's item type picks one of three row layouts:
 * 1 for Alipay, 2 for bank card, 3 for electronic account. For each row, convert chooses between a
 * bind prompt view and a bound detail view from the account number and status code, masks the
 * number, and registers child click ids so the screen's child click listener hears taps. While
 * binding types 2 and 3 it also writes bound and editable flags into adapter fields, read back
 * through the getters. Those flags reflect only rows that have actually been bound, and the last
 * such row of each type wins.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.DrawAccountMultiItemEntity
import com.zaldadex.jiafutong.utils.PhoneUtils

class IncomeDrawAccountAdapter(data: List<DrawAccountMultiItemEntity>?) : BaseMultiItemQuickAdapter<DrawAccountMultiItemEntity, BaseViewHolder>(data) {
    //银行卡
    private var yhcBound = false
    /**
     * Bank-card flags start as unbound and editable; only type 2 rows with status "0" and a
     * number, "1" or "5" change them, and "1" touches only the bound flag.
     */
    private var yhcEditable = true

    //电子账户
    private var electronicBound = false
    /**
     * Electronic account flags follow the same rules, driven by type 3 rows.
     */
    private var electronicEditable = true

    /**
     * Registers the three item types against their row layouts; convert branches on the same
     * numbers through the holder's view type.
     */
    init {
        addItemType(1, R.layout.income_layout_draw_account_item1)
        addItemType(2, R.layout.income_layout_draw_account_item2)
        addItemType(3, R.layout.income_layout_draw_account_item3)
    }

    override fun convert(helper: BaseViewHolder?, item: DrawAccountMultiItemEntity?) {
        // A null holder has nothing to bind; a null item is still bound and falls into the blank
        // number or unknown status branches.
        if (helper == null) {
            return
        }
        when (helper.itemViewType) {
            //支付宝
            1 -> {
                val mZFB = helper.getView<LinearLayout>(R.id.mZFB)
                val mBindZFB = helper.getView<LinearLayout>(R.id.mBindZFB)


                // Type 1 ignores status: a null or blank number shows the bind prompt, anything
                // else shows the bound view with the masked number and the real name.
                if (item?.accountNo.isNullOrBlank()) {
                    mZFB.visibility = View.VISIBLE
                    mBindZFB.visibility = View.GONE
                } else {
                    mZFB.visibility = View.GONE
                    mBindZFB.visibility = View.VISIBLE
                    //显示卡号
                    val accountNo = if (PhoneUtils.isMobileNumber(item?.accountNo)) {
                        item?.accountNo!!.substring(0, 3) + " **** " + item?.accountNo!!.substring(item?.accountNo!!.length - 4)
                    } else {
                        // With an @, three characters before the first @ and the part after it
                        // stay, e.g. abcd@host becomes "abc **** @host"; a local part of three
                        // characters or fewer, or a value without @, is shown unchanged.
                        if (item?.accountNo!!.contains("@")) {
                            val arrays = item?.accountNo!!.split("@")
                            val displayLength = 3
                            if (arrays[0].length > displayLength) {
                                arrays[0].substring(0, displayLength) + " **** " + "@" + arrays[1]
                            } else {
                                item?.accountNo!!
                            }
                        } else {
                            item?.accountNo!!
                        }
                    }
                    helper.setText(R.id.mCard, accountNo)
                    helper.setText(R.id.mShowName, item?.realName)
                }
                // Ids for both the prompt and the bound views are registered on every bind,
                // whichever one is visible.
                helper.addOnClickListener(R.id.mZFB)
                helper.addOnClickListener(R.id.mBindZFB)
                helper.addOnClickListener(R.id.mReplaceZFB)
            }

            //银行卡
            2 -> {
                val mYHC = helper.getView<LinearLayout>(R.id.mYHC)
                val mBindYHC = helper.getView<LinearLayout>(R.id.mBindYHC)
                val mReplaceTV = helper.getView<TextView>(R.id.mReplaceTV)
                // The tag is keyed by the view's own id: the first bind of a holder captures the
                // layout's label, and each later bind resets the text from it before the status
                // branch runs.
                if (mReplaceTV.getTag(R.id.mReplaceTV) == null) {
                    mReplaceTV.setTag(R.id.mReplaceTV, mReplaceTV.text)
                } else {
                    mReplaceTV.text = mReplaceTV.getTag(R.id.mReplaceTV) as CharSequence
                }
                // Status "0" counts as bound only with a number, "1" shows the detail view but
                // clears the bound flag, and a null or unknown status shows the prompt and leaves
                // both flags as they were.
                when (item?.status) {
                    "0" -> { //已绑定
                        if (item?.accountNo.isNullOrBlank()) {
                            mYHC.visibility = View.VISIBLE
                            mBindYHC.visibility = View.GONE
                        } else {
                            yhcBound = true
                            yhcEditable = true

                            mYHC.visibility = View.GONE
                            mBindYHC.visibility = View.VISIBLE
                            //显示卡号
                            helper.setText(R.id.mCard, "(" + item?.accountNo!!.substring(item?.accountNo!!.length - 4) + ")")

                            helper.setText(R.id.mBankName, item?.bankName)
                        }
                    }
                    "1" -> { //未绑定
                        // Editable is not reset here, so it keeps whatever an earlier "0" or "5"
                        // row left.
                        yhcBound = false
                        mYHC.visibility = View.GONE
                        mBindYHC.visibility = View.VISIBLE
                        //显示卡号
                        if (!item?.accountNo.isNullOrBlank()) {
                            helper.setText(R.id.mCard, "(" + item?.accountNo!!.substring(item?.accountNo!!.length - 4) + ")")
                        }

                        helper.setText(R.id.mBankName, item?.bankName)
                    }
                    "5" -> {
                        // "5" marks the account as bound but not editable. This is the only place
                        // mReplaceTV gets this label; other statuses keep the layout's own label.
                        helper.setText(R.id.mReplaceTV, "补全信息")
                        yhcBound = true
                        yhcEditable = false
                        mYHC.visibility = View.GONE
                        mBindYHC.visibility = View.VISIBLE
                        //显示卡号
                        if (!item?.accountNo.isNullOrBlank()) {
                            // Here and in the fallback branch the mask is two groups of four stars
                            // plus the last four digits, e.g. "**** **** 7890".
                            helper.setText(R.id.mCard, "**** **** " + item?.accountNo!!.substring(item?.accountNo!!.length - 4))
                        }
                        helper.setText(R.id.mBankName, item?.bankName)
                    }
                    else -> {
                        mYHC.visibility = View.VISIBLE
                        mBindYHC.visibility = View.GONE
                        //显示卡号
                        if (!item?.accountNo.isNullOrBlank()) {
                            helper.setText(R.id.mCard, "**** **** " + item?.accountNo!!.substring(item?.accountNo!!.length - 4))
                        }
                        helper.setText(R.id.mBankName, item?.bankName)
                    }
                }
                helper.addOnClickListener(R.id.mBindYHC)
                helper.addOnClickListener(R.id.mReplace)
                helper.addOnClickListener(R.id.mReplaceTV)
                helper.addOnClickListener(R.id.mYHC)
            }

            //电子账户
            3 -> {
                val mElectronic = helper.getView<LinearLayout>(R.id.mElectronic)
                val mBindElectronic = helper.getView<LinearLayout>(R.id.mBindElectronic)
                val mElectronicReplaceTV = helper.getView<TextView>(R.id.mElectronicReplaceTV)
                // Same label capture and restore as the bank-card row, keyed by this view's id.
                if (mElectronicReplaceTV.getTag(R.id.mElectronicReplaceTV) == null) {
                    mElectronicReplaceTV.setTag(R.id.mElectronicReplaceTV, mElectronicReplaceTV.text)
                } else {
                    mElectronicReplaceTV.text = mElectronicReplaceTV.getTag(R.id.mElectronicReplaceTV) as CharSequence
                }
                // Follows the bank-card rules, except that status "0" masks as "**** **** " plus
                // the last four digits instead of parentheses.
                when (item?.status) {
                    "0" -> {  //已绑定
                        if (item?.accountNo.isNullOrBlank()) {
                            mElectronic.visibility = View.VISIBLE
                            mBindElectronic.visibility = View.GONE
                        } else {
                            electronicBound = true
                            electronicEditable = true

                            mElectronic.visibility = View.GONE
                            mBindElectronic.visibility = View.VISIBLE
                            //显示卡号
                            helper.setText(R.id.mElectronicCard, "**** **** " + item?.accountNo!!.substring(item?.accountNo!!.length - 4))

                            helper.setText(R.id.mElectronicName, item?.bankName)
                        }
                    }
                    "1" -> { //未绑定
                        // As with bank cards, only the bound flag changes here; editable keeps its
                        // previous value.
                        electronicBound = false

                        mElectronic.visibility = View.GONE
                        mBindElectronic.visibility = View.VISIBLE
                        //显示卡号
                        if (!item?.accountNo.isNullOrBlank()) {
                            helper.setText(R.id.mElectronicCard, "**** **** " + item?.accountNo!!.substring(item?.accountNo!!.length - 4))
                        }

                        helper.setText(R.id.mElectronicName, item?.bankName)
                    }
                    "5" -> {
                        helper.setText(R.id.mElectronicReplaceTV, "补全信息")
                        electronicBound = true
                        electronicEditable = false
                        mElectronic.visibility = View.GONE
                        mBindElectronic.visibility = View.VISIBLE
                        //显示卡号
                        if (!item?.accountNo.isNullOrBlank()) {
                            helper.setText(R.id.mElectronicCard, "**** **** " + item?.accountNo!!.substring(item?.accountNo!!.length - 4))
                        }
                        helper.setText(R.id.mElectronicName, item?.bankName)
                    }
                    else -> {
                        mElectronic.visibility = View.VISIBLE
                        mBindElectronic.visibility = View.GONE
                        //显示卡号
                        if (!item?.accountNo.isNullOrBlank()) {
                            helper.setText(R.id.mElectronicCard, "**** **** " + item?.accountNo!!.substring(item?.accountNo!!.length - 4))
                        }
                        helper.setText(R.id.mElectronicName, item?.bankName)
                    }
                }
                helper.addOnClickListener(R.id.mBindElectronic)
                helper.addOnClickListener(R.id.mElectronicReplace)
                helper.addOnClickListener(R.id.mElectronicReplaceTV)
                helper.addOnClickListener(R.id.mElectronic)
            }

        }


    }

    /**
     * The getters never return null despite the nullable type; each reports the state left by the
     * last bound row of its type, or the field's default if none has been bound yet.
     */
    fun getYhcBound(): Boolean? {
        return yhcBound
    }

    fun getYhcEditable(): Boolean? {
        return yhcEditable
    }

    fun getElectronicBound(): Boolean? {
        return electronicBound
    }

    fun getElectronicEditable(): Boolean? {
        return electronicEditable
    }

}
