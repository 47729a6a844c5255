/*
 * Serializable playback entry that holds category, content and item ids, a play type code and a
 * states value, all through plain getters and setters.
 */
package com.drabedex.android.disciple.domain;

import java.io.Serializable;

public class PlayEntity implements Serializable {
  private int catid;
  private int conid;
  private int id;
  private int playtype;
  /**
   * Unlike the other fields, states is package-visible, so code in this package can read it
   * without the getter.
   */
  int states;

  public int getCatid() {
    return catid;
  }

  public int getConid() {
    return conid;
  }

  public int getId() {
    return id;
  }

  public int getPlaytype() {
    return playtype;
  }

  public int getStates() {
    return states;
  }

  public void setCatid(int catid) {
    this.catid = catid;
  }

  public void setConid(int conid) {
    this.conid = conid;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPlaytype(int playtype) {
    this.playtype = playtype;
  }

  public void setStates(int states) {
    this.states = states;
  }
}
