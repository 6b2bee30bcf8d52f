/*
 * Adds no behaviour of its own, so everything comes from BasePresenter.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindResult

import com.zaldadex.jiafutong.base.BasePresenter

class RelationResltPresenter : BasePresenter<RelationResultContract.View>() {
}
