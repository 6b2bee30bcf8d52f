/*
 * Couples an empty MvpView with an MvpPresenter parameterised on it, so a presenter here can only
 * attach to this View.
 */
package com.zaldadex.jiafutong.view.home.activity.header.merchantList;

import com.zaldadex.jiafutong.base.MvpPresenter;
import com.zaldadex.jiafutong.base.MvpView;

public interface MerchantListContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<MerchantListContract.View> {

    }
}
