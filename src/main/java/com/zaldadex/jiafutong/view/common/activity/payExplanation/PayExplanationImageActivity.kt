/*
 * Shows one bank limit image under an action bar with a fixed title. The image URL comes from the
 * launch arguments and is loaded fit-centred into the image view. No presenter is created.
 */
package com.zaldadex.jiafutong.view.common.activity.payExplanation

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.GlideUtils
import kotlinx.android.synthetic.main.activity_pay_explanation_image.*

class PayExplanationImageActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun getLayoutId(): Int = R.layout.activity_pay_explanation_image

    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun initView() {
        super.initView()
        setActionBarTitle("银行限额")
        // A missing argument bundle or a missing BANK_IMG_URL string throws here, so whatever
        // opens this screen must always supply that key.
        val imgUrl = argsBundle?.getString("BANK_IMG_URL")?: throw kotlin.TypeCastException("null cannot be cast to non-null type kotlin.String")
        GlideUtils.loadFitCenter(this, imgUrl, mBankQuotaIV)
    }
}
