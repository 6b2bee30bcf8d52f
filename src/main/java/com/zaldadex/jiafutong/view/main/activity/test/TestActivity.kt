/*
 * Shows a layout by calling setContentView four times in a row; each call replaces the previous
 * content, so only the ranking layout remains.
 */
package com.zaldadex.jiafutong.view.main.activity.test

import android.app.Activity
import android.os.Bundle
import com.zaldadex.jiafutong.R

class TestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_bind_result)
        setContentView(R.layout.mine_activity_bind_yhc_new)
        setContentView(R.layout.quick_activity_open)
        setContentView(R.layout.home_activity_ranking)
    }
}
