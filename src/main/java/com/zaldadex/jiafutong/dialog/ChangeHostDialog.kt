/*
 * Lets the user switch the API host and the picture host by tapping preset entries or entering
 * custom values, and stores them through SPUtils under the keys APIHOST and APIHOSTPIC. Each
 * preset saves its own displayed text as the value, so the address is the text in the layout.
 * Every choice ends in closeDialog, which notifies the PolicyListener and then dismisses the
 * single dialog held by the object. Cancelling by back press or an outside touch skips the
 * listener.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.text.TextUtils
import android.widget.Toast
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.SPUtils

object ChangeHostDialog {
    /**
     * Holds only the latest dialog, because show overwrites it each time.
     */
    private var dialog: Dialog? = null

    fun closeDialog(listener: PolicyListener){
        // close runs before dismiss, so the listener is notified after the new host has been
        // stored but while the dialog is still on screen.
        listener.close()
        dialog?.dismiss()
    }

    fun show(context: Context, listener: PolicyListener){
        dialog = Dialog(context, R.style.DialogTheme)
        val inflate = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_change_host, null)
        dialog?.setContentView(inflate)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window!!.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_anim_style)
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog?.show()

        val tv_shengchan = inflate.findViewById<TextView>(R.id.tv_shengchan)
        val tv_test = inflate.findViewById<TextView>(R.id.tv_test)
        val tv_z_shengchan = inflate.findViewById<TextView>(R.id.tv_z_shengchan)



        val tv_hkhang = inflate.findViewById<TextView>(R.id.tv_hkhang)
        val tv_hkpic = inflate.findViewById<TextView>(R.id.tv_hkpic)

        val tv_hang = inflate.findViewById<TextView>(R.id.tv_hang)


        val customize = inflate.findViewById<TextView>(R.id.customize)

        val tv_shengchanpic = inflate.findViewById<TextView>(R.id.tv_shengchanpic)

        val tv_ceshipic = inflate.findViewById<TextView>(R.id.tv_ceshipic)


        val customizepic = inflate.findViewById<TextView>(R.id.customizepic)
        val button = inflate.findViewById<Button>(R.id.button)


        // Fills the custom fields with the currently stored values, so pressing the button without
        // editing saves the same values again.
        val apihost = SPUtils.getString("APIHOST")
        customize.text = apihost



        tv_shengchan.setOnClickListener {
            SPUtils.saveString("APIHOST", tv_shengchan.text.toString())
            closeDialog(listener)
        }
        tv_test.setOnClickListener {
            SPUtils.saveString("APIHOST", tv_test.text.toString())
            closeDialog(listener)
        }

        tv_z_shengchan.setOnClickListener {
            SPUtils.saveString("APIHOST", tv_z_shengchan.text.toString())
            closeDialog(listener)
        }


        tv_hang.setOnClickListener {
            SPUtils.saveString("APIHOST", tv_hang.text.toString())
            closeDialog(listener)
        }


        // Picture-host presets write only APIHOSTPIC and leave APIHOST unchanged; the other
        // presets write only APIHOST.
        tv_shengchanpic.setOnClickListener {
            SPUtils.saveString("APIHOSTPIC", tv_shengchanpic.text.toString())
            closeDialog(listener)
        }
        tv_ceshipic.setOnClickListener {
            SPUtils.saveString("APIHOSTPIC", tv_ceshipic.text.toString())
            closeDialog(listener)
        }








        tv_hkhang.setOnClickListener {
            SPUtils.saveString("APIHOST", tv_hkhang.text.toString())
            closeDialog(listener)
        }
        tv_hkpic.setOnClickListener {
            SPUtils.saveString("APIHOSTPIC", tv_hkpic.text.toString())
            closeDialog(listener)
        }


        val apihostpic = SPUtils.getString("APIHOSTPIC")
        customizepic.text = apihostpic

        // The custom host is saved trimmed only when it is non-empty. An empty host shows a
        // prompt, but the handler still goes on to save the picture host and close the dialog.
        button.setOnClickListener {
            if(!TextUtils.isEmpty(customize.text.toString())){
                SPUtils.saveString("APIHOST", customize.text.trim().toString())
            }else{
                Toast.makeText(context,"请输入地址",Toast.LENGTH_SHORT).show()
            }


            if(!TextUtils.isEmpty(customizepic.text.toString())){
                SPUtils.saveString("APIHOSTPIC", customizepic.text.trim().toString())
            }
            closeDialog(listener)
        }
    }

    interface PolicyListener{
        fun close()
    }
}
