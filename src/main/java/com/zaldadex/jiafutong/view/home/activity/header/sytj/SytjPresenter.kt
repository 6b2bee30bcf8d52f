/*
 * Adds no behaviour of its own; SytjActivity's createPresenter returns null.
 */
package com.zaldadex.jiafutong.view.home.activity.header.sytj

import com.zaldadex.jiafutong.base.BasePresenter

class SytjPresenter : BasePresenter<SytjContract.View>(), SytjContract.Presenter
