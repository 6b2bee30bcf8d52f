/*
 * Shows an account's transaction records on two tabs, income and expenditure, each backed by its
 * own fragment, and lets the user filter them by a start date, an end date and a transaction type.
 * initWindow builds the fragments and tabs and asks the presenter to load data, and initView then
 * sets the default dates and loads the income tab, so it relies on initWindow having already
 * filled the fragment list. The start date, end date and type id are kept in fields shared by the
 * date pickers, the type wheel popup and the tab listener. Every filter change is pushed to the
 * fragment of the selected tab, through filterRecords for income or setFilter for expenditure.
 * Type lists come back through showTypeList and are used only when the wheel popup is built.
 */
package com.zaldadex.jiafutong.view.income.activity.record

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.income.AccountChangeTypeListResponse
import com.zaldadex.jiafutong.model.data.income.ExpendTypeListBean
import com.zaldadex.jiafutong.utils.AppDateUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.income.fragment.expenditureRecord.ExpenditureRecordFragment
import com.zaldadex.jiafutong.view.income.fragment.revenueRecord.RevenueRecordFragment
import com.zaldadex.jiafutong.widgets.CommonPopWindow
import com.zaldadex.jiafutong.widgets.WheelView

import java.util.Date

import kotlinx.android.synthetic.main.income_activity_record_detail.*

/**
 * 交易流水记录
 */
class RecordDetailActivity : BackBaseActivity<RecordDetailContract.View, RecordDetailPresenter>() ,
    RecordDetailContract.View, CommonPopWindow.ViewClickListener {

    // Tab titles, kept in the same order as fragments: index 0 is income and index 1 is
    // expenditure.
    private val titles = ArrayList<String>(2)
    // Position matters: code elsewhere casts fragments[0] to RevenueRecordFragment and
    // fragments[1] to ExpenditureRecordFragment, so reordering this list breaks those casts.
    private val fragments = ArrayList<Fragment>(2)
    private var pagerAdapter: MyFragmentPagerAdapter? = null
    // Holds a "yyyy-MM-dd" string. It starts empty, initView sets it to today, and switching tabs
    // resets it to today.
    private var endDate :String? = ""
    private var startDate :String? = ""
    // Type filter sent to the fragments. An empty string is sent on the first load and after a tab
    // switch, and the wheel sets it from the chosen item's type.
    private var typeId :String? = ""
    private var typeListInfo :AccountChangeTypeListResponse.AccountChangeTypeListInfo? = null
    // Wheel position that is restored the next time the popup opens. It is reset to 0 on a tab
    // switch and is unwrapped with !! when it is used.
    private var selectedIndex : Int ?= 0



    override fun getLayoutId()= R.layout.income_activity_record_detail

    override fun createPresenter(): RecordDetailPresenter? = RecordDetailPresenter()

    override fun showTypeListError(msg: String) {
       showToast(msg)
    }

    fun setTradeInfo(tradeNum: String, money: String) {
       mTvTradeNum.text = tradeNum
       mTvMoney.text = money
    }

    // Puts the same "全部" bean first in both lists: [A, B] becomes [全部, A, B], and an empty list
    // becomes [全部]. A null list gets nothing added. Each call inserts the entry again, so a second
    // call gives two "全部" entries.
    override fun showTypeList(it: AccountChangeTypeListResponse.AccountChangeTypeListInfo) {
        typeListInfo = it
        //添加全部
         val bean = ExpendTypeListBean("全部" ,"" )
        if (typeListInfo?.revenueTypeList != null && typeListInfo?.revenueTypeList!!.size > 0) {
            typeListInfo?.revenueTypeList?.add(0, bean)
        }else{
            typeListInfo?.revenueTypeList?.add(bean)
        }
        if (typeListInfo?.expendTypeList != null && typeListInfo?.expendTypeList!!.size > 0) {
            typeListInfo?.expendTypeList?.add(0, bean)
        }else{
            typeListInfo?.expendTypeList?.add(bean)
        }
    }

    // Called by CommonPopWindow with its inflated view. Only the type picker layout is handled,
    // and every other layout is ignored.
    override fun getChildView(popupWindow: PopupWindow?, view: View?, layoutResId: Int) {

        if(layoutResId == R.layout.pop_picker_selector_bottom){
            val address =  view?.findViewById<WheelView>(R.id.address)
            val img_guanbi = view?.findViewById<TextView>(R.id.img_guanbi)
            val cancel = view?.findViewById<TextView>(R.id.cancel)
            cancel?.setOnClickListener{
                popupWindow?.dismiss()
            }
            // Wheel offset passed to the WheelView, set before the items are loaded.
            address?.setOffset(1)
            // If the type list has not arrived yet, the wheel gets no items, no selection listener
            // and no confirm action; only cancel works.
            typeListInfo?.let {
                // The wheel shows the income types when tab 0 is selected and the expenditure
                // types otherwise.
                if (mTabLayout != null && mTabLayout.selectedTabPosition == 0) {
                    if (typeListInfo?.revenueTypeList != null && typeListInfo?.revenueTypeList!!.size > 0) {
                        address?.setItems(typeListInfo?.revenueTypeList)
                    }
                }else {
                    if (typeListInfo?.expendTypeList != null && typeListInfo?.expendTypeList!!.size > 0){
                        address?.setItems(typeListInfo?.expendTypeList)
                    }
                }
                address?.setOnWheelViewListener(object :WheelView.OnWheelViewListener{
                    //选中第几个
                    override fun onItemSelected(position: Int, item: ExpendTypeListBean?) {
                        selectedIndex  = position
                        typeId = item?.type.toString()
                    }

                })
                //默认选中第几个
                address?.setSeletion(selectedIndex!!)
                // Confirming closes the popup and refilters the current tab with the chosen typeId
                // and the current dates. If no item was ever selected, typeId keeps its earlier
                // value.
                img_guanbi?.setOnClickListener{
                    popupWindow?.dismiss()
                    if (mTabLayout.selectedTabPosition == 0) {
                        val tradeRecordFragment = fragments[0] as RevenueRecordFragment
                        tradeRecordFragment.filterRecords(startDate!!, endDate!!, typeId!!)
                    } else if (mTabLayout.selectedTabPosition == 1) {
                        val tradeRecordFragment = fragments[1] as ExpenditureRecordFragment
                        tradeRecordFragment.setFilter(startDate!!, endDate!!, typeId!!)
                    }
                }
            }

        }
    }

    // Needs fragments to be filled already, because the last step reads fragments[0]. Dates that
    // are already set are shown as they are, and empty ones become today's date.
    override fun initView() {
        super.initView()

        // The title bar's right text opens the type wheel popup anchored to it.
        mABC.rightTextView.setOnClickListener {
            setAddressSelectorPopup(mABC.rightTextView)
        }

        if (TextUtils.isEmpty(startDate)) {
            startDate = AppDateUtils.formatDate(Date(), "yyyy-MM-dd")
            mStartTime.text = startDate
        }
        else {
            mStartTime.text = startDate
        }
        if (TextUtils.isEmpty(endDate)) {
            endDate = AppDateUtils.formatDate(Date(), "yyyy-MM-dd")
            mEndTime.text = endDate
        }
        else {
            mEndTime.text = endDate
        }

        mStartTime.setOnClickListener {
            // While the picker is open, the field being edited is orange, the other is dark grey,
            // and the arrow icons are swapped.
            mStartTime.setTextColor(Color.parseColor("#FF8000"))
            mEndTime.setTextColor(Color.parseColor("#222222"))

            // 设置Icon
            val iconUp: Drawable? = getDrawable(R.drawable.icon_income_up)
            val defaultIcon: Drawable? = getDrawable(R.drawable.drop_down_indicator_icon)

            // Bounds must be set, because setCompoundDrawables draws a drawable at its current
            // bounds and a drawable with no bounds does not show.
            iconUp?.setBounds(0, 0, iconUp.intrinsicWidth, iconUp.intrinsicHeight) //设置边界
            defaultIcon?.setBounds(0, 0, defaultIcon.intrinsicWidth, defaultIcon.intrinsicHeight) //设置边界
            mStartTime.setCompoundDrawables(null, null, iconUp, null)
            mEndTime.setCompoundDrawables(null, null, defaultIcon, null)

            PickerTimeUtils.showScreenTimePicker(this, mStartTime, object: PickerTimeUtils.SelectListener{
                override fun onTimeSelected(selectDate: String) {
                    // The colour is reset before the check, so a rejected pick still leaves the
                    // field unhighlighted.
                    mStartTime.setTextColor(Color.parseColor("#222222"))
                    val startLong= AppDateUtils.dateToMillis(selectDate)
                    val endLong= AppDateUtils.dateToMillis(mEndTime.text.toString())
                    // Equal dates pass; only a start later than the shown end is rejected, and
                    // then the old start date and the list stay as they were.
                    if (endLong < startLong) {
                        showToast("开始时间不可大于结束时间")
                        return
                    }
                    mStartTime.text = selectDate
                    startDate = selectDate
                    if (mTabLayout.selectedTabPosition == 0) {
                        val tradeRecordFragment = fragments[0] as RevenueRecordFragment
                        tradeRecordFragment.filterRecords(startDate!!, endDate!!, typeId!!)
                    } else if (mTabLayout.selectedTabPosition == 1) {
                        val tradeRecordFragment = fragments[1] as ExpenditureRecordFragment
                        tradeRecordFragment.setFilter(startDate!!, endDate!!, typeId!!)
                    }
                }

                // When the picker closes, both fields go back to the default drop-down icon.
                override fun dismiss() {
                    mStartTime.setCompoundDrawables(null, null, defaultIcon, null)
                    mEndTime.setCompoundDrawables(null, null, defaultIcon, null)
                }

            }
            )
        }
        // Same as the start picker, but the end field is highlighted and the new end is checked
        // against the start field's text.
        mEndTime.setOnClickListener {
            mEndTime.setTextColor(Color.parseColor("#FF8000"))
            mStartTime.setTextColor(Color.parseColor("#222222"))

            // 设置Icon
            val iconUp: Drawable? = getDrawable(R.drawable.icon_income_up)
            val defaultIcon: Drawable? = getDrawable(R.drawable.drop_down_indicator_icon)

            iconUp?.setBounds(0, 0, iconUp.intrinsicWidth, iconUp.intrinsicHeight) //设置边界
            defaultIcon?.setBounds(0, 0, defaultIcon.intrinsicWidth, defaultIcon.intrinsicHeight) //设置边界
            mStartTime.setCompoundDrawables(null, null, defaultIcon, null)
            mEndTime.setCompoundDrawables(null, null, iconUp, null)

            mStartTime.setTextColor(Color.parseColor("#222222"))
            PickerTimeUtils.showScreenTimePicker(this, mEndTime, object: PickerTimeUtils.SelectListener{
                override fun onTimeSelected(selectDate: String) {
                    mEndTime.setTextColor(Color.parseColor("#222222"))
                    val startLong= AppDateUtils.dateToMillis(mStartTime.text.toString())
                    val endLong= AppDateUtils.dateToMillis(selectDate)
                    // An end date earlier than the start is rejected with a toast; the same day is
                    // allowed.
                    if (endLong < startLong) {
                        showToast("结束时间不可小于开始时间")
                        return
                    }
                    mEndTime.text = selectDate
                    endDate = selectDate
                    if (mTabLayout.selectedTabPosition == 0) {
                        val tradeRecordFragment = fragments[0] as RevenueRecordFragment
                        tradeRecordFragment.filterRecords(startDate!!, endDate!!, typeId!!)
                    } else if (mTabLayout.selectedTabPosition == 1) {
                        val tradeRecordFragment = fragments[1] as ExpenditureRecordFragment
                        tradeRecordFragment.setFilter(startDate!!, endDate!!, typeId!!)
                    }
                }

                override fun dismiss() {
                    mStartTime.setCompoundDrawables(null, null, defaultIcon, null)
                    mEndTime.setCompoundDrawables(null, null, defaultIcon, null)
                }

            })
        }

        // 默认加载收入记录
        val tradeRecordFragment = fragments[0] as RevenueRecordFragment
        tradeRecordFragment.filterRecords(startDate!!, endDate!!, "")
    }

    // Builds the pager and tabs. This must run before initView, which indexes fragments[0].
    override fun initWindow() {
        super.initWindow()
        fragments.clear()
        fragments.add(RevenueRecordFragment())
        fragments.add(ExpenditureRecordFragment())
        titles.clear()
        titles.add("收入")
        titles.add("支出")
        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        vpOrder.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        // With a limit of 2, both fragments stay alive while the user switches tabs, so the cast
        // references in fragments keep pointing at live pages.
        vpOrder.offscreenPageLimit = 2
        mTabLayout.setupWithViewPager(vpOrder)
        mTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener{
            // Switching tabs clears all filters: both dates go back to today, typeId to empty and
            // the wheel position to 0. The newly shown fragment then reloads with no type filter.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                startDate = AppDateUtils.formatDate(Date(), "yyyy-MM-dd")
                mStartTime.text = startDate
                endDate = AppDateUtils.formatDate(Date(), "yyyy-MM-dd")
                mEndTime.text = endDate
                typeId =""
                selectedIndex = 0
                if (tab?.getPosition() == 0) {
                    val tradeRecordFragment = fragments[0] as RevenueRecordFragment
                    tradeRecordFragment.filterRecords(startDate!!, endDate!!, "")
                } else if (tab?.getPosition() == 1) {
                    val tradeRecordFragment = fragments[1] as ExpenditureRecordFragment
                    tradeRecordFragment.setFilter(startDate!!, endDate!!, "")
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }
        })
        // Starts the presenter's loading; results reach this activity through the contract's View
        // methods.
        presenter?.loadRecordDetail()
    }


    // Opens the type picker at the bottom, anchored to v. Width -1 is MATCH_PARENT, and the height
    // is 30% of the screen, so a 2000 px tall screen gives 600 px. Its content is wired in
    // getChildView.
    fun setAddressSelectorPopup(v: View) {
        val height: Int = resources.displayMetrics.heightPixels
        CommonPopWindow.builder()
            .setView(R.layout.pop_picker_selector_bottom)
            .setBackgroundDrawable(BitmapDrawable())
            .setSize(-1, Math.round(height * 0.30f))
            .setViewClickListener(this@RecordDetailActivity)
            .setOutsideTouchable(true)
            .setBackgroundDarkAlpha(0.7f)
            .setBackgroundDrawable(ColorDrawable(999999))
            .build(this)
            .showAsBottom(v)
    }

}
