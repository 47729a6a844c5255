/*
 * Plain Serializable holder for one category record: its id, name, picture, introduction, ordering
 * and state values plus its list of SongEntity items, with a getter and setter per field and no
 * checks.
 */
package com.drabedex.android.songsfifty.domain;

import java.io.Serializable;
import java.util.List;

public class AgeEntity implements Serializable{
	String ads;
	/**
	 * BannerTask reads this song list from the first category to decide which cached videos are
	 * still listed.
	 */
	List<SongEntity> cat_contents;
	String catpic;
	/**
	 * BannerTask stores this text in preferences and names the banner cache file by its MD5 hex.
	 */
	String introduction;
	int orders;
	private int catid;
	private String catname;
	private int states;

	public String getAds() {
		return ads;
	}

	public List<SongEntity> getCat_contents() {
		return cat_contents;
	}

	public int getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}

	public String getCatpic() {
		return catpic;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getOrders() {
		return orders;
	}

	public int getStates() {
		return states;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}

	public void setCat_contents(List<SongEntity> cat_contents) {
		this.cat_contents = cat_contents;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public void setCatpic(String catpic) {
		this.catpic = catpic;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public void setStates(int states) {
		this.states = states;
	}

}
