/*
 * Home-menu click callbacks: one passes a HomePageMenuInfo, one a name and funUrl, and one a
 * groupCode and menuName; the strings may be null.
 */
package com.zaldadex.jiafutong.listener

import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse

interface OnClickItemViewClickListener {
    fun onMenuInfoClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo)
    fun onAppMenuClick(name: String?, funUrl: String?)
    fun onGroupItemClick(groupCode: String?, menuName: String?)
}
