/*
 * Groups compile-time string constants into nested objects: endpoint URLs, operation type names
 * and one fixed code value.
 */
package com.pos.wallet.config

object Constants {
    object URL {
        private const val POS_BASE_URL = "https://mobilepos.95516.com/"
        /**
         * Both endpoints are built at compile time by appending a path to the private base, so
         * changing the base moves both.
         */
        const val POS_MOBILE_LIST = "${POS_BASE_URL}mobilepos/findDevice"
        const val POS_QUERY_POS = "${POS_BASE_URL}mobilepos/managementService/queryPos"

    }

    /**
     * 银联规定的字段
     */
    object UnionType {
        /**
         * The values are camelCase strings, not the property names, so callers must compare
         * against these values.
         */
        const val INIT = "init"
        const val BIND = "bind"
        const val QUERY = "query"
        const val TRADE = "trade"
        const val CONTROL_BIND = "controlBind"
        const val SIGNNAME_UPLOAD = "signNameUpload"
        const val SEND_CODE = "sendCode"
        const val POSITION_ACTIVATE = "positionActivate"
    }

    object ReceivingMechanism {
        const val acqInsCode = "48231000";
    }

}
