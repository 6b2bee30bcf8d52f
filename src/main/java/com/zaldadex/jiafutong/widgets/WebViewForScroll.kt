/*
 * WebView subclass exposing the standard view constructors, with no behavior of its own.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class WebViewForScroll @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
