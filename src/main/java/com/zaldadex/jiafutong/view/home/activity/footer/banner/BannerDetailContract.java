/*
 * Pairs an empty MvpView subtype with an MvpPresenter typed on it, so this screen's presenter only
 * accepts its own view.
 */
package com.zaldadex.jiafutong.view.home.activity.footer.banner;

import com.zaldadex.jiafutong.base.MvpPresenter;
import com.zaldadex.jiafutong.base.MvpView;

public interface BannerDetailContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<BannerDetailContract.View> {

    }
}
