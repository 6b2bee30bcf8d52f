// Stand-in for UpgradeInfo (Tencent Bugly crash report + upgrade), written from the app's callers; an upgrade is offered only where the host (a test's own call) sets one.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String id;
    public String title;
    public String newFeature;
    public long publishTime;
    public int publishType;
    public int upgradeType;
    public int popTimes;
    public long popInterval;
    public int versionCode;
    public String versionName;
    public String apkMd5;
    public String apkUrl;
    public long fileSize;
    public String imageUrl;
    public int updateType;
}
