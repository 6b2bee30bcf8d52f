/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page object is the view itself, so
 * isViewFromObject compares by identity, instantiateItem attaches views[position] to the
 * container, and destroyItem detaches it again.
 */
package com.zaldadex.jiafutong.view.main.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class GuidePagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
