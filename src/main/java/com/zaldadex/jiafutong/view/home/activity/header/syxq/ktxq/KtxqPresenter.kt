/*
 * Adds no behaviour of its own; KtxqActivity's createPresenter returns null.
 */
package com.zaldadex.jiafutong.view.home.activity.header.syxq.ktxq

import com.zaldadex.jiafutong.base.BasePresenter

class KtxqPresenter : BasePresenter<KtxqContract.View>(), KtxqContract.Presenter
