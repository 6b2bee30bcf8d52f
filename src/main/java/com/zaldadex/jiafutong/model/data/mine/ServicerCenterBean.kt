/*
 * Pairs an Int icon with a title; without defaults, both must be passed.
 */
package com.zaldadex.jiafutong.model.data.mine

data class ServicerCenterBean(var icon: Int, var title: String)
