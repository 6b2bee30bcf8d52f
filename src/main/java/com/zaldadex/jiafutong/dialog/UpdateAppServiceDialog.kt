/*
 * Shows a non-cancellable app-update dialog with the new version and its scrollable description,
 * and runs the download through NewUpdateAppService. Pressing confirm hides both buttons, shows
 * the progress bar, stores a new service on this object and starts the download with a local
 * Handler. The service reports back through that Handler: what 0 sets the progress from arg1, and
 * what 1 restores the buttons and asks the service to install the package. What 2 brings back
 * confirm relabelled as install now. The close button appears only when updType is "0".
 */
package com.zaldadex.jiafutong.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.updateApp.UpdateAppResponse
import com.zaldadex.jiafutong.view.main.update.NewUpdateAppService
import com.vector.update_app.view.NumberProgressBar

/**
 *描述：升级APP
 */
@SuppressLint("StaticFieldLeak")
object UpdateAppServiceDialog {
    /**
     * Held on the object so it outlives show(). The handler reads it back through getService(),
     * and each confirm click replaces it with a new instance.
     */
    private var service: NewUpdateAppService? = null

    fun getService(): NewUpdateAppService? {
        return service
    }

    fun setService(service: NewUpdateAppService?) {
        UpdateAppServiceDialog.service = service
    }

    fun show(context: Context, updateInfo: UpdateAppResponse.UpdateAppResponseInfo) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.update_app_service_dialog, null)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow: Window = dialog.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER) //显示的位置
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style) //动画效果
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
        val mConfirm = dialogView.findViewById<TextView>(com.pos.fuyu.R.id.mConfirm)
        val progressBar = dialogView.findViewById<NumberProgressBar>(R.id.progressBar)
        val mClose = dialogView.findViewById<TextView>(com.pos.fuyu.R.id.mClose)
        val mUpdateTitle = dialogView.findViewById<TextView>(R.id.mUpdateTitle)
        val mUpdateContent = dialogView.findViewById<TextView>(R.id.mUpdateContent)
        mUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance())
        progressBar.setReachedBarHeight(20f)
        progressBar.setUnreachedBarHeight(20f)
        progressBar.setProgressTextColor(context.resources.getColor(R.color.common_theme_color))
        progressBar.setReachedBarColor(context.resources.getColor(R.color.common_theme_color))
        mUpdateTitle.text = "发现新版本 V" + updateInfo.version
        mUpdateContent.text = updateInfo.desc

        // Only updType "0" shows close. Any other value, including an empty one, hides it, and
        // because the dialog cannot be cancelled, confirm is then the only action.
        if (updateInfo.updType == "0") {
            mClose.visibility = View.VISIBLE
        } else {
            mClose.visibility = View.GONE
        }
        // A Handler built without a Looper binds to the calling thread's looper. show() therefore
        // must run on a looper thread such as the main thread, and the messages are handled there,
        // where touching views is allowed.
        val updateHandle: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // arg1 is passed straight through as the progress value.
                    0 -> progressBar.setProgress(msg.arg1)
                    1 -> {
                        mConfirm.visibility = View.VISIBLE
                        if (updateInfo.updType == "0") {
                            mClose.visibility = View.VISIBLE
                        } else {
                            mClose.visibility = View.GONE
                        }
                        progressBar.visibility = View.GONE
                        // This reads the shared field rather than a captured value, so after
                        // repeated confirm clicks the install goes through the most recently
                        // created service.
                        val service = getService()
                        service?.installApk(updateInfo.packageUrl)
                    }
                    2 -> {
                        mConfirm.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        mConfirm.text = "立即安装"
                    }
                }
            }
        }
        mConfirm.setOnClickListener {
            mConfirm.visibility = View.GONE
            mClose.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            setService(NewUpdateAppService(context, updateInfo.packageUrl, NewUpdateAppService.Companion.defaultOption()))
            // This handler is the one that receives messages 0, 1 and 2 from the download.
            getService()?.startDownload(true, updateHandle, updateInfo.version);
        }
        // Close only dismisses the dialog; the stored service is left in the field.
        mClose.setOnClickListener { dialog.dismiss() }
    }
}
