/*
 * Screen where the user types a new nickname and confirms it. The presenter reads the typed text
 * and submits it. On success the screen shows the server message and closes.
 */
package com.zaldadex.jiafutong.view.mine.activity.userInfo.changeUsername

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.user.UserResponse
import kotlinx.android.synthetic.main.mine_activity_user_info_change_name.*

class ChangeUsernameActivity : BackBaseActivity<ChangeUsernameContract.View, ChangeUsernamePresenter>(),
    ChangeUsernameContract.View {
    override fun createPresenter(): ChangeUsernamePresenter? = ChangeUsernamePresenter()

    // Read from the text field each time the presenter asks, so it holds whatever is typed at
    // submit time.
    override val nickName: String
        get() = mNickName.text.toString()

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_activity_user_info_change_name
    }


    // The screen closes only on success. Failures go through showMessage and leave the screen
    // open.
    override fun onUpdateSuccess(userInfo: UserResponse.UserInfo) {
        showToast(userInfo.msg)
        finish()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                presenter?.submitUsername()
            }
        }
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("修改昵称")
    }
}
