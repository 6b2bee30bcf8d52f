/*
 * Defines a View and Presenter pair with no extra methods; the Presenter is typed on this
 * contract's own View.
 */
package com.zaldadex.jiafutong.view.home.activity.picture;

import com.zaldadex.jiafutong.base.MvpPresenter;
import com.zaldadex.jiafutong.base.MvpView;

public interface BannerPictureContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<BannerPictureContract.View> {

    }
}
