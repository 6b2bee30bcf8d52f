/*
 * Shows the upgrade hint page with no presenter. Confirming goes on to the corporation user-info
 * screen and reuses the navBundle this screen received. Before that, it overwrites four entries in
 * the bundle: POS and COLLECT become false, and BUS_CODE and CASH_COME_SOURCE become empty
 * strings.
 */
package com.zaldadex.jiafutong.view.mine.activity.businessInfor.upgrade

import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.NavigationManager

class UpgradeHintActivity : BackBaseActivity<MvpView,BasePresenter<MvpView>>() {
    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            R.id.mConfirm ->{
                // These puts replace any values under the same keys that earlier screens placed in
                // navBundle.
                navBundle?.putBoolean("POS",false)
                navBundle?.putBoolean("COLLECT",false)
                navBundle?.putString("BUS_CODE","")
                navBundle?.putString("CASH_COME_SOURCE","")
                NavigationManager.openCorporationUserInfo(this, navBundle)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_upgrade_hint
}
