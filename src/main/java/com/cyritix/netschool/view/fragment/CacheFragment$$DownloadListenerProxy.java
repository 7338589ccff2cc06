/*
 * Forwards Aria single-download task events to a CacheFragment. setListener stores the target, and
 * each callback calls the matching task method on the fragment.
 */
package com.cyritix.netschool.view.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Aria Download 任务状态监听
 */
public final class CacheFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  /**
   * Every callback uses this field, so setListener must run before any task event.
   */
  private CacheFragment fragment;

  @Override public void setListener(Object target) {
    fragment = (CacheFragment) target;
  }

  @Override public void onPre(DownloadTask task) {
    fragment.onPre(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
    fragment.taskStart(task);
  }

  @Override public void onTaskResume(DownloadTask task) {
    fragment.taskResume(task);
  }

  @Override public void onTaskStop(DownloadTask task) {
    fragment.taskStop(task);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    fragment.taskCancel(task);
  }

  /**
   * Only the task is forwarded; the failure exception is not passed to the fragment.
   */
  @Override public void onTaskFail(DownloadTask task, Exception e) {
    fragment.taskFail(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    fragment.taskComplete(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    fragment.taskRunning(task);
  }

  @Override public void onWait(DownloadTask task) {
    fragment.onWait(task);
  }
}
