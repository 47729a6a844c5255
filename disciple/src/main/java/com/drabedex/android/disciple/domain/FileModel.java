/*
 * Serializable download item that carries identity, category, progress and a status code. The
 * status code drives two text lookups: one gives the label of the next action for a button, the
 * other describes the current state. The constants run from 0 to 7, and any other stored value
 * falls back to the not-downloaded texts in both lookups. All other fields are package-visible and
 * reached through plain accessors.
 */
package com.drabedex.android.disciple.domain;

import java.io.Serializable;

public class FileModel implements Serializable {
  String url;
  int fileid;
  String name;
  String catName;
  int catid;
  int conid;
  int progress;
  String downloadPerSize;
  /**
   * Holds one of the STATUS_ constants. setStatus does no range check, so any int is stored as
   * given and only affects which text the lookups return.
   */
  private int status;
  /**
   * The codes 0 to 7 are consecutive and serve directly as the switch cases in getButtonText and
   * getStatusText.
   */
  public static final int STATUS_NOT_DOWNLOAD = 0;
  public static final int STATUS_CONNECTING = 1;
  public static final int STATUS_CONNECT_ERROR = 2;
  public static final int STATUS_DOWNLOADING = 3;
  public static final int STATUS_PAUSED = 4;
  public static final int STATUS_DOWNLOAD_ERROR = 5;
  public static final int STATUS_COMPLETE = 6;
  public static final int STATUS_WAITING = 7;
  /**
   * isPaused and isWait are separate ints. Nothing in this class keeps them in step with status.
   */
  int isPaused;
  int isWait;
  String img;
  String updateTime;
  int states;

  /**
   * Maps the status to the next action the user can take. For example, STATUS_DOWNLOADING (3)
   * gives "Pause", STATUS_PAUSED (4) gives "Resume", and both error codes (2 and 5) give "Try
   * Again".
   */
  public String getButtonText() {
    String text;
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
      case STATUS_WAITING:
        text = "Waiting";
        break;
      // Codes outside 0 to 7, for example -1 or 8, read as not downloaded.
      default:
        text = "Download";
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

  /**
   * Describes the current state rather than an action. For STATUS_PAUSED this yields "Pause",
   * while getButtonText yields "Resume".
   */
  public String getStatusText() {
    String statusText;
    switch (status) {
      case STATUS_NOT_DOWNLOAD:
        statusText = "Not Download";
        break;
      case STATUS_CONNECTING:
        statusText = "Connecting";
        break;
      case STATUS_CONNECT_ERROR:
        statusText = "Connect Error";
        break;
      case STATUS_DOWNLOADING:
        statusText = "Downloading";
        break;
      case STATUS_PAUSED:
        statusText = "Pause";
        break;
      case STATUS_DOWNLOAD_ERROR:
        statusText = "Download Error";
        break;
      case STATUS_COMPLETE:
        statusText = "Complete";
        break;
      case STATUS_WAITING:
        statusText = "Waiting";
        break;
      // Uses the same fallback as getButtonText, so both texts agree for unknown codes.
      default:
        statusText = "Not Download";
        break;
    }
    return statusText;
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
