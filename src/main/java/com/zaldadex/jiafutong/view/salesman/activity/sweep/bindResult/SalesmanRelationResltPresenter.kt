/*
 * Adds no behaviour to the relation-result screen beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult

import com.zaldadex.jiafutong.base.BasePresenter

class SalesmanRelationResltPresenter : BasePresenter<SalesmanRelationResultContract.View>() {
}
