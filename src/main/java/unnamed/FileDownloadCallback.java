/*
 * Relays a download's progress and outcome into the task's message and body, then on to the body's
 * optional download callback. On success, an encrypted file is read whole, decrypted by the chat
 * manager's encrypt provider and written back over itself before the message is marked successful.
 * Any failure there goes to onError and returns, so none of the success steps run.
 */
package unnamed;

import com.easemob.chat.EMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件下载回调
 */
final class FileDownloadCallback implements DownloadListener
{
    final TransferTask task;
    private final String filePath;

    FileDownloadCallback(TransferTask task, String filePath)
    {
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public final void onProgress(int progress)
    {
        // Progress is stored on the message first, so it is kept even when no download callback is
        // registered.
        task.message.progress = progress;
        if (task.body.downloadCallback != null)
            task.body.downloadCallback.onProgress(progress);
    }

	@Override
	public final void onSuccess(String url)
	{
        File file = new File(filePath);
        Logger.debug("receiver", "file downloaded:" + filePath + " size:" + file.length());
        if (task.encrypted)
        {
            String path = file.getAbsolutePath();
            // onDownloaded is called before decryption starts, so it has already run when a read
            // or decryption failure later reports an error.
            task.message.onDownloaded();
            try
            {
            	Logger.debug("encrypt", "decrypt file:" + path);
                RandomAccessFile raf = new RandomAccessFile(path, "r");
                // The length is cast to int and the whole file is held in memory at once.
                int len = (int)raf.length();
                byte data[] = new byte[len];
                int rLen = raf.read(data);
                // A short read logs and goes to the error path below, like a failed decryption.
                if (rLen != len)
                {
                	Logger.info("encrypt", "error read file, file len:" + len + " readLen:" + rLen);
                	raf.close();
                	throw new IOException("short read: " + rLen + " of " + len);
                } 
                else
                {
                    raf.close();
                    byte deData[] = ChatManager.getInstance().getEncryptProvider().decrypt(data);
                    // Opening with append false truncates the file, so it ends up holding only the
                    // decrypted bytes.
                    FileOutputStream out = new FileOutputStream(path, false);
                    out.write(deData);
                    out.close();
                    Logger.debug("encrypt", "decrypted file:" + path);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                onError("decrypt file failed: " + e.getMessage());
                return;
            }
        }
        // The body is flagged and listeners are notified before progress is forced to 100 and the
        // callback hears onSuccess.
        task.body.downloaded = true;
        task.message.status = EMMessage.Status.SUCCESS;
        task.notifyStatusChanged();
        task.message.progress = 100;
        if(task.body.downloadCallback != null)
        {
            task.body.downloadCallback.onProgress(100);
            task.body.downloadCallback.onSuccess();
        }
        // 语音文件和视频文件需要额外处理
        if(task.message.type == EMMessage.Type.VOICE || task.message.type == EMMessage.Type.VIDEO)
            task.notifyMediaDownloaded(task.message);
	}

	@Override
	public final void onError(String errorMsg)
	{
		task.message.status = EMMessage.Status.FAIL;
		task.notifyStatusChanged();
		if(task.body.downloadCallback != null)
			task.body.downloadCallback.onError(-1, errorMsg);
	}

}
