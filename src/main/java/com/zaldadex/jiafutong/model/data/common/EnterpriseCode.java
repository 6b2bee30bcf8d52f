/*
 * Holds a business-licence recognition result as plain Java beans. The outer object has a single
 * words_result field. That field groups seven values, each wrapped in a WordsBean that holds one
 * words string. Every accessor is a direct get or set with no checks. Any field not set stays
 * null, so callers must null-check both the WordsBean and its words.
 */
package com.zaldadex.jiafutong.model.data.common;

/**
 * 营业执照识别结果
 */
public class EnterpriseCode {

    /**
     * Null until setWords_result is called; getWords_result then returns whatever object was
     * stored.
     */
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public void setWords_result(WordsResultBean words_result) {
        this.words_result = words_result;
    }

    /**
     * Each getter returns its WordsBean as stored. The getter and setter names are built from the
     * field names exactly as written.
     */
    public static class WordsResultBean {
        private WordsBean 社会信用代码;
        private WordsBean 单位名称;
        private WordsBean 成立日期;
        private WordsBean 有效期;
        private WordsBean 注册资本;
        private WordsBean 地址;
        private WordsBean 经营范围;

        public WordsBean get社会信用代码() {
            return 社会信用代码;
        }

        public void set社会信用代码(WordsBean 社会信用代码) {
            this.社会信用代码 = 社会信用代码;
        }

        public WordsBean get单位名称() {
            return 单位名称;
        }

        public void set单位名称(WordsBean 单位名称) {
            this.单位名称 = 单位名称;
        }

        public WordsBean get成立日期() {
            return 成立日期;
        }

        public void set成立日期(WordsBean 成立日期) {
            this.成立日期 = 成立日期;
        }

        public WordsBean get有效期() {
            return 有效期;
        }

        public void set有效期(WordsBean 有效期) {
            this.有效期 = 有效期;
        }

        public WordsBean get注册资本() {
            return 注册资本;
        }

        public void set注册资本(WordsBean 注册资本) {
            this.注册资本 = 注册资本;
        }

        public WordsBean get地址() {
            return 地址;
        }

        public void set地址(WordsBean 地址) {
            this.地址 = 地址;
        }

        public WordsBean get经营范围() {
            return 经营范围;
        }

        public void set经营范围(WordsBean 经营范围) {
            this.经营范围 = 经营范围;
        }
    }

    /**
     * The words field starts as null and is only changed through setWords.
     */
    public static class WordsBean {
        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
