/*
 * Serializable wrapper holding one list of DownSave entries, with a plain getter and setter.
 */
package com.drabedex.android.songsfifty.domain;

import java.io.Serializable;
import java.util.List;

public class DownListEntity  implements Serializable{
	List<DownSave> savelist;

	public List<DownSave> getSavelist() {
		return savelist;
	}

	public void setSavelist(List<DownSave> savelist) {
		this.savelist = savelist;
	}
}
