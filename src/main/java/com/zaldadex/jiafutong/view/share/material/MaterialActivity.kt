/*
 * Shows promotional material images in a two-column grid and opens the share screen for a tapped
 * image. initView builds the adapter, initListeners asks the presenter to load, and the presenter
 * replies through showMaterials or showMessage.
 */
package com.zaldadex.jiafutong.view.share.material

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.partner.adapter.MaterialAdapter
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.partner_activity_material.*

class MaterialActivity : BackBaseActivity<MaterialContract.View, MaterialPresenter>(), MaterialContract.View, BaseQuickAdapter.OnItemClickListener {

    // Null until initRecyclerView runs; showMaterials dereferences it with !!, so a reply arriving
    // before initView would throw.
    private var adapter: MaterialAdapter? = null
    private val iconIds = arrayOf(
        R.drawable.partner_icon_material_1,
        R.drawable.partner_icon_material_2,
        R.drawable.partner_icon_material_3,
        R.drawable.partner_icon_material_4)

    private fun initRecyclerView() {
        mRV.layoutManager = GridLayoutManager(this, 2)
        adapter = MaterialAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
    }

    override fun createPresenter(): MaterialPresenter? {
        return MaterialPresenter()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    // The adapter shows this list; each non-empty reply clears and refills it, so old URLs don't
    // linger.
    private val imageUrls = arrayListOf<String>()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position 2 yields index "0" and position 5 yields "3"; the index goes into the bundle as
        // a string for the share screen.
        val i = position - 2
        // If navBundle is null, no index is stored, but the else branch below still navigates with
        // that null bundle.
        navBundle?.putString("MATERIAL_IMAGE_SHOW_INDEX", i.toString())
        // A stored shareFlag of "1" blocks sharing and toasts the stored shareFlagMsg instead.
        if (SPUtils.getString("shareFlag") == "1") {
            showToast(SPUtils.getString("shareFlagMsg"))
        } else {
            NavigationManager.openMaterialShare(this, navBundle)
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        // The load starts here, and showMaterials needs the adapter that initView has already
        // created.
        presenter?.loadMaterials()
    }

    override fun getLayoutId(): Int {
        return R.layout.partner_activity_material
    }

    override fun initWindow() {
        super.initWindow()
        initStatusBarFit()
    }

    override fun initStatusBarFit() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun showMaterials(it: ShareMouldResponse.ShareMouldInfo) {
        // An empty list leaves the grid as it is; a null imgUrl becomes an empty string, so each
        // grid item matches an entry in the reply.
        if (!it.imgList.isEmpty()) {
            imageUrls.clear()
            val size = it.imgList.size
            for (i in 0 until size) {
                val imgUrl = it.imgList[i].imgUrl
                imageUrls.add(imgUrl ?: "")
                adapter!!.setNewData(imageUrls)
            }
        }
    }
}
