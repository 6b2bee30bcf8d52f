/*
 * Binds the empty contract view to BasePresenter and adds no behaviour of its own.
 */
package com.zaldadex.jiafutong.view.redweb.activity

import com.zaldadex.jiafutong.base.BasePresenter

class RedWebViewPresenter: BasePresenter<RedWebViewContract.View>(), RedWebViewContract.Presenter{

}
