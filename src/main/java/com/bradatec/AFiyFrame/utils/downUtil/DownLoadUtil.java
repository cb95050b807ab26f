/*
 * Wraps one FileDownloader task for a single URL and save path, and passes the library's lifecycle
 * callbacks on to a DownFileListener with this wrapper as the source. initDownLoad must run first,
 * usually from the Application, so FileDownloader is set up before startLoad builds and starts the
 * task. startLoad keeps the id returned by the started task so that pauseLoad can pause it. Until
 * a task has started, that id stays -1 and pauseLoad does nothing.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

import android.app.Application;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.File;

public class DownLoadUtil {
    private final String TAG = getClass().getSimpleName();
    /**
     * Any object the caller wants to attach and read back later; the download logic never reads
     * it.
     */
    protected Object tag;
    protected DownFileListener downFileListener;
    /**
     * -1 means no task has been started yet; startLoad replaces it with the id returned by
     * BaseDownloadTask.start().
     */
    protected int downLoadId = -1;
    protected String loadUrl;
    protected String loadPath;
    /**
     * Passed to setPath: when true, loadPath names a directory rather than the target file itself.
     */
    protected boolean savePathIsDir;


    public DownLoadUtil(String loadUrl, String loadPath, boolean savePathIsDir) {
        this.loadUrl = loadUrl;
        this.loadPath = loadPath;
        this.savePathIsDir = savePathIsDir;
    }

    public void setDownFileListener(DownFileListener downFileListener) {
        this.downFileListener = downFileListener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 此函数执行后返回的是taskId,用户做一些处理   如暂停
     *
     * @return 下载任务的downLoadId，未创建任务时为-1
     */
    public int startLoad() {
        // Each call builds a fresh task with a new listener, so calling startLoad again starts
        // another task and overwrites downLoadId with the new id.
        BaseDownloadTask baseDownloadTask = createTask();
        if (baseDownloadTask != null) {
            downLoadId = baseDownloadTask.start();
            MLog.d(TAG, "downLoadId==" + downLoadId);
        }
        return downLoadId;
    }

    public void pauseLoad() {
        // Skips the pause before any start, because -1 is not a real task id.
        if (downLoadId != -1) {
            FileDownloader.getImpl().pause(downLoadId);
        }
    }

    public void deleteLoadFile() {
        // Nothing happens for a null or empty path or for a file that does not exist; only the
        // object at loadPath itself is removed.
        if(!TextUtils.isEmpty(loadPath)){
            File file = new File(loadPath);
            if(file!=null&&file.exists()){
                file.delete();
            }
        }
    }

    private BaseDownloadTask createTask() {
        // setCallbackProgressTimes(300) limits progress callbacks to about 300 per download, and
        // setMinIntervalUpdateSpeed(400) lets task.getSpeed() be recomputed at most every 400 ms.
        BaseDownloadTask startTask = FileDownloader.getImpl().create(loadUrl).setPath(loadPath, savePathIsDir)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        // The listener is read when the callback fires, so setDownFileListener may
                        // still be called after startLoad.
                        if (downFileListener != null) {
                            downFileListener.onPend(DownLoadUtil.this);
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        if (downFileListener != null) {
                            downFileListener.onProgress(DownLoadUtil.this, soFarBytes, totalBytes,
                                    task.getSpeed());
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        if (downFileListener != null) {
                            downFileListener.onError(DownLoadUtil.this, e);
                        }
                    }

                    // The connected callback is reported as onStarted; isContinue tells whether
                    // the download resumes from soFarBytes instead of starting from zero.
                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        if (downFileListener != null) {
                            downFileListener.onStarted(DownLoadUtil.this, isContinue, soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        if (downFileListener != null) {
                            downFileListener.onPause(DownLoadUtil.this, soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        if (downFileListener != null) {
                            downFileListener.onCompleted(DownLoadUtil.this);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // Warnings are not forwarded, so the listener gets no event for them.
                        super.warn(task);
                    }
                });
        return startTask;
    }

    /**
     * 入口，进行初始化  一般在application里调用
     */
    public static void initDownLoad(Application application,boolean debug) {
        // The log flag is set before setup, so logging is already configured when the library
        // initialises.
        FileDownloadLog.NEED_LOG = debug;
        FileDownloader.setup(application);
    }
}
