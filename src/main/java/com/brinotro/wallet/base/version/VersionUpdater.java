/*
 * Offers an app update through a prompt dialog, downloads the package file on a background thread
 * while a progress dialog shows its progress, and launches the system installer when the download
 * completes. setApkFileName has to run before showUpdateDialog or startDownload, because both read
 * the static apkPath it fills. The download thread reaches the UI only through progressHandler
 * messages, and the UI stops the thread only through the volatile cancelled flag. A user cancel
 * and a download failure both delete the partial file and call the listener's onDownloadCancelled.
 */
package com.brinotro.wallet.base.version;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.widget.Toast;

import com.zalleza.datamanager.AppGlobals;
import com.zalleza.utils.Logger;
import com.brinotro.wallet.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdater {
    /**
     * Message codes sent from downloadTask to progressHandler; the switch there matches these
     * three values.
     */
    private static final int MSG_DOWNLOAD_DONE = -1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_DOWNLOAD_FAILED = 3;

    private DownLoadDialog progressDialog;
    private Dialog promptDialog;
    /**
     * Static, so a path set through one instance is seen by every instance; it stays null until
     * setApkFileName runs, and new File(null) then throws NullPointerException.
     */
    private static String apkPath;
    private Context context;
    private String downloadUrl = "";

    /**
     * Volatile because the cancel listener writes it on the UI side while the download loop reads
     * it after every chunk.
     */
    private volatile boolean cancelled = false;
    private Thread downloadThread;
    UpdateListener listener;

    public VersionUpdater(Context context) {
        this.context = context;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    /**
     * Uses the app's external files directory when external storage is mounted, otherwise internal
     * storage, and creates the directory if it is missing.
     */
    public void setApkFileName(String name) {
        File filesDir;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filesDir = context.getExternalFilesDir(null);
        } else {
            filesDir = context.getFilesDir();
        }
        if(!filesDir.exists()) {
            filesDir.mkdirs();
        }
        apkPath = filesDir.getAbsolutePath() + "/" + name;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Whether a file already exists at apkPath picks the button pair: install or re-download, else
     * download or defer. The force flag only changes the negative button's label, and both labels
     * call onUpdateDeferred. The dialog is not cancelable, so it closes only through a button, and
     * any exception from show is swallowed.
     */
    public void showUpdateDialog(String message, boolean force) {
        final File apkFile = new File(apkPath);
        boolean apkExists = apkFile.exists();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.update_dialog_theme);
        builder.setTitle(Html.fromHtml("版本更新"));
        builder.setMessage(Html.fromHtml(message));
        if (apkExists) {
            builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    installApk();
                }
            });
            builder.setNegativeButton("重新下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // Removes the stale file before a fresh download writes to the same path.
                        apkFile.delete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    startDownload();

                }
            });

        } else {
            builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses through the field, which holds the dialog created below from this
                    // same builder.
                    promptDialog.dismiss();
                    startDownload();
                }
            });
            builder.setNegativeButton(force ? "取消" : "以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(listener != null) {
                        listener.onUpdateDeferred();
                    }
                }
            });
        }

        builder.setCancelable(false);
        promptDialog = builder.create();
        try {
            promptDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Clears cancelled so an earlier cancel does not end the new loop at once; the context must be
     * a FragmentActivity or the cast throws ClassCastException. The dialog is shown before the
     * thread starts so progress messages have a target.
     */
    public void startDownload() {
        cancelled = false;
        progressDialog = DownLoadDialog.create((FragmentActivity) context);
        progressDialog.setCancelListener(new DownLoadDialog.CancelListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                // The loop sees this flag only after finishing its current chunk; it then exits
                // without posting MSG_DOWNLOAD_DONE, so no install follows a cancel.
                cancelled = true;
                try {
                    File file = new File(apkPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }
                if(listener != null) {
                    listener.onDownloadCancelled();
                }
            }
        });
        progressDialog.showDialog();
        launchDownloadThread();
    }

    private void launchDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * built this instance, where the dialogs and toasts below are touched. Any exception during
     * handling is swallowed.
     */
    private Handler progressHandler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            Logger.e("what"+msg.what);
            try{
                switch (msg.what) {
                    case MSG_PROGRESS:
                        // arg1 carries the total byte count and arg2 the percentage computed by
                        // downloadTask.
                        progressDialog.setTotalSize(msg.arg1);
                        progressDialog.setProgress(msg.arg2);
                        break;
                    case MSG_DOWNLOAD_DONE:
                        progressDialog.dismiss();
                        installApk();
                        break;
                    case MSG_DOWNLOAD_FAILED:
                        progressDialog.dismiss();
                        new File(apkPath).delete();
                        Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onDownloadCancelled();
                        }
                        break;
                }
            }catch (Exception e){

            }

            super.handleMessage(msg);
        }
    };

    /**
     * Both branches do nothing when the file is missing. From Android N onward the file is shared
     * as a FileProvider content URI, with an authority built from AppGlobals.environment, and read
     * permission is granted; NEW_TASK allows starting from a non-activity context. Older versions
     * pass a plain file URI.
     */
    protected void installApk() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            File apkFile = new File(apkPath);
            if (!apkFile.exists()){
                return;
            }
            // 通过Intent安装APK文件
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri uriForFile = FileProvider.getUriForFile(context, AppGlobals.environment+".fileprovider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            context.startActivity(i);
        }else{
            File file = new File(apkPath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reads the response in 1024-byte chunks and posts one progress message per chunk before
     * writing it to apkPath. When read returns -1 at end of stream, it posts MSG_DOWNLOAD_DONE and
     * leaves the loop.
     */
    private Runnable downloadTask = new Runnable() {

        @Override
        public void run() {
            int downloadSize = 0;
            InputStream inputStream = null;
            FileOutputStream os = null;
            try {
                HttpURLConnection conn = openRedirectingConnection(downloadUrl);
                Logger.e("gerURLConn4" + conn.getURL());
                inputStream = conn.getInputStream();
                int length = conn.getContentLength();
                Logger.e("length:" + length);
                File file = new File(apkPath);
                os = new FileOutputStream(file);
                int readCount;
                byte[] buffer = new byte[1024];
                do {
                    readCount = inputStream.read(buffer);// 将数据读到缓冲区


                    downloadSize += readCount;// 下载到的大小
                    if (readCount <= 0) {// 没有数据

                        progressHandler.sendEmptyMessage(MSG_DOWNLOAD_DONE);// 发送下载完成消息
                        break;
                    }

                    Message msg = new Message();
                    msg.arg1 = length;// 总大小
                    // Example: with length 2048, after the first 1024 bytes this gives 1024 / 2048
                    // * 100 = 50.
                    msg.arg2 = (int) (((float) downloadSize / length) * 100);// 计数

                    msg.what = MSG_PROGRESS;// 更新进度条

                    progressHandler.sendMessage(msg);// 发送进度信息

                    os.write(buffer, 0, readCount);// 写文件
                } while (!cancelled);// 没取消
                Logger.e("finish length:" + length);
            } catch (Exception e) {
                e.printStackTrace();
                // Stays silent after a cancel, because the cancel listener has already deleted the
                // file and notified the listener.
                if (!cancelled) {
                    progressHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                }
            } finally {
                // Runs on completion, cancel and failure alike; close errors are ignored so one
                // failing stream does not keep the other open.
                if (inputStream != null) {// 关闭
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }

                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                    }

                }
            }

        }
    };

    /**
     * getResponseCode sends the request. On 302 or 301 it calls itself recursively with the
     * Location header; any other status returns the connection unchanged for the caller to read.
     */
    private HttpURLConnection openRedirectingConnection(final String url)
            throws Exception {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
            return openRedirectingConnection(urlConnection.getHeaderField("location"));
        }
        return urlConnection;
    }

    /**
     * onDownloadCancelled fires on a user cancel and on a download failure; onUpdateDeferred fires
     * from the negative button shown when no file exists yet.
     */
    public interface UpdateListener {
        void onDownloadCancelled();

        void onUpdateDeferred();
    }
}
