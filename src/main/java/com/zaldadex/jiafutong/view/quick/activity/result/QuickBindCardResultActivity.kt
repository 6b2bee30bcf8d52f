/*
 * Shown after a quick-pay card is bound, this screen sets a fixed title and uses no presenter; its
 * next button opens the quick-pay screen with the incoming navigation bundle and then closes
 * itself.
 */
package com.zaldadex.jiafutong.view.quick.activity.result

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.quick_activity_bind_card_result.*

class QuickBindCardResultActivity : BackBaseActivity<MvpView,BasePresenter<MvpView>>() {

    override fun initView() {
        super.initView()
        setActionBarTitle("完成")
    }

    override fun initListeners() {
        super.initListeners()
        mSlNext.setOnClickListener{
            NavigationManager.openQuickPay(this,navBundle)
            // Finishing here means going back from quick pay does not return to this result
            // screen.
            finish()
        }
    }

    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun getLayoutId(): Int = R.layout.quick_activity_bind_card_result
}
