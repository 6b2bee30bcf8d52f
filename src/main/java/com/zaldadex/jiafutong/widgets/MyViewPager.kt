/*
 * ViewPager subclass exposing the standard view constructors, with no added behavior.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
