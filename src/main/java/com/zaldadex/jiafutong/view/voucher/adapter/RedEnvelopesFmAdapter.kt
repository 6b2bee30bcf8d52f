/*
 * Supplies the three red-envelope list pages to a ViewPager, one fragment class per tab position.
 * Because it is a FragmentStatePagerAdapter, getItem builds a new fragment each time a page is
 * needed, and pages off screen may be destroyed with only their saved state kept.
 */
package com.zaldadex.jiafutong.view.voucher.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zaldadex.jiafutong.view.voucher.fragment.voucher1.RedEnvelopes1Fragment
import com.zaldadex.jiafutong.view.voucher.fragment.voucher2.RedEnvelopes2Fragment
import com.zaldadex.jiafutong.view.voucher.fragment.voucher3.RedEnvelopes3Fragment

class RedEnvelopesFmAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val pageCount = 3

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return RedEnvelopes1Fragment()
            1 -> return RedEnvelopes2Fragment()
            2 -> return RedEnvelopes3Fragment()
        }
        // Any position outside 0–2 falls back to the first list page; getCount keeps the pager
        // within 0–2.
        return RedEnvelopes1Fragment()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return pageCount
    }


    //返回POSITION_NONE，刷新时重建页面
    override fun getItemPosition(`object`: Any): Int {
        // Because every page reports POSITION_NONE, a data-set change calls getItem again for all
        // three positions.
        return POSITION_NONE
    }
}
