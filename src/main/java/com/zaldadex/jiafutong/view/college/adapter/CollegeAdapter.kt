/*
 * Renders the college home page as sections of nested lists (classrooms, questions or school
 * videos), picked by item type. Each bind copies at most five entries from the section's source
 * list into a shared field, gives them to a new child adapter, and shows a more button only when
 * entries were cut off. Clicks on child rows come back through onItemChildClick, which finds the
 * tapped item and passes it to the listener from setOnClickItemViewClickListener.
 */
package com.zaldadex.jiafutong.view.college.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.listener.OnCollegeChildItemClickListener
import com.zaldadex.jiafutong.model.data.college.CollegeMultiItemEntity
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse

class CollegeAdapter(data: List<CollegeMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<CollegeMultiItemEntity, BaseViewHolder>(data), BaseQuickAdapter.OnItemChildClickListener {
    init {
        // item types: 1 = class room, 2 = school video, 3 = question
        addItemType(1, R.layout.college_layout_rv_item_college_1)
        addItemType(2, R.layout.college_layout_rv_item_college_4)
        addItemType(3, R.layout.college_layout_rv_item_college_2)
    }

    /**
     * Builds the nested list for one section, and item types other than 1, 2 and 3 bind nothing. A
     * null item, or a null list for the bound section, throws at the !! checks.
     */
    override fun convert(helper: BaseViewHolder?, item: CollegeMultiItemEntity?) {
        helper?.apply {
            when (helper.itemViewType) {
                1 -> {
                    val mRecyclerView: IRecyclerView = getView(R.id.mCollegeRV) as IRecyclerView
                    val layoutManager = LinearLayoutManager(mContext)
                    mRecyclerView.layoutManager = layoutManager
                    // Every classroom bind shares the classRooms buffer, so it is cleared first.
                    // Without this, entries from the previous bind would pile up.
                    classRooms.clear()
                    // With 8 classrooms, indices 0 to 4 are copied and the more button is shown.
                    // With 3, all are copied and the button is hidden.
                    if (item?.classRoomList!!.size > 5) {
                        setGone(R.id.mCollegeMore, true)

                        for (i in 0..4) {
                            classRooms.add(item.classRoomList!![i])
                        }

                    } else {
                        setGone(R.id.mCollegeMore, false)

                        classRooms.addAll(item.classRoomList!!)
                    }

                    // A new child adapter is made on each bind. Its click listener points back
                    // here, so onItemChildClick can find the tapped classroom.
                    var childAdapter = CollegeChildAdapter()
                    childAdapter.setNewData(classRooms)
                    mRecyclerView.iAdapter = childAdapter
                    // Registers the more button, so its clicks reach whatever item-child listener
                    // the owner sets on this adapter.
                    addOnClickListener(R.id.mCollegeMore)

                    childAdapter.onItemChildClickListener = this@CollegeAdapter

                }
                3 -> {
                    val mRecyclerView: IRecyclerView = getView(R.id.mQuestionRV) as IRecyclerView
                    val layoutManager = LinearLayoutManager(mContext)
                    mRecyclerView.layoutManager = layoutManager
                    // Uses the same five-item cap as the classroom section, with the shared
                    // questions buffer.
                    questions.clear()
                    if (item?.questionList!!.size > 5) {
                        setGone(R.id.mQuestionMore, true)

                        for (i in 0..4) {
                            questions.add(item.questionList!![i])
                        }

                    } else {
                        setGone(R.id.mQuestionMore, false)

                        questions.addAll(item.questionList!!)
                    }

                    var questAdapter = QuestAdapter()
                    questAdapter.setNewData(questions)
                    mRecyclerView.iAdapter = questAdapter
                    addOnClickListener(R.id.mQuestionMore)

                    questAdapter.onItemChildClickListener = this@CollegeAdapter

                }
                2 -> {
                    val mRecyclerView: IRecyclerView = getView(R.id.mSchoolVideoRV) as IRecyclerView
                    val layoutManager = LinearLayoutManager(mContext)
                    mRecyclerView.layoutManager = layoutManager
                    // Uses the same cap for school videos, taken from getSchoolVideoList. Six or
                    // more entries show the video more button.
                    schoolVideos.clear()
                    if (item?.getSchoolVideoList!!.size > 5) {
                        setGone(R.id.mVideoMore, true)

                        for (i in 0..4) {
                            schoolVideos.add(item.getSchoolVideoList!![i])
                        }

                    } else {
                        setGone(R.id.mVideoMore, false)

                        schoolVideos.addAll(item.getSchoolVideoList!!)
                    }

                    var videoAdapter = GetSchoolVideoAdapter()
                    videoAdapter.setNewData(schoolVideos)
                    mRecyclerView.iAdapter = videoAdapter
                    addOnClickListener(R.id.mVideoMore)

                    videoAdapter.onItemChildClickListener = this@CollegeAdapter

                }
            }
        }
    }


    /**
     * These are reused buffers, one per section, rebuilt on each bind of that section and handed
     * to its child adapter.
     */
    private val classRooms = ArrayList<HomePageInfoResponse.ClassRoomItem>()

    private val questions = ArrayList<HomePageInfoResponse.QuestionInfoItem>()

    private val schoolVideos = ArrayList<HomePageInfoResponse.GetSchoolVideoItem>()

    /**
     * Receives row clicks from all three child adapters. The view id tells which adapter sent the
     * click, so each cast matches that adapter's item type.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the data index is the adapter position minus 2
        var item = adapter?.getItem(position - 2)

        when (view?.id) {
            R.id.mCollegeLL -> {
                val tag = item as HomePageInfoResponse.ClassRoomItem

                clickListener?.onClassRoomItemClick(tag)
            }
            R.id.mQuestionLL -> {
                val tag = item as HomePageInfoResponse.QuestionInfoItem
                clickListener?.onQuestionItemClick(tag)
            }
            R.id.mSchoolVideoLL -> {
                val tag = item as HomePageInfoResponse.GetSchoolVideoItem
                clickListener?.onSchoolVideoItemClick(tag)
            }
        }
    }

    /**
     * Receives the resolved child items. It stays null until setOnClickItemViewClickListener is
     * called, and while null, child clicks do nothing.
     */
    private var clickListener: OnCollegeChildItemClickListener? = null

    fun setOnClickItemViewClickListener(listener: OnCollegeChildItemClickListener) {
        clickListener = listener
    }

}
