/*
 * Shows the verification layout on a base screen with a back action. Its presenter adds nothing to
 * its base class.
 */
package com.zaldadex.jiafutong.view.mine.activity.userverify

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.event.BaseEvent

class UserVerifyActivity : BackBaseActivity<UserVerifyContract.View, UserVerifyPresenter>(), UserVerifyContract.View {

    override fun createPresenter(): UserVerifyPresenter? {
        return UserVerifyPresenter()
    }

    override fun onEventReceived(event: BaseEvent) {
    }

    override fun initListeners() {
        super.initListeners()
    }

    /**
     * Overrides click handling with no action and without calling super, so base click handling is
     * skipped.
     */
    override fun onMultiClick(v: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_new_verify
    }


    override fun initWindow() {
        super.initWindow()
    }

    /**
     * Signs up for event bus delivery, though onEventReceived takes no action on any event.
     */
    override fun needsEventBus(): Boolean {
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
