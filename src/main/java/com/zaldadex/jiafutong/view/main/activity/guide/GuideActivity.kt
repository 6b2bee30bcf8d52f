/*
 * Builds the intro pager shown before login. initView records the screen size and sends two
 * presenter requests. The welcome reply picks the page source: if it has images, remote pages with
 * dot indicators are built. An error, an empty image list or onLoadFinished falls back to three
 * bundled drawables. Each page has a skip link, and the last page swaps it for a sized start
 * button. Both the skip link and the start button lead to gotoMain.
 */
package com.zaldadex.jiafutong.view.main.activity.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse
import com.zaldadex.jiafutong.utils.BitmapUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.main.adapter.GuidePagerAdapter
import kotlinx.android.synthetic.main.main_activity_guide.*

class GuideActivity : BaseActivity<GuideContract.View, GuidePresenter>(), GuideContract.View {

    // Bundled fallback pages. initLocalViews treats index 2, the third of these, as the last page.
    private val localImages = arrayListOf(R.drawable.main_icon_guide0, R.drawable.main_icon_guide1, R.drawable.main_icon_guide2)
    // Remote image URLs, cleared and refilled on each onWelcomeInfo call.
    private val netImages = arrayListOf<String>()

    // Read from the display in initView before any request is sent, so setupStartButton sizes the
    // button against them.
    private var screenWidth = 0
    private var screenHeight = 0

    // Opens the login-password screen with navBundle and finishes this activity, so back does not
    // return here.
    private fun gotoMain() {
        NavigationManager.openLoginPwd(this, navBundle)
        finish()
    }

    // Sizes the button from the screen. On 1080x1920, width = 648, height = 648/5.5 truncated to
    // 117, and bottom margin = 240. It then shows the button and wires it to gotoMain.
    private fun setupStartButton(goLoan : TextView) {
        val startLoanRLP: RelativeLayout.LayoutParams = goLoan.layoutParams as RelativeLayout.LayoutParams
        startLoanRLP.width = (screenWidth * 0.6).toInt()
        startLoanRLP.height = (startLoanRLP.width / 5.5).toInt()
        startLoanRLP.bottomMargin = (screenHeight / 8)
        goLoan.layoutParams = startLoanRLP
        goLoan.visibility = View.VISIBLE
        goLoan.setOnClickListener { gotoMain() }
    }

    // Builds one page per URL, loading each through Fresco, plus a matching row of dots that track
    // the selected page.
    private fun initNetViews(netList : ArrayList<String>?) {
        val views = arrayListOf<View>()
        for (i in netList!!.indices) {
            val view = LayoutInflater.from(this@GuideActivity).inflate(R.layout.main_layout_guide_net, mVP, false)
            val guideIgnore: TextView = view.findViewById(R.id.guide_ignore_txt)
            val guideImg: SimpleDraweeView = view.findViewById(com.jiahe.jiafutong.R.id.mSDV)
            val goLoan: TextView = view.findViewById(R.id.btn_guide_start_loan)
            goLoan.visibility = View.GONE
            val img = netList[i]
            FrescoUtils.loadImage(img, guideImg)
            guideIgnore.setOnClickListener { gotoMain() }
            // Only the last page hides its skip link and gets the start button.
            if (i == netList.size - 1) {
                guideIgnore.visibility = View.GONE
                setupStartButton(goLoan)
            }
            views.add(view)
        }

        val linearLayout: LinearLayout = findViewById(R.id.linearlayout_dot)
        val dots = arrayListOf<ImageView>()
        for (i in netList.indices) {
            val imageView = ImageView(this@GuideActivity)
            val padding = dp2px(this@GuideActivity, 10f)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(padding, padding, padding, padding)
            imageView.layoutParams = layoutParams
            imageView.setImageResource(R.drawable.dots_disable_shape)
            linearLayout.addView(imageView)
            dots.add(imageView)
        }
        //第一个点获得焦点
        dots[0].setImageResource(R.drawable.dots_enable_shape)
        // Every dot is reset to disabled and then only the selected one is enabled, so exactly one
        // dot is lit.
        mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                //播放到某个页面就让相对应的点获得焦点
                for (i in dots.indices) {
                    dots[i].setImageResource(R.drawable.dots_disable_shape)
                }
                dots[position].setImageResource(R.drawable.dots_enable_shape)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        mVP.adapter = GuidePagerAdapter(views)
    }

    // Builds pages from drawable resources, scaled bottom-aligned, without dot indicators.
    private fun initLocalViews(localList : ArrayList<Int>) {
        val views = arrayListOf<View>()
        for (i in localList.indices) {
            val view = LayoutInflater.from(this).inflate(R.layout.main_layout_guide, mVP, false)
            val guideIgnore: TextView = view.findViewById(R.id.guide_ignore_txt)
            val guideImg: ImageView = view.findViewById(R.id.guide_img)
            val goLoan: TextView = view.findViewById(R.id.btn_guide_start_loan)
            goLoan.visibility = View.GONE
            val img = localList[i]
            BitmapUtils.setBottomAlignedScaledImage(this@GuideActivity, guideImg, img)
            guideIgnore.setOnClickListener { gotoMain() }
            if (i == 2) {
                guideIgnore.visibility =  View.GONE
                setupStartButton(goLoan)
            }
            views.add(view)
        }

        mVP.adapter = GuidePagerAdapter(views)
    }

    // Shows the message and falls back to the bundled pages.
    override fun onWelcomeError(msg: String?) {
        showToast(msg)
        initLocalViews(localImages)
    }

    // Persists isShowStaticQrCode as a string and collects URLs, turning a null URL into an empty
    // string. Remote pages are used if any URLs exist, and the bundled ones otherwise.
    override fun onWelcomeInfo(it: WelcomeMouldResponse.WelcomeMouldInfo) {
        SPUtils.saveString("isShowStaticQrCode", it.isShowStaticQrCode.toString())
        netImages.clear()
        val imgList = it.imgList!!
        if (imgList.isNotEmpty()) {
            for (i in imgList.indices) {
                netImages.add(imgList[i].imgUrl ?: "")
            }
            initNetViews(netImages)
        } else {
            initLocalViews(localImages)
        }
    }

    override fun onLoadFinished() {
        initLocalViews(localImages)
    }

    override fun initView() {
        super.initView()
        screenWidth = windowManager.defaultDisplay.width
        screenHeight = windowManager.defaultDisplay.height

        // Requests welcome content of type 3. The result comes back through onWelcomeInfo or
        // onWelcomeError.
        presenter?.requestWelcome("3")

        // Clears stored user info and sends a logout request carrying the previous office code.
        presenter?.requestOfficeInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_guide
    }

    override fun createPresenter(): GuidePresenter? {
        return GuidePresenter()
    }

    // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
    fun dp2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

}
