/*
 * Shows a full-screen guide for taking a hand-held ID photo and keeps the latest dialog in a
 * shared field, so dismiss() can close it from outside. The action bar's left icon only closes the
 * guide. Its right text and the start-photo button call onPhotoAlbumClick or onStartPhotoClick,
 * then close.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.zaldadex.jiafutong.R
import per.goweii.actionbarex.common.ActionBarCommon

object IDHandDialog {

    interface PolicyListener {
        fun onPhotoAlbumClick()
        fun onStartPhotoClick()
    }

    /**
     * Only the latest dialog is kept. Each show replaces it, so dismiss() reaches just that one,
     * and the reference, with its context, is cleared once that dialog is dismissed.
     */
    private var dialog: Dialog? = null

    /**
     * 手持身份证指导说明dialog
     */
    fun show(context: Context,listener: PolicyListener) {
        //创建对象
        dialog = Dialog(context,R.style.DialogTheme2)
        // Captures this instance so the dismiss listener can check whether the field still points
        // to it. If an older dialog is dismissed after a newer show, the newer reference stays.
        val created = dialog
        dialog?.setOnDismissListener { if (dialog === created) dialog = null }
        //获取视图
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_id_hand,null)
        dialog?.setContentView(view)
        //设置点击外侧是否可取消
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Both dimensions are MATCH_PARENT, so the guide covers the whole screen.
        val window = dialog?.window
        window?.setWindowAnimations(R.style.dialog_anim_style) //显示方式（动画）
        //设置大小
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        dialog?.show()

        //初始化控件
        val mABC = view.findViewById<ActionBarCommon>(R.id.mABC)
        val mTvStartPhoto = view.findViewById<TextView>(R.id.mTvStartPhoto)
        mABC.rightTextView.text = "相册"
        mABC.titleTextView.text = ""

        mABC.leftIconView.setOnClickListener {
            dialog?.dismiss()
        }

        mABC.rightTextView.setOnClickListener {
            listener?.onPhotoAlbumClick()
            dialog?.dismiss()
        }
        mTvStartPhoto.setOnClickListener {
            listener?.onStartPhotoClick()
            dialog?.dismiss()
        }

    }

    /**
     * Does nothing when no dialog is held, including after the last one was dismissed and cleared.
     */
    fun dismiss(){
        dialog?.dismiss()
    }
}
