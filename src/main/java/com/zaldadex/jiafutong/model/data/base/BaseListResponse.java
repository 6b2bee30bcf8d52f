/*
 * Paged-list envelope: BaseResponse's data is a ListInfo whose resultList holds elements of type
 * A, alongside page and item counts.
 */
package com.zaldadex.jiafutong.model.data.base;

import java.util.List;

/**
 * 分页列表返回数据
 */
public class BaseListResponse<A> extends BaseResponse<BaseListResponse.ListInfo<A>> {

    /**
     * Repeats code and msg inside data, separate from the outer envelope's pair; its A is its own
     * type parameter, which the extends clause binds to the outer A.
     */
    public static class ListInfo<A> {

        private String code;
        private String msg;
        /**
         * Plain ints, so absent counts read as 0, while an absent resultList stays null rather
         * than empty.
         */
        private int totalPage;
        private int totalCount;
        private List<A> resultList;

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

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<A> getResultList() {
            return resultList;
        }

        public void setResultList(List<A> resultList) {
            this.resultList = resultList;
        }
    }
}
