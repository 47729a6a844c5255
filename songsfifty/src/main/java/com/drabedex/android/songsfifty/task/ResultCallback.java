/*
 * Callback interface through which BaseTask.reportResult passes a task's id and its integer
 * result.
 */
package com.drabedex.android.songsfifty.task;

/**
 * 异步任务结果回调接口，用于将异步常规任务的结果通知回来
 * 
 */
public interface ResultCallback {

	public void onResult(int taskId, int result);

}
