/*
 * Presenter for the banner screen, adding nothing beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.footer.banner

import com.zaldadex.jiafutong.base.BasePresenter

class BannerDetailPresenter : BasePresenter<BannerDetailContract.View>(), BannerDetailContract.Presenter {
}
