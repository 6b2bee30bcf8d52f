/*
 * Presenter for the OEM list, adding nothing to BasePresenter.
 */
package com.zaldadex.jiafutong.view.user.activity.columnsOEM

import com.zaldadex.jiafutong.base.BasePresenter

class ColumnsOemPresenter : BasePresenter<ColumnsOemContract.View>(), ColumnsOemContract.Presenter {

}
