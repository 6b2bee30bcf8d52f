/*
 * Declares one callback through which an implementer receives a path string.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.listener

interface OnIdentifyThePictureListener {
    fun onPictureIdentified(path: String)
}
