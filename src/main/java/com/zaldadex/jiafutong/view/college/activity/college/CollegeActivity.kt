/*
 * Shows the college home screen as one vertical list with up to three sections: classrooms, school
 * videos and question types, all built from a single home page response. initListeners asks the
 * presenter to load the page. The presenter then calls showHomePage, which refills the shared
 * collegeItems list in place and refreshes the adapter. Taps on a section's "more" view or on a
 * single item become NavigationManager calls. Item data is first copied into the detail screen's
 * own serializable type and put into navBundle. The customer phone button passes on the
 * servicePhone taken from the last response.
 */
package com.zaldadex.jiafutong.view.college.activity.college

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.listener.OnCollegeChildItemClickListener
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse
import com.zaldadex.jiafutong.model.data.college.CollegeMultiItemEntity
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.college.adapter.CollegeAdapter
import kotlinx.android.synthetic.main.college_activity_college.*

class CollegeActivity :
        BackBaseActivity<CollegeContract.View, CollegePresenter>(),
        CollegeContract.View,
        BaseQuickAdapter.OnItemChildClickListener,
        OnCollegeChildItemClickListener {

    // Backing list handed to CollegeAdapter; it is cleared and refilled in place, so the adapter
    // always holds the same instance.
    private val collegeItems: ArrayList<CollegeMultiItemEntity> = ArrayList()

    // Null until initRecyclerView runs from initView; before that, showHomePage's refresh does
    // nothing.
    private var adapter: CollegeAdapter? = null

    // Stays empty until a response arrives, so a tap on the phone button before then passes an
    // empty string.
    private var servicePhone: String = ""

    // Registers this activity for two kinds of click: child-view clicks on section headers and
    // clicks on items inside a section.
    private fun initRecyclerView() {

        mRV.setLayoutManager(LinearLayoutManager(this))

        adapter = CollegeAdapter(collegeItems)

        mRV.setIAdapter(adapter)

        adapter?.setOnItemChildClickListener(this)

        adapter?.setOnClickItemViewClickListener(this)

    }

    override fun createPresenter() = CollegePresenter()

    override fun onClassRoomItemClick(classRoomItem: HomePageInfoResponse.ClassRoomItem) {

        // Copies the classroom item field by field into ClassRoomItemInfo, which
        // ClassRoomDetailActivity reads back under the same bundle key in initWindow.
        val classRoomInfo = ClassRoomInfoResponse.ClassRoomItemInfo(
                classRoomItem.resourceName,
                classRoomItem.resourceSuffix,
                classRoomItem.resourceTitle,
                classRoomItem.resourceUrl,
                classRoomItem.showClient,
                classRoomItem.sort,
                classRoomItem.uploadBy,
                classRoomItem.createDate
        )

        navBundle?.putSerializable("COLLEGE_CLASS_ROOM_DETAIL_INFO", classRoomInfo)

        NavigationManager.openClassRoomDetail(this, navBundle)

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Only the three "more" views are handled; a click on any other child id does nothing.
        when (view?.id) {

            R.id.mCollegeMore -> NavigationManager.openClassRoom(this, navBundle)


            R.id.mVideoMore -> NavigationManager.openGetSchoolVideoList(this, navBundle)

            R.id.mQuestionMore -> NavigationManager.openQuestion(this, navBundle)

        }

    }

    override fun initView() {

        super.initView()

        val title = argsBundle?.getString("HOME_TITLE")

        // A missing or blank HOME_TITLE falls back to the fixed default title.
        if (title.isNullOrBlank()) {

            setActionBarTitle("商学院")

        } else {

            setActionBarTitle(title)

        }

        initRecyclerView()

    }

    override fun onQuestionItemClick(questionInfoItem: HomePageInfoResponse.QuestionInfoItem) {

        // Converts the home page question entry into the question detail screen's type before
        // putting it in the bundle.
        val questionTypeItemInfo = QuestionTypeInfoResponse.QuestionTypeItemInfo(

                questionInfoItem.sort,
                questionInfoItem.typeDesc,
                questionInfoItem.typeName,
                questionInfoItem.uid

        )

        navBundle?.putSerializable("COLLEGE_QUESTION_DETAIL_ITEM_INFO", questionTypeItemInfo)

        NavigationManager.openQuestionDetail(this, navBundle)

    }

    override fun initListeners() {

        super.initListeners()

        // Paging and pull-to-refresh are off because the page is loaded once, with fixed paging
        // values set in the presenter.
        mRV.setLoadMoreEnabled(false)

        mRV.setRefreshEnabled(false)

        mCustomerTel.setOnClickListener(this)

        // Loading starts only after the adapter exists, so the callback has somewhere to show the
        // data.
        presenter?.loadHomePage()

    }

    override fun onMultiClick(v: View) {

        when (v.id) {

            // The number sent to the call screen is whatever servicePhone holds at tap time.
            com.jiahe.jiafutong.R.id.mCustomerTel -> {

                navBundle?.putString("COLLEGE_PHONE", servicePhone)

                NavigationManager.openCall(this, navBundle)

            }

        }

    }

    override fun showHomePage(homePageInfo: HomePageInfoResponse.HomePageInfo) {

        // Sections are added in a fixed order: classroom type 1, video type 2, question type 3. An
        // empty section is left out, so a page with no videos yields two rows, of types 1 and 3.
        collegeItems.clear()

        if (homePageInfo.classroomInfoRes.resultList?.isNotEmpty()!!) {

            val classRoomItems = CollegeMultiItemEntity()

            classRoomItems.itemTpe = 1

            classRoomItems.classRoomList = homePageInfo.classroomInfoRes.resultList

            collegeItems.add(classRoomItems)

        }

        if (homePageInfo.getSchoolVideoRes.resultList?.isNotEmpty()!!) {

            val schoolVideoItems = CollegeMultiItemEntity()

            schoolVideoItems.itemTpe = 2

            schoolVideoItems.getSchoolVideoList = homePageInfo.getSchoolVideoRes.resultList

            collegeItems.add(schoolVideoItems)

        }

        if (homePageInfo.questionTypeRes.resultList?.isNotEmpty()!!) {

            val questionItems = CollegeMultiItemEntity()

            questionItems.itemTpe = 3

            questionItems.questionList = homePageInfo.questionTypeRes.resultList

            collegeItems.add(questionItems)

        }

        // A null phone number is stored as empty.
        servicePhone = homePageInfo.servicePhone ?: ""

        adapter?.notifyDataSetChanged()

    }


    override fun onSchoolVideoItemClick(schoolVideoItem: HomePageInfoResponse.GetSchoolVideoItem) {

        val schoolVideoItemInfo = SchoolVideoInfoResponse.SchoolVideoItemInfo(
                schoolVideoItem.id,
                schoolVideoItem.jumpUrl,
                schoolVideoItem.sort,
                schoolVideoItem.typeDesc,
                schoolVideoItem.typeName
        )

        navBundle?.putSerializable("COLLEGE_SCHOOL_VIDEO_DETAIL_INFO", schoolVideoItemInfo)

        NavigationManager.openSchoolVideoDetail(this, navBundle)

    }

    // Non-success codes from the presenter arrive here and are shown as a toast.
    override fun showMessage(msg: String?) {

        showToast(msg)

    }

    override fun getLayoutId(): Int = R.layout.college_activity_college
}
