/*
 * Caches the name, category and update-time views of one FileUpdateAdapter row.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.TextView;

public class FileUpdateHolder {
	  TextView titleView ;
	  TextView catView ;
	  TextView updateView ;
	  final FileUpdateAdapter owner;
	  public FileUpdateHolder(FileUpdateAdapter owner){
			this.owner = owner;
		}
	  
}
