/*
 * Shows a classroom PDF resource page by page. initWindow reads the classroom item from argsBundle
 * and inflates the prev/next bar. initView sets the title, shows the loading state and creates
 * MyPDFViewPager for the resource URL, passing this activity. Through its DownloadFile.Listener
 * methods, onSuccess builds a PDFPagerAdapter on the local file, puts the pager and bar into mRoot
 * and keeps the bar in step with currentPage. onFailure switches to the error state. The adapter
 * is closed in onDestroy.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.classroom

import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.widgets.MyPDFViewPager
import com.kennyc.view.MultiStateView
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import kotlinx.android.synthetic.main.college_activity_class_room_detail.*
import java.io.File
import java.io.IOException

class ClassRoomDetailActivity :
        BackBaseActivity<ClassRoomDetailContract.View, ClassRoomDetailPresenter>(),
        ClassRoomDetailContract.View,
        DownloadFile.Listener {

    /**
     * Read from the bundle in initWindow; supplies both the title and the PDF URL.
     */
    private var classRoomInfo: ClassRoomInfoResponse.ClassRoomItemInfo? = null

    private var pdfViewPager: MyPDFViewPager? = null

    private var pdfAdapter: PDFPagerAdapter? = null

    /**
     * Zero-based index of the shown page; both swipes and the prev/next buttons change it.
     */
    private var currentPage = 0

    /**
     * Inflated without a parent and added to mRoot only once the PDF is ready.
     */
    private var navigationView: View? = null

    private var prevButton: TextView? = null

    private var nextButton: TextView? = null


    // Copies the cached PDF file into external storage on a background thread
    private fun downFileToLocal() {

        val strUrl: String

        val fileDir = cacheDir

        val dirUrl = classRoomInfo?.resourceUrl

        // The name is taken from the last "/" onward: ".../docs/a.pdf" gives "/a.pdf", which File
        // joins under cacheDir as cacheDir/a.pdf.
        val index = dirUrl?.lastIndexOf("/")!!

        strUrl = dirUrl?.substring(index) ?: ""

        val pdfFileDir = File(fileDir, strUrl).absolutePath

        val sdCardDir = Environment.getExternalStorageDirectory()

        val sdPath = sdCardDir.path

        // The copy's outcome is only logged and never reported to the screen.
        Thread(Runnable {

            try {

                FileUtil.copyFile(pdfFileDir, sdPath)

                LogUtils.debug("123===", "保存成功")

            } catch (e: IOException) {

                LogUtils.debug("123===", "保存失败")

            }

        }).start()

    }

    private fun initNavigationView() {

        navigationView = LayoutInflater

                .from(this)

                .inflate(R.layout.college_activity_class_room_detail_2, null, false)

        // mUp acts as the previous-page button and mNext as the next-page button.
        prevButton = navigationView?.findViewById(R.id.mUp)

        nextButton = navigationView?.findViewById(com.jiahe.jiafutong.R.id.mNext)

    }


    private fun initPdfViewPager() {

        val multiStateView = findViewById<MultiStateView>(R.id.mMSV)

        MultiStateUtils.showLoading(multiStateView)

        // The pager is created here but is not added to the layout until onSuccess.
        pdfViewPager = MyPDFViewPager(this, classRoomInfo?.resourceUrl, this)

        pdfViewPager?.id = R.id.mPDF
    }

    /**
     * count is the last page index, not the page total. For 5 pages, onSuccess passes 4, so prev
     * is hidden on page 0 and next is hidden on page 4.
     */
    private fun updateNavigation(count: Int) {

        if (currentPage == 0) {

            prevButton?.visibility = View.INVISIBLE

        } else {

            prevButton?.visibility = View.VISIBLE

        }

        if (currentPage == count) {

            nextButton?.visibility = View.INVISIBLE

        } else {

            nextButton?.visibility = View.VISIBLE

        }

        // Each click moves currentPage and the pager together; the page change listener then runs
        // this method again for the new page.
        if (currentPage > 0) {

            prevButton?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {

                    pdfViewPager?.apply {

                        currentItem = --currentPage

                    }

                }

            })

        }

        if (currentPage < count) {

            nextButton?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {

                    pdfViewPager?.apply {

                        currentItem = ++currentPage

                    }

                }

            })

        }

        // A lastIndex of 0 (one page, or none) removes the bar from the layout entirely.
        if (count < 1) {

            navigationView?.visibility = View.GONE

        }

    }


    private fun attachPdfView() {

        // Clears mRoot so that the full-size pager and the bar become its only children, in that
        // order.
        mRoot.removeAllViewsInLayout()

        mRoot.addView(pdfViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        mRoot.addView(navigationView)

    }

    override fun createPresenter() = ClassRoomDetailPresenter()
    override fun initView() {

        super.initView()

        setActionBarTitle(classRoomInfo?.resourceTitle)

        initPdfViewPager()

    }

    override fun initWindow() {

        super.initWindow()

        // The caller must supply this key, because the non-null cast throws if it is absent.
        classRoomInfo = argsBundle?.getSerializable("COLLEGE_CLASS_ROOM_DETAIL_INFO")
                as ClassRoomInfoResponse.ClassRoomItemInfo

        initNavigationView()

    }

    override fun onDestroy() {

        super.onDestroy()

        // Releases the adapter only if a document was opened in onSuccess.
        pdfAdapter?.close()

    }

    override fun onProgressUpdate(progress: Int, total: Int) {


    }

    override fun onFailure(e: java.lang.Exception?) {


        // show error



        MultiStateUtils.showError(findViewById<MultiStateView>(R.id.mMSV))

    }

    override fun onSuccess(url: String?, destinationPath: String?) {

        LogUtils.debug("123", url)

        LogUtils.debug("123", destinationPath)

        MultiStateUtils.showContent(findViewById<MultiStateView>(R.id.mMSV))

        // show the file
        pdfAdapter = PDFPagerAdapter(this, FileUtil.getFilePath(url))

        pdfViewPager?.adapter = pdfAdapter

        attachPdfView()

        // 获取页数
        val count = pdfAdapter?.count ?: 0

        // Zero pages also gives lastIndex 0 rather than -1, which hides the bar in
        // updateNavigation.
        val lastIndex: Int
        if (count != 0) {
            lastIndex = count - 1
        } else {
            lastIndex = count

        }
        updateNavigation(lastIndex)

        // Keeps currentPage in step with swipes, so the buttons reflect the page actually shown.
        pdfViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {

                currentPage = position

                LogUtils.debug("1231231231", "当前的位置" + position + " 总页数：" + count)

                updateNavigation(lastIndex)


            }

            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

        })

    }

    override fun getLayoutId(): Int = R.layout.college_activity_class_room_detail
}
