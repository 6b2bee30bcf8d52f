/*
 * Collects dialog texts, colors, callbacks and flags through chainable with* methods. buildDialog
 * then asks the subclass's createDialogFragment for a BaseDialogFragment, copies those values onto
 * it and hands the builder to applyBuilder for the rest.
 */
package com.zaldadex.jiafutong.base

/**
 * Description:DialogBuilder
 */
abstract class BaseDialogBuilder {
    abstract fun createDialogFragment(): BaseDialogFragment
    var title: String? = null
    var confirmText: String? = null
    var cancelText: String? = null
    var cancelColor: Int = 0
    var confirmColor: Int = 0
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    var isAutoDismiss = false
    var isShowClose = false

    fun withTitle(title: String): BaseDialogBuilder {
        this.title = title
        return this
    }

    fun withAutoDismiss(isAutoDismiss: Boolean): BaseDialogBuilder {
        this.isAutoDismiss = isAutoDismiss
        return this
    }

    fun withShowClose(isShowClose: Boolean): BaseDialogBuilder {
        this.isShowClose = isShowClose
        return this
    }

    /**
     * 取消
     */
    fun withCancelBtn(txt: String = "取消", click: (() -> Unit)? = dismissCallback): BaseDialogBuilder {
        this.cancelCallback = click
        this.cancelText = txt
        return this
    }

    fun withCancelColor(cancelColor: Int): BaseDialogBuilder {
        this.cancelColor = cancelColor
        return this
    }

    /**
     * 确认
     */
    fun withConfirmBtn(txt: String = "确定", click: (() -> Unit)? = dismissCallback): BaseDialogBuilder {
        this.confirmCallback = click
        this.confirmText = txt
        return this
    }

    fun withConfirmColor(confirmColor: Int): BaseDialogBuilder {
        this.confirmColor = confirmColor
        return this
    }

    fun buildDialog(): BaseDialogFragment {
        val dialog = createDialogFragment()
        dialog.confirmCallback = confirmCallback
        dialog.cancelCallback = cancelCallback
        dialog.negativeText = cancelText
        dialog.positiveText = confirmText
        dialog.isDismissOnConfirm = isAutoDismiss
        dialog.applyBuilder(this)
        // Assigned after the dialog is built, so only with*Btn calls made after this point can
        // pick it up as their default.
        this.dismissCallback = {
            dialog.dismiss()
        }
        return dialog
    }

}
