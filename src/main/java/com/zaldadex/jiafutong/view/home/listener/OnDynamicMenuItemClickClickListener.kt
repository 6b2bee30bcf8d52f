/*
 * Groups four click callbacks: a menu item by group code and name, a function by name and URL, a
 * full menu info object, and a menu group by parameter; only onMenuInfoClick takes a non-null
 * argument.
 */
package com.zaldadex.jiafutong.view.home.listener

import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse

interface OnDynamicMenuItemClickClickListener {
    fun onMenuItemClick(groupCode: String?,menuName:String?)
    fun onFunctionClick(name: String?,funUrl:String?)
    fun onMenuInfoClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo)
    fun onMenuGroupClick(param: String?)
}
