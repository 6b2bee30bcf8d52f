/*
 * Adds no behaviour of its own; DbxqActivity's createPresenter returns null.
 */
package com.zaldadex.jiafutong.view.home.activity.header.syxq.dbxq

import com.zaldadex.jiafutong.base.BasePresenter

class DbxqPresenter : BasePresenter<DbxqContract.View>(), DbxqContract.Presenter
