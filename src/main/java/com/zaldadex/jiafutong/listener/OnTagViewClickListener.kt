/*
 * Reports a tapped tag's view together with its position.
 */
package com.zaldadex.jiafutong.listener

import android.view.View

interface OnTagViewClickListener {
    fun onTagViewClick(view: View, position: Int)
}
