package com.drabedex.android.disciple.common;

import net.tsz.afinal.http.AjaxCallBack;

final class TextCallback extends AjaxCallBack{

	public void printResult(String result){
    	System.out.println("==========t="+result);
    }
	
	@Override
	public void onSuccess(Object t) {
		printResult((String)t);
	}

	@Override
	public void onLoading(long count, long current) {
	}
}
