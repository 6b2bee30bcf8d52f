/*
 * Declares the contract for a screen that shares copy templates. The view first gets the template
 * types, then gets pages of templates for one type. It supplies a load mode that controls paging
 * and shows lists, an empty state or errors.
 */
package com.zaldadex.jiafutong.view.share.copywriting

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareQueryPhotoOfficialType

interface ShareCopywritingContract {

    interface View : MvpView {

        /**
         * A value of 3 keeps the presenter's current page index so the next page is fetched. Any
         * other value restarts at page 1.
         */
        fun getLoadMode(): Int

        fun getOfficialTypeUid(): String?

        fun showShareTypes(it: ShareQueryPhotoOfficialType.ShareTypeInfo)

        fun showTypeError(msg: String?)

        /**
         * isLastPage is true when the page just shown equals the response's total page count.
         */
        fun showMouldList(it: ShareMouldResponse.ShareMouldInfo, isLastPage:Boolean)

        fun showEmpty()

        fun showMouldError(msg: String?)

    }

    interface Presenter : MvpPresenter<ShareCopywritingContract.View> {

        fun loadTypes()

        fun loadMoulds(showLoading: Boolean)

    }

}
