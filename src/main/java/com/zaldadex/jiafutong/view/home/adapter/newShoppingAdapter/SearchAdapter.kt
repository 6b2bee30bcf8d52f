/*
 * Lists goods that match a search, drawing each product name with the typed text coloured where it
 * first appears.
 */
package com.zaldadex.jiafutong.view.home.adapter.newShoppingAdapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse

class SearchAdapter : BaseQuickAdapter<ShoppingGoodsResponse.GoodsItemInfo, BaseViewHolder>(R.layout.search_shopping_item_layout) {

    // Colours the first occurrence of the whitespace-stripped input inside the text
    private fun highlightMatch(text: String, inputText: String): CharSequence {
        // Whitespace is stripped only from the input. With the name "red apple" and the input "ap
        // ple", the search is for "apple", found at index 4 and coloured from 4 to 9. A space
        // inside the name itself prevents a match.
        val cleanInputText = inputText.replace("\\s".toRegex(), "")
        val spannableStringBuilder = SpannableStringBuilder(text)
        // The match is case-sensitive, and only the first occurrence is coloured.
        val startIndex = text.indexOf(cleanInputText)
        if (startIndex != -1) {
            val spannableColor =
                    ForegroundColorSpan(mContext.resources.getColor(R.color.common_tv_color_red))
            spannableStringBuilder.setSpan(spannableColor, startIndex, startIndex + cleanInputText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    override fun convert(helper: BaseViewHolder?, item: ShoppingGoodsResponse.GoodsItemInfo?) {
        // The query is read from each item's changeText, not held by the adapter.
        helper?.setText(R.id.mSearchTV, highlightMatch(item?.productName.toString(), item?.changeText.toString()))
    }
}
