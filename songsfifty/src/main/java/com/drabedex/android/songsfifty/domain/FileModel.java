/*
 * Serializable model of one downloadable item, holding its category, ids, name, image, url and
 * progress along with a download status code. The status field starts at STATUS_NOT_DOWNLOAD and
 * is the only input to getButtonText and getStatusText, which turn it into an action label and a
 * state label for display. The separate int fields isWait, isPaused and states are stored
 * independently and never affect those labels.
 */
package com.drabedex.android.songsfifty.domain;

import java.io.Serializable;

/**
 * 文件模块(下载状态)
 */
public class FileModel implements Serializable{
	
	 String catName;
	 int catid;
	 int conid;
	 String downloadPerSize;
	 int fileid;
	 int isWait;
	 String img;
	 int isPaused;
	 String name;
	 /**
	  * Stored as given; nothing here bounds it to a range or ties it to status.
	  */
	 int progress;
	 int states;
	 String updateTime;
	 String url;
	 
	public FileModel() {
		 
	}
	
	/** 文件未下载 */
    public static final int STATUS_NOT_DOWNLOAD = 0x00;
    
    /** 连接服务器 */
    public static final int STATUS_CONNECTING = 0x01;
    
    /** 连接服务器失败 */
    public static final int STATUS_CONNECT_ERROR = 0x02;
    
    /** 文件正在下载 */
    public static final int STATUS_DOWNLOADING = 0x03;
    
    /** 文件暂停下载 */
    public static final int STATUS_PAUSED = 0x04;
    
    /** 文件下载失败 */
    public static final int STATUS_DOWNLOAD_ERROR = 0x05;
     
    /** 文件下载完成 */
    public static final int STATUS_COMPLETE = 0x06;
    
    /** 等待下载 */
    public static final int STATUS_WAITING = 0x07;
     
    /**
     * Defaults to not downloaded; setStatus accepts any int, and values outside 0x00 to 0x07 match
     * no case in either switch.
     */
    private int status = STATUS_NOT_DOWNLOAD;
	
	/**
	 * Maps status to the label of the next action: status 0x04 (paused) gives "Resume" and 0x06
	 * (complete) gives "Install", both error codes give "Try Again", and an unmatched code keeps
	 * the initial "Download".
	 */
	public String getButtonText() {
        String text = "Download";
        switch (status) {
        case STATUS_NOT_DOWNLOAD:
            text = "Download";
            break;
        case STATUS_CONNECTING:
            text = "Cancel";
            break;
        case STATUS_CONNECT_ERROR:
            text = "Try Again";
            break;
        case STATUS_WAITING:
            text = "Waiting";
            break;
        case STATUS_DOWNLOADING:
            text = "Pause";
            break;
        case STATUS_PAUSED:
            text = "Resume";
            break;

        case STATUS_DOWNLOAD_ERROR:
            text = "Try Again";
            break;
        case STATUS_COMPLETE:
            text = "Install";
            break;
        }
        return text;
    }
	
	/**
	 * Maps status to a label for the current state: 0x03 gives "Downloading" and 0x02 gives
	 * "Connect Error", and an unmatched code keeps the initial "Not Download". The paused label
	 * here is "Pause", the same text getButtonText shows while downloading.
	 */
	public String getStatusText() {
        String text = "Not Download";
        switch (status) {
        case STATUS_NOT_DOWNLOAD:
            text = "Not Download";
            break;
        case STATUS_CONNECTING:
            text = "Connecting";
            break;
        case STATUS_CONNECT_ERROR:
            text = "Connect Error";
            break;
        case STATUS_WAITING:
            text = "Waiting";
            break;
        case STATUS_DOWNLOADING:
            text = "Downloading";
            break;
        case STATUS_PAUSED:
            text = "Pause";
            break;

        case STATUS_DOWNLOAD_ERROR:
            text = "Download Error";
            break;
        case STATUS_COMPLETE:
            text = "Complete";
            break;
        }
        return text;
    }
	
	public String getCatName() {
		return catName;
	}
	public int getCatid() {
		return catid;
	}
	public int getConid() {
		return conid;
	}
	public String getDownloadPerSize() {
		return downloadPerSize;
	}
	public int getFileid() {
		return fileid;
	}
	public String getImg() {
		return img;
	}
	
	public int getIsPaused() {
		return isPaused;
	}
	
	public int getIsWait() {
		return isWait;
	}
	
	public String getName() {
		return name;
	}
	public int getProgress() {
		return progress;
	}
	
	public int getStates() {
		return states;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	public String getUrl() {
		return url;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public void setConid(int conid) {
		this.conid = conid;
	}
	public void setDownloadPerSize(String downloadPerSize) {
		this.downloadPerSize = downloadPerSize;
	}
	public void setFileid(int fileid) {
		this.fileid = fileid;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIsPaused(int isPaused) {
		this.isPaused = isPaused;
	}
	
	public void setIsWait(int isWait) {
		this.isWait = isWait;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setStates(int states) {
		this.states = states;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	 
}
