// 替身 (stand-in) for afinal's AjaxCallBack: the callbacks FinalHttp delivers on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	// count = total bytes, current = bytes so far
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}
}
