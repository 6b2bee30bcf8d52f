/*
 * Declares an empty View and a Presenter generic on that View, tying the two together through the
 * MvpPresenter type parameter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hbgl;

import com.zaldadex.jiafutong.base.MvpPresenter;
import com.zaldadex.jiafutong.base.MvpView;

public interface HbglContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<HbglContract.View> {

    }
}
