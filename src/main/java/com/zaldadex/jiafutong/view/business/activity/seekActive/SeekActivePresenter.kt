/*
 * Presenter with no behaviour beyond what BasePresenter supplies.
 */
package com.zaldadex.jiafutong.view.business.activity.seekActive

import com.zaldadex.jiafutong.base.BasePresenter

class SeekActivePresenter : BasePresenter<SeekActiveContract.View>(), SeekActiveContract.Presenter {

}
