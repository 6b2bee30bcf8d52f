/*
 * Feeds a FragmentStatePagerAdapter pager from a caller-owned list of Fragment pages and an
 * optional parallel title list. getItem and getCount read that list directly, while setFragments
 * and setPageTitle change the data and then call notifyDataSetChanged so the pager refreshes.
 */
package com.zaldadex.jiafutong.view.business.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MyFragmentPagerAdapter(fm: FragmentManager, mFragment: List<*>) :
    FragmentStatePagerAdapter(fm) {
    /**
     * Keeps the caller's list object itself, not a copy; each element must be a Fragment or
     * getItem throws ClassCastException.
     */
    private var fragments: MutableList<*>? = null
    private var titles: MutableList<CharSequence>? = null

    constructor(
        fm: FragmentManager,
        mFragment: List<*>,
        mTitleList: List<CharSequence>
    ) : this(fm, mFragment) {
        titles = mTitleList as MutableList<CharSequence>
    }

    init {
        this.fragments = mFragment as MutableList<*>
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position] as Fragment
    }

    override fun getCount(): Int {
        return fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (titles != null && position < titles!!.size) {
            return titles!![position]
        }
        return ""
    }

    fun setPageTitle(position: Int, title: String) {
        // Works only after the three-argument constructor has set titles, otherwise titles!!
        // throws; out-of-range positions are silently ignored.
        if (position >= 0 && position < titles!!.size) {
            titles!![position] = title
            notifyDataSetChanged()
        }
    }

    //添加销毁的方法
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    //修改数据的方法，在这面更新fragment里面的数据
    fun setFragments(fragment: List<*>) {
        // Empties the previous list, which the caller still shares, unless the very same list is
        // passed in again.
        if (fragments !== fragment) fragments!!.clear()
        fragments = null
        fragments = fragment as MutableList<*>
        this@MyFragmentPagerAdapter.notifyDataSetChanged()
    }
}
