/*
 * Serializable container pairing a list of FileModel items with a list of SongEntity items. Both
 * lists are stored as given and stay null until set.
 */
package com.drabedex.android.disciple.domain;

import java.io.Serializable;
import java.util.List;

public class PlayListEntity implements Serializable {
  List<FileModel> filelist;
  List<SongEntity> songlist;

  public List<FileModel> getFilelist() {
    return filelist;
  }

  public void setFilelist(List<FileModel> filelist) {
    this.filelist = filelist;
  }

  public List<SongEntity> getSonglist() {
    return songlist;
  }

  public void setSonglist(List<SongEntity> songlist) {
    this.songlist = songlist;
  }
}
