/*
 * Response model for account change types. BaseResponse is parameterized with the inner
 * AccountChangeTypeListInfo, which holds a code, a message, expense and revenue type lists and a
 * face-auth flag string. All of these go through plain getters and setters.
 */
package com.zaldadex.jiafutong.model.data.income;

import com.zaldadex.jiafutong.model.data.base.BaseResponse;

import java.util.List;

/**
 * 账户变动类型列表
 */
public class AccountChangeTypeListResponse extends BaseResponse<AccountChangeTypeListResponse.AccountChangeTypeListInfo> {
    /**
     * A non-static inner class, so every instance is tied to an enclosing
     * AccountChangeTypeListResponse and cannot be created without one.
     */
    public class AccountChangeTypeListInfo {
        /**
         * expendTypeList : 支出类型列表
         * revenueTypeList : 收入类型列表
         */

        private String code;
        private String msg;
        private List<ExpendTypeListBean> expendTypeList;
        /**
         * Revenue types reuse ExpendTypeListBean, so both lists share one element shape.
         */
        private List<ExpendTypeListBean> revenueTypeList;
        /**
         * Kept as a string rather than a boolean, so callers compare text values.
         */
        private String isFaceAuth;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<ExpendTypeListBean> getExpendTypeList() {
            return expendTypeList;
        }

        public void setExpendTypeList(List<ExpendTypeListBean> expendTypeList) {
            this.expendTypeList = expendTypeList;
        }

        public List<ExpendTypeListBean> getRevenueTypeList() {
            return revenueTypeList;
        }

        public void setRevenueTypeList(List<ExpendTypeListBean> revenueTypeList) {
            this.revenueTypeList = revenueTypeList;
        }

        public String getIsFaceAuth() {
            return isFaceAuth;
        }

        public void setIsFaceAuth(String isFaceAuth) {
            this.isFaceAuth = isFaceAuth;
        }
    }

}
