/*
 * Serializable song or video record holding a title, intro, star, two image fields, category and
 * content ids, two playback URLs and a states value, all reached through plain accessors.
 * TaskRunner parses lists of these from banner responses and uses playurl to name cached video
 * files.
 */
package com.drabedex.android.disciple.domain;

import java.io.Serializable;

public class SongEntity implements Serializable {
  private String catName;
  private String pic_s;
  private String pic_b;
  private String star;
  /**
   * TaskRunner passes whole entries to DownloadUtils.containsSongConid when it compares the cached
   * song list with the server's.
   */
  private int conid;
  private String intro;
  private int catid;
  private String title;
  private String playurl_h;
  /**
   * TaskRunner hashes this with md5Hex to name the cached .mp4 file, so entries with equal URLs
   * map to the same cache file.
   */
  private String playurl;
  private int states;


  public String getCatName() {
    return catName;
  }

  public int getCatid() {
    return catid;
  }

  public int getConid() {
    return conid;
  }

  public String getIntro() {
    return intro;
  }

  public String getPic_b() {
    return pic_b;
  }

  public String getPic_s() {
    return pic_s;
  }

  public String getPlayurl() {
    return playurl;
  }

  public String getPlayurl_h() {
    return playurl_h;
  }

  public String getStar() {
    return star;
  }

  public int getStates() {
    return states;
  }

  public String getTitle() {
    return title;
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

  public void setIntro(String intro) {
    this.intro = intro;
  }

  public void setPic_b(String pic_b) {
    this.pic_b = pic_b;
  }

  public void setPic_s(String pic_s) {
    this.pic_s = pic_s;
  }

  public void setPlayurl(String playurl) {
    this.playurl = playurl;
  }

  public void setPlayurl_h(String playurl_h) {
    this.playurl_h = playurl_h;
  }

  public void setStar(String star) {
    this.star = star;
  }

  public void setStates(int states) {
    this.states = states;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
