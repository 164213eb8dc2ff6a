/*
 * Describes one uploaded file by name, URL, size and media type. equals compares all four fields
 * and treats two nulls in the same field as equal. hashCode mixes the same fields, so equal
 * instances hash alike and work as set or map keys.
 */
package com.e1858.building.data.bean;

public class UploadFilePO {
    private String fileName;
    private String fileUrl;
    private int fileSize;
    private String midiaType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadFilePO that = (UploadFilePO) o;

        if (getFileSize() != that.getFileSize()) return false;
        // This test is null-safe: a null name on this side matches only a null name on the other,
        // and the URL and media type checks below follow the same rule.
        if (getFileName() != null ? !getFileName().equals(that.getFileName()) : that.getFileName() != null)
            return false;
        if (getFileUrl() != null ? !getFileUrl().equals(that.getFileUrl()) : that.getFileUrl() != null)
            return false;
        return getMidiaType() != null ? getMidiaType().equals(that.getMidiaType()) : that.getMidiaType() == null;

    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getMidiaType() {
        return midiaType;
    }

    @Override
    public int hashCode() {
        // A null string contributes 0. For example, all strings null and size 10 gives
        // ((0*31+0)*31+10)*31+0 = 310.
        int result = getFileName() != null ? getFileName().hashCode() : 0;
        result = 31 * result + (getFileUrl() != null ? getFileUrl().hashCode() : 0);
        result = 31 * result + getFileSize();
        result = 31 * result + (getMidiaType() != null ? getMidiaType().hashCode() : 0);
        return result;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMidiaType(String midiaType) {
        this.midiaType = midiaType;
    }
}
