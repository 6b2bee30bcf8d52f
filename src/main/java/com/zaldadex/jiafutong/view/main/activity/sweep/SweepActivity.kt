/*
 * Shows a plain camera barcode scanner whose options come entirely from the launching intent
 * through CaptureManager. There is no format filter or image picking here. onCreate binds the
 * manager to mDBV and starts decoding, then each lifecycle step is forwarded so the camera pauses,
 * resumes, saves state and shuts down with the activity.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep

import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.journeyapps.barcodescanner.CaptureManager
import kotlinx.android.synthetic.main.main_activity_sweep.*

class SweepActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    private var captureManager: CaptureManager? = null
    var isFlashOn = false

    override fun initListeners() {
        super.initListeners()
        mIvClose.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the layout already inflated by the base class, since mDBV is used right after
        // super.onCreate.
        captureManager = CaptureManager(this, mDBV)
        // Reads scan settings from the intent and, when restarting, restores state from
        // savedInstanceState before decoding begins.
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun getLayoutId() = R.layout.main_activity_sweep

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // mDBV may consume a key first. Otherwise the activity's default handling applies.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    // Both overloads forward to captureManager so its state survives whichever save path the
    // system uses.
    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle,
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun createPresenter(): BasePresenter<MvpView>? = null
}
