/*
 * Receives a task's callback code and its integer result when the task finishes.
 */
package com.drabedex.android.disciple.download;

public interface TaskCallback {
  public void onTaskResult(int callbackCode, int result);
}
