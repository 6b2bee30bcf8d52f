/*
 * FragmentTabHost subclass that only exposes the standard view constructors for layout inflation.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentTabHost

class MyFragmentTabHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FragmentTabHost(context, attrs)
