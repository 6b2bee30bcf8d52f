/*
 * Binds device rows in a picker list, showing type, serial number and model plus a checked or
 * unchecked icon. The icon comes from checkedMap, keyed by device uid. Callers read that map or
 * swap it out to change the selection, and swapping redraws every row.
 */
package com.zaldadex.jiafutong.view.fixedcode.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

class ChooseRelationDeviceAdapter() : BaseQuickAdapter<DevicesInfoResponse.FixedCodeDeviceInfo, BaseViewHolder>(R.layout.item_choose_relation_device){

    //选中的map
    private var checkedMap = hashMapOf<String,Boolean>()

    override fun convert(helper: BaseViewHolder?, item: DevicesInfoResponse.FixedCodeDeviceInfo?) {
        if (helper!=null && item!=null){
            // A row shows as checked only when its uid maps to true. A missing uid or false shows
            // unchecked.
            if (checkedMap.containsKey(item!!.uid) && checkedMap.get(item!!.uid)==true){
                helper.setImageResource(R.id.mIvChoose,R.drawable.mine_icon_checked)
            }else{
                helper.setImageResource(R.id.mIvChoose,R.drawable.mine_icon_unchecked)
            }

            helper.setText(com.jiahe.jiafutong.R.id.mType,item?.productType)
            helper.setText(com.jiahe.jiafutong.R.id.mSN,item?.sn)
            helper.setText(R.id.mXingHao,item?.productNo)
        }
    }

    /**
     * This returns the live map, not a copy. Edits made through it don't show until the list is
     * redrawn.
     */
    fun getCheckedMap() =checkedMap

    /**
     * This replaces the map reference and redraws every row so the icons match the new selection.
     */
    fun setCheckedMap(checkedMap: HashMap<String,Boolean>){
        this.checkedMap = checkedMap
        notifyDataSetChanged()
    }


}
