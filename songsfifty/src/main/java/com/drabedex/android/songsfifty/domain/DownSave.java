/*
 * Serializable record for one saved download: its path, storage path, title, state and size
 * values, exposed through plain getters and setters that store values unchanged.
 */
package com.drabedex.android.songsfifty.domain;

import java.io.Serializable;

public class DownSave implements Serializable{
	String path;
	String sdcardpath;
	/**
	 * Starts at 0 for a new instance until setState is called.
	 */
	int state =0;
	String surplus;
	String title;
	/**
	 * Kept as text beside the numeric totallong; neither setter updates the other, so callers keep
	 * the two in step.
	 */
	String total;
	long totallong;
	public String getPath() {
		return path;
	}
	public String getSdcardpath() {
		return sdcardpath;
	}
	public int getState() {
		return state;
	}
	public String getSurplus() {
		return surplus;
	}
	public String getTitle() {
		return title;
	}
	public String getTotal() {
		return total;
	}
	public long getTotallong() {
		return totallong;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setSdcardpath(String sdcardpath) {
		this.sdcardpath = sdcardpath;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setTotallong(long totallong) {
		this.totallong = totallong;
	}
	
}
