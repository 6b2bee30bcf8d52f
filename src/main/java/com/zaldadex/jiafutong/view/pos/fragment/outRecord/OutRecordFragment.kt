package com.zaldadex.jiafutong.view.pos.fragment.outRecord

import com.zaldadex.jiafutong.view.pos.fragment.entryRecord.EntryRecordFragment

/**
 * 出库记录
 */
class OutRecordFragment : EntryRecordFragment(1)
