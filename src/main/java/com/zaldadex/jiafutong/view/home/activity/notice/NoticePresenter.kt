/*
 * Presenter for the notice screen, with no behaviour beyond its base class.
 */
package com.zaldadex.jiafutong.view.home.activity.notice

import com.zaldadex.jiafutong.base.BasePresenter

class NoticePresenter : BasePresenter<NoticeContract.View>(), NoticeContract.Presenter {

}
