/*
 * Forwards Aria download-group task events to a CacheFragment. setListener stores the target, and
 * each callback calls the matching group method on the fragment with the same task.
 */
package com.cyritix.netschool.view.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadGroupTask;

/**
 * Aria DownloadGroup 任务状态监听
 */
public final class CacheFragment$$DownloadGroupListenerProxy extends AptNormalTaskListener<DownloadGroupTask> {
  /**
   * Set only by setListener; every callback dereferences it, so setListener must run before any
   * event arrives.
   */
  private CacheFragment fragment;

  @Override public void setListener(Object target) {
    fragment = (CacheFragment) target;
  }

  @Override public void onPre(DownloadGroupTask task) {
    fragment.onGroupPre(task);
  }

  @Override public void onTaskStart(DownloadGroupTask task) {
    fragment.groupTaskStart(task);
  }

  @Override public void onTaskResume(DownloadGroupTask task) {
    fragment.groupTaskResume(task);
  }

  @Override public void onTaskStop(DownloadGroupTask task) {
    fragment.groupTaskStop(task);
  }

  @Override public void onTaskCancel(DownloadGroupTask task) {
    fragment.groupTaskCancel(task);
  }

  /**
   * The exception is dropped; groupTaskFail receives only the task.
   */
  @Override public void onTaskFail(DownloadGroupTask task, Exception e) {
    fragment.groupTaskFail(task);
  }

  @Override public void onTaskComplete(DownloadGroupTask task) {
    fragment.groupTaskComplete(task);
  }

  @Override public void onTaskRunning(DownloadGroupTask task) {
    fragment.groupTaskRunning(task);
  }

  @Override public void onWait(DownloadGroupTask task) {
    fragment.groupTaskWait(task);
  }
}
