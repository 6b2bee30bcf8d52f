/*
 * Gives a fragment a runtime-permission flow built on PermissionUtils, using the host activity as
 * the context for every check, request and dialog. requestPermission fires the overridable
 * onPermissionGranted hook when all permissions are already held. After an earlier refusal it
 * shows a rationale dialog before asking again, and in the don't-ask-again callback it requests
 * straight away. onRequestPermissionsResult handles only results tagged with this class's
 * requestCode: a grant calls the hook, a plain refusal is dropped, and a refusal with
 * don't-ask-again opens a dialog that leads to the app's settings screen.
 */
package com.zaldadex.jiafutong.base

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import com.zaldadex.jiafutong.utils.PermissionUtils

abstract class PermissionsFragment<M:MvpView,T:BasePresenter<M>>:BaseFragment<M,T>() {

    /**
     * Every request made here is tagged with this code, and onRequestPermissionsResult compares
     * against it and ignores any other code.
     */
    private val requestCode = 2

    // 动态权限授权(子类应该重写此方法)
    open fun onPermissionGranted(){}

    private fun buildRationaleDialog(permission:Array<String>,
                                     onClickListener: DialogInterface.OnClickListener,
                                     manifestDesc:Array<String>){
        val dialog = AlertDialog.Builder(activity)
                .setTitle("申请权限")
                .setMessage("我们需要${manifestDesc[0]}")
                .setPositiveButton("确定", onClickListener).create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        // This is set after show, so touching outside no longer closes the dialog, which offers
        // only the confirm button.
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun buildSettingsDialog(){
        val dialog = AlertDialog.Builder(activity).setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往") { _, _-> PermissionUtils.toAppSetting(activity) }
                .setNegativeButton("取消",null).create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * 请求权限
     */
    fun requestPermission(perms:Array<String>,
                          manifestDesc:Array<String>){
        PermissionUtils.checkMorePermissions(activity,perms,
                object : PermissionUtils.PermissionCheckCallBack {

                    override fun onHasPermission() {
                        onPermissionGranted()
                    }

                    override fun onUserHasAlreadyTurnedDown(vararg permission: String?) {
                        // 权限必须申请的,用户已经拒绝了一次
                        buildRationaleDialog(perms,
                                DialogInterface.OnClickListener { _,_->
                                    PermissionUtils.requestMorePermissions(activity,perms,requestCode)
                                },manifestDesc)
                    }

                    override fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String?) {
                        PermissionUtils.requestMorePermissions(activity,perms,requestCode)
                    }
                })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            PermissionUtils.onRequestMorePermissionsResult(activity, permissions,
                    object : PermissionUtils.PermissionCheckCallBack {

                        // 动态申请权限(直接进入回调)--判断是否已获取权限,如果所有权限都已获取,则走回调
                        override fun onHasPermission() {
                            // This is the same hook as the one on the pre-check path, so a
                            // subclass sees one callback whether the permissions were already held
                            // or were just granted.
                            onPermissionGranted()
                        }

                        override fun onUserHasAlreadyTurnedDown(vararg permission: String?) {

                        }

                        override fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String?) {
                            buildSettingsDialog()
                        }
                    })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
