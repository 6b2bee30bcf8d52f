/*
 * Defines the exchange between the rights screen and its presenter: two load calls on the
 * presenter, each answered on the view by a success method carrying data or an error method
 * carrying a message.
 */
package com.zaldadex.jiafutong.view.member.activity.rights

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

interface MineRightsContract {

    interface View : MvpView {

        fun showMemberRights(it: MemberRightsResponse.MemberRightsInfo)

        fun showRightsError(msg: String?)

        fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo)

        fun showOfficeError(msg: String)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadMemberRights()

        fun loadOfficeInfo()
    }

}
