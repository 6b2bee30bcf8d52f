/*
 * A screen with a back icon and a download button. Tapping the button requests storage read and
 * write permissions. Once that request emits, it decodes the bundled drawable
 * icon_salesman_down_save and saves it through ImageUtil.saveBitmap, then shows a success or
 * failure toast based on the Boolean result.
 */
package com.zaldadex.jiafutong.view.salesman.activity.download

import android.Manifest
import android.graphics.BitmapFactory
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.ImageUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_download.*

class DownLoadActivity : BaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun createPresenter(): BasePresenter<MvpView>? {
        return BasePresenter()
    }

    override fun initWindow() {
        super.initWindow()
        mABC.leftIconView.setOnClickListener { finish() }
        mTvDown.setOnClickListener {
            // The subscriber ignores the emitted value, so the decode and save run when the
            // request completes, not only when it reports a grant.
            RxPermissions(this).request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { _ ->
                run {
                    val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.icon_salesman_down_save)
                    if (ImageUtil.saveBitmap(this, bitmap))
                        showToast("保存成功")
                    else
                        showToast("保存失败")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_download
    }
}
