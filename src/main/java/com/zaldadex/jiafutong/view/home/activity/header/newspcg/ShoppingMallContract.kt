/*
 * Defines the MVP contract for the shop home screen. The presenter offers three loads (banner
 * mould, product types, goods), and the view answers each with a success or failure callback. The
 * view also exposes getters for the current load mode, product type uid and search name, which
 * describe what to request.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ProductTypeListResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse

/**
 * FileName: ShoppingMallContract
 * desc  : 自营商城主页契约类
 */
interface ShoppingMallContract {

    /**
     * Callbacks receive parsed response payloads or a failure message that may be null;
     * showGoodsEmptyView covers a goods result with nothing to show.
     */
    interface View : MvpView {

        /**
         * 获取商品类型列表成功
         */
        fun onProductTypeListSuccess(productTypeResponse: ProductTypeListResponse.ProductTypeListInfo)

        /**
         * 获取商品类型列表失败
         */
        fun onProductTypeListFail(msg: String?)

        /**
         * 获取商品成功
         */
        fun onGoodsInfoSuccess(goodsResponse: ShoppingGoodsResponse.GoodsInfo, isLastPage: Boolean)

        /**
         * 获取商品失败
         */
        fun onGoodsFail(msg: String?)

        /**
         * 获取Banner模块列表成功
         */
        fun onBannerMouldSuccess(bannerMouldResponse: BannerMouldResponse.BannerMouldInfo)

        /**
         * 获取Banner模块列表失败
         */
        fun onBannerMouldFail(msg: String?)

        /**
         * 显示空布局
         */
        fun showGoodsEmptyView()

        /**
         * 获取当前加载方式
         */
        fun getLoadType(): Int?

        /**
         * 获取当前商品类型ProductTypeUid
         */
        fun getProductTypeUid(): String?

        /**
         * 获取搜索的商品名称，默认为空
         */
        fun getProductName(): String?
    }

    /**
     * Each load reports back only through the matching View callbacks; nothing is returned to the
     * caller.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * 加载商品类型列表
         */
        fun loadProductTypes()

        /**
         * 加载商品
         */
        fun loadShoppingGoods()

        /**
         * 加载Banner模块列表
         */
        fun loadBannerMould()
    }

}
