/*
 * Builds a configurable alert dialog. The nested Builder records texts, flags and callbacks on one
 * fragment through private setters. onCreateView then reads those fields once, inflates
 * dialog_base_layout, binds its views and makes visible only the parts whose flag or text was set,
 * so all configuration has to happen before the view is created. The optional edit row ties its
 * send button to a countdown keyed by timerType in CountTimeUtils' shared map. The fragment stays
 * registered on EventBus from onAttach until onDestroyView, and during that time onTimeDownEvent
 * updates the send button's label.
 */
package com.zaldadex.jiafutong.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomDialogFragment : DialogFragment() {

    /**
     * View references stay null until bindViews runs in onCreateView, and bindViews overwrites
     * anything passed through the public set...View methods, so those setters only matter for code
     * that runs before the view exists.
     */
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var message2View: TextView? = null
    private var negativeButton: Button? = null
    private var buttonSpace: View? = null
    private var positiveButton: Button? = null
    private var progressBar: ProgressBar? = null
    private var checkboxLayout: LinearLayout? = null
    private var checkBox: CheckBox? = null
    private var checkboxText: TextView? = null
    private var editLayout: View? = null
    private var editText: EditText? = null
    private var sendButton: TextView? = null
    private var messageMoreView: TextView? = null
    private var closeButton: LinearLayout? = null

    /**
     * Content read once in onCreateView. A null or empty string leaves the matching view at its
     * layout default, because each one is tested with TextUtils.isEmpty.
     */
    private var title: String? = null
    private var message: String? = null
    private var spannedMessage: Spanned? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var checkboxLabel: String? = null
    private var messageMore: String? = null

    /**
     * hasPositive and hasNegative are set only by setPositiveButton and setNegativeButton, so a
     * button is shown only after the Builder has given it text.
     */
    private var hasPositive = false
    private var hasNegative = false
    private var cancelOnTouchOutside = false
    /**
     * Never reassigned, so onCreateDialog always lets the back key cancel the dialog.
     */
    private val cancelable = true
    private var showProgress = false
    private var showCheckbox = false
    private var showEditLayout = false
    private var showCloseButton = false
    /**
     * When true, both action buttons dismiss the dialog after running their callback.
     */
    private var autoDismiss = true

    /**
     * Serves both as the key into CountTimeUtils.getTimeMap() and as the filter that
     * onTimeDownEvent applies to incoming events.
     */
    private var timerType: String? = null

    /**
     * Passed to the TextView textSize setter, which takes sp, and applied to both the plain and
     * the spanned message view.
     */
    private var textSize = 12f

    private var positiveClick: (() -> Unit)? = null
    private var negativeClick: (() -> Unit)? = null
    private var sendClick: (() -> Unit)? = null
    private var closeClick: (() -> Unit)? = null

    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    fun setMessageView(messageView: TextView?) {
        this.messageView = messageView
    }

    fun setMessage2View(message2View: TextView?) {
        this.message2View = message2View
    }

    fun setMessageMoreView(messageMoreView: TextView?) {
        this.messageMoreView = messageMoreView
    }

    fun setTitleView(titleView: TextView?) {
        this.titleView = titleView
    }

    fun setCheckBox(checkBox: CheckBox?) {
        this.checkBox = checkBox
    }

    fun setCloseView(closeButton: LinearLayout?) {
        this.closeButton = closeButton
    }

    fun setNegativeButtonView(negativeButton: Button?) {
        this.negativeButton = negativeButton
    }

    fun setPositiveButtonView(positiveButton: Button?) {
        this.positiveButton = positiveButton
    }

    fun setButtonSpace(buttonSpace: View?) {
        this.buttonSpace = buttonSpace
    }

    fun setEditLayoutView(editLayout: View?) {
        this.editLayout = editLayout
    }

    fun setEditText(editText: EditText?) {
        this.editText = editText
    }

    fun setCheckboxLayout(checkboxLayout: LinearLayout?) {
        this.checkboxLayout = checkboxLayout
    }

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    fun setSendButton(sendButton: TextView?) {
        this.sendButton = sendButton
    }

    fun getCheckBox(): CheckBox? {
        return checkBox
    }

    fun setCheckboxText(checkboxText: TextView?) {
        this.checkboxText = checkboxText
    }

    fun getMessage2View(): TextView? {
        return message2View
    }

    fun getMessageMoreView(): TextView? {
        return messageMoreView
    }

    fun getNegativeButton(): Button? {
        return negativeButton
    }

    fun getPositiveButton(): Button? {
        return positiveButton
    }

    fun getButtonSpace(): View? {
        return buttonSpace
    }

    fun getEditLayout(): View? {
        return editLayout
    }

    fun getEditText(): EditText? {
        return editText
    }

    fun getCheckboxLayout(): LinearLayout? {
        return checkboxLayout
    }

    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun getTitleView(): TextView? {
        return titleView
    }

    fun getSendButton(): TextView? {
        return sendButton
    }

    fun getMessageView(): TextView? {
        return messageView
    }

    fun getCloseButton(): LinearLayout? {
        return closeButton
    }

    fun getCheckboxText(): TextView? {
        return checkboxText
    }

    fun setCancelOnTouchOutside(cancelOnTouchOutside: Boolean) {
        this.cancelOnTouchOutside = cancelOnTouchOutside
    }

    fun setProgressVisible(show: Boolean) {
        showProgress = show
    }

    fun setCloseButton(showCloseBtn: Boolean, onClickListener: () -> Unit) {
        showCloseButton = showCloseBtn
        closeClick = onClickListener
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    /**
     * Requires the view to exist: before onCreateView has called bindViews, progressBar is null
     * and the !! throws NullPointerException.
     */
    fun setProgress(progress: Int) {
        this.progressBar!!.progress = progress
    }

    fun setEditLayout(showEditLayout: Boolean, type: String) {
        this.showEditLayout = showEditLayout
        this.timerType = type
    }

    /**
     * Same precondition as setProgress: editText is bound only once onCreateView has run.
     */
    fun getEditTextValue(): String {
        return editText!!.text.toString()
    }

    fun setSendClickListener(onSendBtnClickListener: () -> Unit) {
        this.sendClick = onSendBtnClickListener
    }

    fun setMessageMore(messageMore: String?) {
        this.messageMore = messageMore
    }

    fun getMessageMore(): String? {
        return messageMore
    }

    /**
     * Each lookup searches the inflated layout. An id missing from it yields null, which the ?.
     * calls in onCreateView tolerate but the !! calls do not.
     */
    fun bindViews(view: View) {
        titleView = view.findViewById(R.id.alert_title)
        messageView = view.findViewById(R.id.alert_message)
        message2View = view.findViewById(R.id.alert_message2)
        negativeButton = view.findViewById(R.id.btn_negative)
        buttonSpace = view.findViewById(R.id.button_space)
        positiveButton = view.findViewById(R.id.btn_positive)
        progressBar = view.findViewById(R.id.update_progress)
        checkboxLayout = view.findViewById(R.id.alert_checkbox_layout)
        checkBox = view.findViewById(R.id.alert_checkbox_btn)
        checkboxText = view.findViewById(R.id.alert_checkbox_text)
        editLayout = view.findViewById(R.id.dialog_edit_layout)
        editText = view.findViewById(R.id.dialog_edit)
        sendButton = view.findViewById(R.id.dialog_send_btn)
        messageMoreView = view.findViewById(R.id.alert_message_more)
        closeButton = view.findViewById(R.id.dialog_btn_close)
    }

    /**
     * setStyle runs before super.onCreateDialog so that the style applies to the dialog being
     * built. cancelOnTouchOutside is read here, so it has to be set before the fragment is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_TITLE, R.style.popup_dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.setCancelable(cancelable)
        return dialog
    }

    /**
     * Registered on every attach and unregistered in onDestroyView, so countdown events reach the
     * fragment only while its views are alive.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        setStyle(STYLE_NO_TITLE, theme)
        val view = inflater.inflate(R.layout.dialog_base_layout, container, false)

        bindViews(view)
        if (hasNegative) {
            negativeButton!!.visibility = View.VISIBLE
            negativeButton!!.text = negativeText
            negativeButton!!.setOnClickListener {
                this.negativeClick?.invoke()
                if (autoDismiss) dismiss()
            }
        }
        if (hasPositive) {
            positiveButton!!.visibility = View.VISIBLE
            positiveButton!!.text = positiveText
            positiveButton!!.setOnClickListener {
                positiveClick?.invoke()
                if (autoDismiss) dismiss()
            }
        }
        // The spacer separates the two buttons and is shown only when both are present.
        if (hasPositive && hasNegative) buttonSpace!!.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(title)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = title
        }
        if (!TextUtils.isEmpty(message)) {
            messageView?.visibility = View.VISIBLE
            messageView?.text = message
            messageView?.textSize = textSize
        }
        if (!TextUtils.isEmpty(messageMore)) {
            messageMoreView?.visibility = View.VISIBLE
            messageMoreView?.text = messageMore
        }
        // The spanned message goes into a second view of its own, so a plain message and a spanned
        // message can be shown together.
        if (spannedMessage != null) {
            message2View?.visibility = View.VISIBLE
            message2View?.text = spannedMessage
            message2View?.textSize = textSize
        }
        if (showProgress) progressBar?.visibility = View.VISIBLE
        if (showCheckbox) {
            checkboxLayout?.visibility = View.VISIBLE
            checkBox?.setOnCheckedChangeListener(checkedListener)
            // The label replaces the layout's default text only when it is non-empty.
            if (!TextUtils.isEmpty(checkboxLabel)) checkboxText!!.text = checkboxLabel
        }
        if (showEditLayout) {
            editLayout?.visibility = View.VISIBLE
            sendButton?.visibility = View.VISIBLE
            sendButton?.setOnClickListener {
                sendClick?.invoke()
                // After the send callback runs, the keyboard is opened on editText.
                KeyBoardUtils.openKeyboard(editText, activity)
            }

            // With no entry for timerType a new countdown starts. Otherwise a running countdown
            // outlives the dialog, and the button stays unclickable and shows the current count,
            // for example count 42 gives "42s".
            if (!CountTimeUtils.getTimeMap().containsKey(timerType)) {
                startCountdown()
            } else {
                sendButton?.isClickable = false
                var event: TimeTaskEvent? = CountTimeUtils.getTimeMap().get(timerType) as TimeTaskEvent?
                sendButton?.text = event?.count?.toString() + "s"
            }
        }
        if (showCloseButton) {
            closeButton?.visibility = View.VISIBLE
            // Dismisses first and only then runs closeClick.
            closeButton?.setOnClickListener {
                this.dismiss()
                closeClick?.invoke()
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Disables the send button before checking the map. The check repeats the one in onCreateView,
     * so a direct call while an entry exists for timerType only disables the button and starts no
     * second countdown.
     */
    fun startCountdown() {
        sendButton?.isClickable = false
        if (!CountTimeUtils.getTimeMap().containsKey(timerType)) {
            var event: TimeTaskEvent = TimeTaskEvent()
            event.type = timerType
            // Hands the event, tagged with timerType, to CountTimeUtils with a count of 60.
            CountTimeUtils().startCountDown(60, event, null)
        }
    }

    /**
     * Runs on the main thread, so it may touch views. Events whose type differs from timerType are
     * ignored. At count 0 the fixed label returns and the button becomes clickable again; any
     * other count shows as, for example, "59s".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeDownEvent(event: TimeTaskEvent) {
        if (event.type == this.timerType) {
            if (event.count == 0L) {
                sendButton?.text = "获取验证码"
                sendButton?.isClickable = true
            } else {
                sendButton?.text = event.count.toString() + "s"
            }
        }
    }

    /**
     * Wraps a single fragment that is created eagerly. Each method forwards to a private setter of
     * the outer class, which a nested class may call, and returns this for chaining. A Builder
     * reused after show keeps configuring that same instance.
     */
    class Builder() {

        private var dialog = CustomDialogFragment()

        fun autoDismiss(autoDismiss: Boolean): Builder {
            dialog.setAutoDismiss(autoDismiss)
            return this
        }

        fun cancelOnTouchOutside(enable: Boolean): Builder {
            dialog.setCancelOnTouchOutside(enable)
            return this
        }

        fun getDialogFragment(): CustomDialogFragment {
            return dialog
        }

        /**
         * Later Builder calls configure the replacement fragment instead of the original one.
         */
        fun setDialogFragment(dialogFragment: CustomDialogFragment) {
            this.dialog = dialogFragment
        }

        /**
         * Default action for the buttons and the close button. It dismisses the fragment unless
         * the tag it was shown with is "update", in which case the dialog stays open.
         */
        val defaultClick = {
            if(!"update".equals(getFragment().getTag())) getFragment().dismiss()
        }

        fun getFragment(): CustomDialogFragment {
            return dialog
        }

        fun checkbox(text: String, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener): Builder {
            dialog.setCheckbox(text, onCheckedChangeListener)
            return this
        }

        fun message(message: String?): Builder {
            dialog.setMessage(message)
            return this
        }

        fun messageWithTextSize(message: String, text_size: Float): Builder {
            dialog.setMessageWithTextSize(message, text_size)
            return this
        }

        /**
         * With autoDismiss left true, the click listener dismisses the dialog after this callback
         * in any case.
         */
        fun negativeButton(text: String, onClickListener: () -> Unit = defaultClick): Builder {
            dialog.setNegativeButton(text, onClickListener)
            return this
        }

        fun positiveButton(text: String, onClickListener: () -> Unit = defaultClick): Builder {
            dialog.setPositiveButton(text, onClickListener)
            return this
        }

        fun sendClick(clickListener: (() -> Unit)): Builder {
            dialog.setSendClickListener(clickListener)
            return this
        }

        fun closeButton(showCloseBtn: Boolean, onClickListener: () -> Unit = defaultClick): Builder {
            dialog.setCloseButton(showCloseBtn, onClickListener)
            return this
        }

        /**
         * timerType links this dialog's send button to a countdown entry, so two dialogs given the
         * same type share one countdown.
         */
        fun editLayout(showEditLayout: Boolean, timerType: String): Builder {
            dialog.setEditLayout(showEditLayout, timerType)
            return this
        }

        fun progress(show: Boolean): Builder {
            dialog.setProgressVisible(show)
            return this
        }

        fun spannedMessage(spannedMessage: Spanned): Builder {
            dialog.setSpannedMessage(spannedMessage)
            return this
        }

        fun messageMore(messageMore: String?): Builder {
            dialog.setMessageMore(messageMore)
            return this
        }

        fun title(title: String?): Builder {
            dialog.setTitle(title)
            return this
        }
    }

    /**
     * Marks the button as present so that onCreateView shows it and wires the click.
     */
    private fun setPositiveButton(text: String, click: (() -> Unit)) {
        this.positiveText = text
        this.positiveClick = click
        hasPositive = true
    }

    private fun setNegativeButton(text: String, onClickListener: (() -> Unit)) {
        this.negativeText = text
        this.negativeClick = onClickListener
        hasNegative = true
    }

    private fun setTitle(title: String?) {
        this.title = title
    }

    private fun setMessage(message: String?) {
        this.message = message
    }

    /**
     * Sets the message and its size together. The size also applies to a spanned message.
     */
    private fun setMessageWithTextSize(message: String?, textSize: Float) {
        this.message = message
        this.textSize = textSize
    }

    private fun setSpannedMessage(spannedMessage: Spanned) {
        this.spannedMessage = spannedMessage
    }

    /**
     * Recording the label also turns on the checkbox row, so a checkbox always carries a label and
     * a listener.
     */
    private fun setCheckbox(text: String, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.checkboxLabel = text
        this.checkedListener = onCheckedChangeListener
        showCheckbox = true
    }
}
