/*
 * Holds four version-check strings and offers a test on a version string that is passed in.
 */
package com.belranix.shengsheng.pub.model;

import cn.evterix.lib.utils.StringUtils;

public class AppVersionCheckInfo {

    private String latestVersion;
    private String versionFeature;
    private String latestVersionLink;
    private String updateMethod;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getVersionFeature() {
        return versionFeature;
    }

    public void setVersionFeature(String versionFeature) {
        this.versionFeature = versionFeature;
    }

    public String getLatestVersionLink() {
        return latestVersionLink;
    }

    public void setLatestVersionLink(String latestVersionLink) {
        this.latestVersionLink = latestVersionLink;
    }

    public String getUpdateMethod() {
        return updateMethod;
    }

    public void setUpdateMethod(String updateMethod) {
        this.updateMethod = updateMethod;
    }

    /**
     * The result depends only on the argument, not on the stored fields. A value that
     * StringUtils.isEmpty reports as empty, or exactly "0", gives false; anything else, such as
     * "1.2", gives true.
     */
    public boolean isUpdate(String mLocalVersion) {
        if (StringUtils.isEmpty(mLocalVersion) || "0".equals(mLocalVersion)) {
            return false;
        } else {
            return true;
        }
    }
}
