/*
 * Shows one school video taken from the argument bundle, plays it at once in an embedded player,
 * and lets the action bar's right text download the same URL into the public Downloads folder.
 * initView reads the argument, wires the download button and starts playback. downloadVideo posts
 * a progress notification first, then chains the storage-permission request into the RxDownload
 * transform. Status updates go to updateNotification, which shares notification id 100 and the
 * builder with initNotification and the error handler. Pausing or destroying the screen releases
 * every player.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.schoolVideo

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse.SchoolVideoItemInfo
import com.tbruyelle.rxpermissions2.RxPermissions

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.school_video_activity_detail.*

import zlc.season.rxdownload2.RxDownload
import zlc.season.rxdownload2.entity.DownloadStatus

/**
 * Description: VideoDetail
 */
class SchoolVideoDetailActivity : BackBaseActivity<SchoolVideoDetailContract.View, SchoolVideoDetailPresenter>(),
    SchoolVideoDetailContract.View {

    override fun createPresenter(): SchoolVideoDetailPresenter? = SchoolVideoDetailPresenter()

    override fun getLayoutId(): Int {
        return R.layout.school_video_activity_detail
    }

    /*获取传递的参数*/
    private var videoInfo: SchoolVideoItemInfo? = null
    /**
     * Assigned in initView before the click listener that dereferences it with !! is registered.
     */
    private var downloader: RxDownload? = null
    /**
     * Both this and the builder are set by initNotification and stay null if it throws, in which
     * case updateNotification returns at once.
     */
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null


    override fun initView() {
        super.initView()
        try {
            // A missing key makes the cast of null throw, which is swallowed here, so videoInfo
            // stays null and the title and player receive null.
            videoInfo = argsBundle?.getSerializable("COLLEGE_SCHOOL_VIDEO_DETAIL_INFO") as SchoolVideoItemInfo
        } catch (ignored: Exception) {
        }
        setActionBarTitle(videoInfo?.typeName)

        downloader = RxDownload.getInstance()
        mABC.rightTextView.text = "下载"
        mABC.rightTextView.setOnClickListener { downloadVideo() }

        initVideoPlayer()
    }

    /*下载视频文件*/
    @SuppressLint("CheckResult")
    private fun downloadVideo() {
        // The 0% notification is posted before the permission prompt, so it shows even if
        // permission is refused, and onError then cancels it.
        initNotification()
        val parentPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path

        // Permission results move to the io scheduler for the transform and back to the main
        // thread for the observer. The file name is typeName with every slash removed plus ".mp4",
        // so "a/b" becomes ab.mp4 and a null typeName gives "null.mp4".
        RxPermissions(this)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .doOnNext {
                if (!it) {
                    // A refusal becomes an error, so the stream skips the download and goes to
                    // onError, which removes the notification and shows the failure toast.
                    throw RuntimeException("no permission")
                }
            }
            .observeOn(Schedulers.io())
            .compose(
                downloader!!.transform(
                    videoInfo?.jumpUrl!!,
                    "${videoInfo?.typeName.toString().replace("/", "")}.mp4",
                    parentPath
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<DownloadStatus> {
                    override fun onComplete() {
                        // Rebuilds the path the transform wrote to with the same name rule, so the
                        // media-scanner broadcast indexes the new file.
                        val uri = Uri.fromFile(
                            File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                                ), "${videoInfo?.typeName.toString().replace("/", "")}.mp4"
                            )
                        )
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                        Toast.makeText(this@SchoolVideoDetailActivity, "下载文件成功", Toast.LENGTH_SHORT)
                            .show()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        notificationManager?.cancel(100)
                        Toast.makeText(this@SchoolVideoDetailActivity, "下载失败，请重新下载", Toast.LENGTH_SHORT)
                            .show()
                    }

                    override fun onNext(status: DownloadStatus) {
                        val total = status.totalSize
                        val currentDone = status.downloadSize
                        // Percent is truncated, so 25 of 200 bytes gives 12.5, shown as 12, and
                        // only a finished download reaches 100.
                        val progress = (currentDone.toFloat() / total * 100).toInt()
                        updateNotification(progress)
                    }

                }
            )
    }

    /*播放视频的控件*/
    private fun initVideoPlayer() {
        //Standard player
        mVideoPlayer.setUp(videoInfo?.jumpUrl, 2, "")

        mVideoPlayer.startVideo()
    }

    private fun initNotification() {
        // Any failure in setup is swallowed, which leaves the builder null so later progress
        // updates are skipped.
        try {
            notificationManager = getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
            // 8.0 以上需要特殊处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels are needed only from API 26. This id must match the builder's, and
                // lights, vibration and sound are off so repeated updates stay quiet.
                notificationManager?.createNotificationChannel(
                    NotificationChannel(
                        "download_channel",
                        "下载",
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).also { channel ->
                        channel.enableLights(false)
                        channel.enableVibration(false)
                        channel.setSound(null, null)
                    }
                )
            }
            notificationBuilder = NotificationCompat.Builder(this, "download_channel")
                .apply {
                    setContentTitle("已下载(0%)")
                    setSmallIcon(applicationInfo.icon)
                    setLargeIcon(BitmapFactory.decodeResource(resources, applicationInfo.icon))
                    priority = NotificationCompat.PRIORITY_MAX
                    setOngoing(true)
                    setSound(null)
                    setProgress(100, 0, false)
                }
            notificationManager?.notify(100, notificationBuilder!!.build())
        } catch (e: Exception) {
        }
    }

    private fun updateNotification(progress: Int) {
        if (notificationBuilder == null) return
        // A negative value keeps the last title and bar but still reposts the notification.
        if (progress >= 0) {
            notificationBuilder!!.setContentTitle("已下载(${progress}%)")
            notificationBuilder!!.setProgress(100, progress, false)
        }

        // At 100 the ongoing notification is removed instead of updated.
        if (progress == 100) {
            notificationManager?.cancel(100)
        } else {
            notificationManager?.notify(100, notificationBuilder!!.build())
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        JCVideoPlayer.releaseAllVideos();
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the screen leaves the foreground, and onDestroy repeats the
        // release.
        JCVideoPlayer.releaseAllVideos()
    }

    override fun onStop() {
        super.onStop()
    }

}
