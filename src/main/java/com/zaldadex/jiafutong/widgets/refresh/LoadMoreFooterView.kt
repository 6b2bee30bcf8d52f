/*
 * Shows at most one of a loading view, a clickable error view and an end-of-list text inside a
 * list footer, chosen by the Status passed to setStatus, which stores it and refreshes visibility.
 * The end text and the retry callback are only stored by their setters and read later.
 */
package com.zaldadex.jiafutong.widgets.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zaldadex.jiafutong.R

class LoadMoreFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Status {
        GONE, LOADING, ERROR, THE_END
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_footer_view, this, true)
    }

    /**
     * These lookups must stay below the first init block, since Kotlin runs initializers in
     * declaration order and before inflation there are no children to find.
     */
    private val loadingView = findViewById<View>(R.id.loadingView)
    private val errorView = findViewById<View>(R.id.errorView)
    private val theEndView = findViewById<TextView>(R.id.theEndView)

    private var status: Status? = null

    fun setStatus(status: Status?) {
        this.status = status
        updateViewVisibility()
    }

    private var bottomTxt: String? = null

    private var retryListener: (() -> Unit)? = null

    init {
        errorView.setOnClickListener {
            retryListener?.invoke()
        }
        // Runs after status, bottomTxt and retryListener are initialized, so the null status
        // becomes GONE and all three children start hidden.
        setStatus(Status.GONE)
    }

    private fun updateViewVisibility() {
        when (status) {
            Status.GONE -> {
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
                theEndView.visibility = View.GONE
            }
            Status.LOADING -> {
                loadingView.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                theEndView.visibility = View.GONE
            }
            Status.ERROR -> {
                loadingView.visibility = View.GONE
                errorView.visibility = View.VISIBLE
                theEndView.visibility = View.GONE
            }
            Status.THE_END -> {
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
                theEndView.visibility = View.VISIBLE
                // A null text keeps the current end text, and new text only shows on the next
                // switch to THE_END.
                bottomTxt?.let {
                    theEndView.text = it
                }
            }
            null -> {}
        }
    }

    val isIdleOrError: Boolean
        get() = status == Status.GONE || status == Status.ERROR

    fun setBottomTxt(txt: String?) {
        bottomTxt = txt
    }

    fun setOnRetryListener(listener: () -> Unit) {
        retryListener = listener
    }
}
