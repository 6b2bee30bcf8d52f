/*
 * Models a response that lists menu entries along with a stockMenuFlag, a code and a message. Each
 * entry implements Android's Parcelable by hand. writeToParcel writes ten nullable strings and
 * then loadImg as an int. The secondary constructor reads them back in exactly that order. The
 * CREATOR companion rebuilds entries through that constructor. Adding, removing or reordering a
 * field means changing both lists the same way.
 */
package com.zaldadex.jiafutong.model.data.common

import android.os.Parcel
import android.os.Parcelable

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class BusOrderMenuListResponse : BaseResponse<BusOrderMenuListResponse.PageBusOrderListInfo>() {
    data class PageBusOrderItemInfo(
        var uid: String? = null,
        var menuImg: String? = null,
        var busFlag: String? = null,
        var clientType: String? = null,
        var busCode: String? = null,
        var shareFlag: String? = null,
        var orderMenuName: String? = null,
        var menuName: String? = null,
        var sort: String? = null,
        var buttonUrl: String? = null,
        var loadImg: Int = 0
    ) : Parcelable {
        /**
         * Reads are positional: the tenth readString becomes buttonUrl and the final readInt
         * becomes loadImg. A null string written by writeToParcel reads back as null, which the
         * nullable String fields accept.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        )

        /**
         * This order must mirror the secondary constructor. Otherwise values land in the wrong
         * fields, or the int read consumes string data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uid)
            parcel.writeString(menuImg)
            parcel.writeString(busFlag)
            parcel.writeString(clientType)
            parcel.writeString(busCode)
            parcel.writeString(shareFlag)
            parcel.writeString(orderMenuName)
            parcel.writeString(menuName)
            parcel.writeString(sort)
            parcel.writeString(buttonUrl)
            parcel.writeInt(loadImg)
        }

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable lookup expects. newArray returns an all-null array of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<PageBusOrderItemInfo> {
            override fun createFromParcel(parcel: Parcel) = PageBusOrderItemInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PageBusOrderItemInfo>(size)
        }
    }

    data class PageBusOrderListInfo(
        var stockMenuFlag: String = "",
        var orderMenuList: List<PageBusOrderItemInfo> = emptyList(),
        var code: String = "",
        var msg: String = ""
    )
}
