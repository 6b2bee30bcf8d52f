/*
 * Shows a success screen after a card or qualification-photo operation. The result type from the
 * launch arguments picks the action bar title and the message. Back presses are swallowed, so the
 * confirm button is the only way out, and it finishes the activity.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.result

import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import kotlinx.android.synthetic.main.mine_activity_bind_result.*

class BindYhcResultActivity : BackBaseActivity<MvpView,BasePresenter<MvpView>>(){

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_bind_result
    }

    // No presenter is created, so this screen sends no requests.
    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun initView() {
        super.initView()
        // A missing bundle or key gives null, which falls to the else branch and shows the
        // real-name binding title.
        val bindCardType = argsBundle?.getString("BIND_CHARD_RESULT_TYPE")
        when(bindCardType){
            "0" -> {
                setActionBarTitle("变更结算卡")
                mShowToast.text = "变更结算卡成功！"
            }
            "1" ->{
                setActionBarTitle("上传资质照片")
                mShowToast.text = "上传资质照片成功！"
            }
            "2" ->{
                setActionBarTitle("变更资质照片")
                mShowToast.text = "变更资质照片成功！"
            }
            else ->{
                setActionBarTitle("实名绑卡")
                mShowToast.text = "完成！"
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The activity itself is the listener, so clicks arrive in onMultiClick.
        mConfirm.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when(v.id){
            // Any other view id is ignored.
            com.pos.fuyu.R.id.mConfirm -> finish()
            else -> {

            }

        }
    }

    // 屏蔽返回键
    override fun onBackPressed() {
    }
}
