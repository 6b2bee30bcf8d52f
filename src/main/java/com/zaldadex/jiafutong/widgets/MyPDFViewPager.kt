/*
 * RemotePDFViewPager subclass that passes the context, document URL and download listener straight
 * through to its parent.
 */
package com.zaldadex.jiafutong.widgets

import android.content.Context
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.remote.DownloadFile

class MyPDFViewPager(context: Context, url: String?, listener: DownloadFile.Listener) : RemotePDFViewPager(context, url, listener)
