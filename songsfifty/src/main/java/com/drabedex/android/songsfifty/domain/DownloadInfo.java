/*
 * Mutable record of one download's id, file name, path and byte counts, built by either of two
 * constructors and then updated through setters.
 */
package com.drabedex.android.songsfifty.domain;

public class DownloadInfo {

    // download id
    private int  fileId ;

    // download full name which includes the extend name
    private String fileName;

    // download  file path
    private String filePath;

    // the info which the downloaded size
    private long downloadedSize;
    // the info to download the total size which is still remaining
    private long remainingSize;
    // the info to download total size
    private long totalSize;

    /**
     * Leaves every field at its default: 0 for the id and sizes, null for the strings.
     */
    public DownloadInfo(){
    }

    /**
     * Meant for a download not yet started: downloadedSize and remainingSize stay 0, so
     * remainingSize reads 0 here, not totalSize.
     */
    public DownloadInfo(int fileId, String fileName, String filePath, long totalSize ){
        this.fileId = fileId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.totalSize = totalSize;
    }

    /**
     * Takes all three counts as given; nothing checks that downloadedSize plus remainingSize
     * equals totalSize, so 300, 700 and 1000 are stored, and so would 300, 0 and 1000.
     */
    public DownloadInfo(int fileId,String fileName, String filePath, long downloadedSize, long remainingSize, long totalSize) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.downloadedSize = downloadedSize;
        this.remainingSize = remainingSize;
        this.totalSize = totalSize;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setRemainingSize(long remainingSize) {
        this.remainingSize = remainingSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getRemainingSize() {
        return remainingSize;
    }

    public long getTotalSize() {
        return totalSize;
    }



}
