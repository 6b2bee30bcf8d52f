/*
 * Shows a Bugly Beta upgrade prompt and drives the app update download from it. onCreate reads the
 * upgrade info and the current strategy task, sets the button layout for forced (upgradeType 2) or
 * optional upgrades, and wires click handlers that start, pause, resume, cancel or install through
 * Beta. updateDownloadState relabels the buttons from the task status; it is called after each
 * action and from a download listener that also moves a percentage label along the progress bar.
 * That listener is registered in onCreate and removed in onDestroy, and the back key is swallowed
 * so it cannot dismiss the prompt.
 */
package com.zaldadex.jiafutong.view.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.DensityUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UpgradeActivity extends Activity {

    private TextView contentText;
    private TextView titleText;
    private TextView cancelButton;
    private TextView startDownButton;
    private TextView pauseButton;
    private TextView closeButton;
    private ProgressBar progressBar;
    private TextView forceButton;
    private LinearLayout unForceLayout;
    private int fileSize;
    private LinearLayout progressLayout;
    private TextView progressText;
    /**
     * Set in onCreate to the screen width minus 140dp; it is the largest left padding the
     * percentage label gets.
     */
    private int progressTrackWidth = 0; //进度条总长度
    /**
     * Copied from the upgrade info in onCreate; the value 2 selects the forced layout, with the
     * single force button and no close button.
     */
    private int upgradeType = 1; //升级类型

    /**
     * Formats a millisecond timestamp with the pattern given as the first vararg, or with the
     * default Chinese date-time pattern when none is given; any further patterns are ignored.
     */
    public static String formatTime(long time, String... formats) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        if (formats.length >= 1) {
            format = new SimpleDateFormat(formats[0], Locale.getDefault());
        }
        return format.format(time);
    }

    /**
     * Unchecked cast: the type of the variable being assigned decides T, and a mismatch only shows
     * up as a ClassCastException at that assignment.
     */
    public <T extends View> T findTypedView(int id) {
        return (T) UpgradeActivity.this.findViewById(id);
    }


    public void updateDownloadState(DownloadTask task) {
        // Statuses not listed here leave the labels unchanged. The pause and force buttons get the
        // same labels, since only one of them is visible for a given upgrade type.
        switch (task.getStatus()) {
            case DownloadTask.INIT:
            case DownloadTask.DELETED:
            // INIT, DELETED and FAILED share one branch: the start label comes back, and the close
            // button is shown unless the upgrade is forced.
            case DownloadTask.FAILED: {
                startDownButton.setText("开始下载");
                if (Beta.getUpgradeInfo().upgradeType == 2) {
                    closeButton.setVisibility(View.GONE);
                }else{
                    closeButton.setVisibility(View.VISIBLE);
                }


            }
            break;
            case DownloadTask.COMPLETE: {
                pauseButton.setText("安装");
                forceButton.setText("安装");
            }
            break;
            case DownloadTask.DOWNLOADING: {
                pauseButton.setText("暂停");
                forceButton.setText("暂停");
            }
            break;
            case DownloadTask.PAUSED: {
                pauseButton.setText("继续下载");
                forceButton.setText("继续下载");
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_upgrade);

        // For example, if 140dp maps to 420px on a 1080px-wide screen, the label can travel 660px.
        progressTrackWidth = DensityUtil.getScreenWidth(UpgradeActivity.this) - DensityUtil.dip2px(UpgradeActivity.this, 140.0F);

        contentText = findTypedView(R.id.mUpdateContent);
        titleText = findTypedView(R.id.mUpdateTitle);
        cancelButton = findTypedView(R.id.cancel);
        startDownButton = findTypedView(R.id.startDown);
        pauseButton = findTypedView(R.id.puase);
        closeButton = findTypedView(com.pos.fuyu.R.id.mClose);
        progressBar = findTypedView(R.id.progressBar);
        forceButton = findTypedView(R.id.mTvforce);
        unForceLayout = findTypedView(R.id.unForce);
        progressLayout = findTypedView(R.id.llProgressBAr);
        progressText = findTypedView(R.id.tvProgressText);

        // The file size in bytes becomes the bar maximum, so saved byte counts can be passed to
        // setProgress directly.
        fileSize = new Long(Beta.getUpgradeInfo().fileSize).intValue();
        progressBar.setMax(fileSize);

        // Labels first reflect whatever state an earlier download left behind before this screen
        // opened.
        DownloadTask task = Beta.getStrategyTask();
        this.updateDownloadState(task);

        upgradeType = Beta.getUpgradeInfo().upgradeType;


        // A paused download restores its progress view: the progress row replaces the start
        // button, and the label sits at the saved fraction, e.g. 2,500,000 of 10,000,000 bytes
        // gives 0.25, the text "25%" and a left padding of a quarter of the track width.
        if (Beta.getStrategyTask().getStatus() == DownloadTask.PAUSED) { //暂停

            startDownButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            float l = new Long(Beta.getStrategyTask().getSavedLength()).floatValue();
            float i = l / fileSize;
            progressText.setPadding((int) (i * progressTrackWidth),0,0,0);
            progressText.setText(((int) (i * 100)) + "%");
            progressBar.setProgress((int) l);

        } else if (Beta.getStrategyTask().getStatus() == DownloadTask.COMPLETE) { //完成

            // A finished download turns the start button into an install label; the close button
            // rule is applied again here because updateDownloadState only touches it for INIT,
            // DELETED and FAILED.
            progressLayout.setVisibility(View.GONE);
            startDownButton.setVisibility(View.VISIBLE);
            startDownButton.setText("安装");
            if (upgradeType == 2) {
                closeButton.setVisibility(View.GONE);
            }else{
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        // Forced upgrades show only the force button; optional ones show the unforced layout
        // instead.
        if (upgradeType == 2) {
            unForceLayout.setVisibility(View.GONE);
            forceButton.setVisibility(View.VISIBLE);
        } else {
            unForceLayout.setVisibility(View.VISIBLE);
            forceButton.setVisibility(View.GONE);
        }
        titleText.setText("发现新版本 v" + Beta.getUpgradeInfo().versionName);
        formatTime(Beta.getUpgradeInfo().publishTime / 1000);
        contentText.setText(Beta.getUpgradeInfo().newFeature);

        startDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // startDownload returns the task; if it is already complete, the start button
                    // stays as install, otherwise the progress row replaces it and the close
                    // button is hidden for both upgrade types.
                    DownloadTask task = Beta.startDownload();
                    updateDownloadState(task);
                    if (task.getStatus() == DownloadTask.COMPLETE) {
                        progressLayout.setVisibility(View.GONE);
                        startDownButton.setVisibility(View.VISIBLE);
                        startDownButton.setText("安装");
                    } else {
                        progressLayout.setVisibility(View.VISIBLE);
                        startDownButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        if (upgradeType == 2) {
                            forceButton.setVisibility(View.VISIBLE);
                            unForceLayout.setVisibility(View.GONE);
                            closeButton.setVisibility(View.GONE);
                        } else {
                            forceButton.setVisibility(View.GONE);
                            unForceLayout.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // Any exception from starting the download closes the screen and shows a
                    // download-failed toast.
                    finish();
                    Toast.makeText(UpgradeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });




        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the strategy task before closing the screen; the close button below does
                // the same.
                Beta.getStrategyTask().stop();
                finish();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // One button cycles through the states: paused resumes, complete installs the
                    // saved file, and anything else cancels and stops the task; the labels are
                    // then refreshed from the task's new status.
                    if (Beta.getStrategyTask().getStatus() == DownloadTask.PAUSED) {
                        Beta.startDownload();
                    } else if (Beta.getStrategyTask().getStatus() == DownloadTask.COMPLETE) {
                        Beta.installApk(Beta.getStrategyTask().getSaveFile());
                    } else {
                        Beta.cancelDownload();
                        Beta.getStrategyTask().stop();
                    }
                    updateDownloadState(Beta.getStrategyTask());
                } catch (Exception ee) {
                    // 提示错误
                    finish();
                    Toast.makeText(UpgradeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Beta.getStrategyTask().stop();
                finish();
            }
        });

        forceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same cycle as the pause button, used for forced upgrades, except that the label
                // refresh runs after the catch, so it also runs when the action threw and finish
                // was called.
                try {
                    if (Beta.getStrategyTask().getStatus() == DownloadTask.PAUSED) {
                        Beta.startDownload();
                    } else if (Beta.getStrategyTask().getStatus() == DownloadTask.COMPLETE) {
                        Beta.installApk(Beta.getStrategyTask().getSaveFile());
                    } else {
                        Beta.cancelDownload();
                        Beta.getStrategyTask().stop();
                    }
                } catch (Exception ee) {
                    // 提示错误
                    finish();
                    Toast.makeText(UpgradeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
                updateDownloadState(Beta.getStrategyTask());
            }
        });

        // The listener reads fileSize and progressTrackWidth, so it is registered only after
        // onCreate has set them.
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateDownloadState(task);

                // Same fraction arithmetic as the paused case in onCreate; the bar gets the raw
                // byte count because its maximum is the file size.
                float l = new Long(task.getSavedLength()).floatValue();
                float i = l / fileSize;
                progressText.setPadding((int) (i * progressTrackWidth),0,0,0);
                progressText.setText(((int) (i * 100)) + "%");
                progressBar.setProgress((int) l);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateDownloadState(task);
                // Forces the label to 100% rather than keeping the last onReceive value, which
                // truncates the fraction, so 0.999 would read 99%.
                progressText.setText("100%");
            }

            @Override
            public void onFailed(DownloadTask task, int i, String s) {
                updateDownloadState(task);
                // On failure the bar is hidden, while updateDownloadState restores the start label
                // and the close button rule.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate, whose callbacks update this activity's
        // views.
        Beta.unregisterDownloadListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the prompt is left only through its own buttons
        // or a failure.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
