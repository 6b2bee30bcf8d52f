/*
 * Holds the login reply. LoginAccountResponse fills BaseResponse's type parameter with
 * LoginOemInfo, and the oems list in LoginOemInfo holds one OemInfo per entry.
 */
package com.zaldadex.jiafutong.model.data.user

import com.zaldadex.jiafutong.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Login response listing the OEM apps the account belongs to.
 */
class LoginAccountResponse : BaseResponse<LoginAccountResponse.LoginOemInfo>() {
    /**
     * Unlike code and msg, oems is typed non-null. Both ArrayList and OemInfo are Serializable, so
     * the whole payload can be serialized.
     */
    data class LoginOemInfo(
        val code: String?,
        val msg: String?,
        val oems: ArrayList<OemInfo>
    ) : Serializable

    /**
     * Every field is a nullable var, so any of them may be absent or reassigned after
     * construction.
     */
    data class OemInfo(

        var oemUid: String?,
        var oemName: String?,
        var appImg: String?,
        var appName: String?,
        var userType: String?,
        var appTag: String?

    ) : Serializable
}
