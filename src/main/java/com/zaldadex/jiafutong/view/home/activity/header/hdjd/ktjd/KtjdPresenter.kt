/*
 * Ties BasePresenter to KtjdContract.View with no added logic.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdjd.ktjd

import com.zaldadex.jiafutong.base.BasePresenter

class KtjdPresenter : BasePresenter<KtjdContract.View>(), KtjdContract.Presenter
