/*
 * Wraps one version entry holding a download URL and an int id, with setters at both levels. If
 * versionUpdateEntity was never set, its getter returns null, so callers need a check before
 * reading downloadUrl.
 */
package com.cyritix.netschool.bean;

public class BanBenBean {

    private VersionUpdateEntityBean versionUpdateEntity;

    public VersionUpdateEntityBean getVersionUpdateEntity() {
        return versionUpdateEntity;
    }

    public void setVersionUpdateEntity(VersionUpdateEntityBean versionUpdateEntity) {
        this.versionUpdateEntity = versionUpdateEntity;
    }

    /**
     * id is an int and reads 0 when it was never set.
     */
    public static class VersionUpdateEntityBean {
        private String downloadUrl;
        private int id;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
