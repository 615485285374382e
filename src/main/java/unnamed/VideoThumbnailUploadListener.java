/*
 * Finishes sending a video message once the upload of its video file reports back. The listener
 * reads the uploaded file's uuid and share-secret from the JSON reply, then uploads the local
 * thumbnail through the sender and reads its uuid and secret from the returned map. It builds both
 * remote URLs from the base URL, stores them and the secrets on the message body, and hands the
 * message to the sender. Progress is copied onto the message and passed to the callback. Every
 * failure path sets the message to FAIL, calls updateMessageStatus and notifies the callback.
 */
package unnamed;

import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoThumbnailUploadListener implements DownloadListener {
  final MessageSender sender;
  final private String remoteFilePath;
  final private String localThumbnailPath;
  final private EMMessage message;
  final private ResultCallback callback;
  final private VideoMessageBody body;

  VideoThumbnailUploadListener(MessageSender sender2, String remoteFilePath2,
      String localThumbnailPath2, final EMMessage message2,
      ResultCallback resultCallback, VideoMessageBody reqBody) {

    super();
    sender = sender2;
    remoteFilePath = remoteFilePath2;
    localThumbnailPath = localThumbnailPath2;
    message = message2;
    callback = resultCallback;
    body = reqBody;

  }

  @Override
  public void onProgress(int progress) {
    // The latest percentage goes on the message field l first, then to the callback's one-argument
    // onError, which also receives the 100 sent on failure.
    message.l = progress;
    if (this.callback != null) {
      this.callback.onError(progress);
    }
  }

  @Override
  public void onSuccess(String json) {
    String resourceUUID = "";
    String resourceSecret = "";
    
    // A malformed reply is only logged, and resourceUUID stays empty. The thumbnail upload below
    // still runs, and the empty check afterwards then routes the failure to onError.
    try {
      final JSONObject data = new JSONObject(json);
      final JSONArray entities = data.getJSONArray("entities");
      final JSONObject entity = entities.getJSONObject(0);
      resourceUUID = entity.getString("uuid");
      if (entity.has("share-secret")) {
        resourceSecret = entity.getString("share-secret");
      }
    } catch (Exception e) {
      AlipayLogger.info("sender",
          "json parse exception remotefilePath:" + remoteFilePath);
    }

    try {
      AlipayLogger.debug("sender", "start to upload encrypted thumbnail");
      File file = new File(localThumbnailPath);
      // If the map has no "uuid", thumbnailUUID is null and the path built below ends in the text
      // "null", but the empty check still rejects it. A null map throws, and the outer catch
      // handles that.
      Map thumbnailInfo = sender.uploadEncryptedThumbnail(file, message);
      String thumbnailUUID = (String) thumbnailInfo.get("uuid");
      String thumbnailSecret = (String) thumbnailInfo.get("secret");
      // For a base URL B and a uuid u, the path is B followed directly by u, with no separator
      // added.
      String thumbnailRemotePath = new StringBuilder(String.valueOf(UrlConfig.getBaseUrl())).append(
          thumbnailUUID).toString();
      AlipayLogger.debug("sender", "thumbail uploaded to:"
              + thumbnailRemotePath);
      
      // Each failure goes through onError, which stores FAIL and then reports 100 and the error
      // code -2, so a progress display can finish before the error.
      if (TextUtils.isEmpty(resourceUUID)) {
        onError("upload file fail");
        return;
      }
      if (TextUtils.isEmpty(thumbnailUUID)) {
        onError("upload file fail");
        return;
      } else {
        // A '#' in either URL is rewritten as %23 so it is not read as a fragment marker.
        // replaceAll takes a regex, but '#' has no special meaning in one.
        String remoteURL = (new StringBuilder()).append(UrlConfig.getBaseUrl())
            .append(resourceUUID).toString().replaceAll("#", "%23");
        String replaceAll = thumbnailRemotePath.replaceAll("#", "%23");
        // The body is filled before sendMessage so the message goes out with these URLs and
        // secrets.
        body.e = remoteURL;
        body.h = !TextUtils.isEmpty(replaceAll) ? replaceAll : remoteURL;
        body.f = resourceSecret;
        body.j = thumbnailSecret;
        sender.sendMessage(message);
        AlipayLogger.debug("sender", "sent msg sucessfully:"
                + message.toString());
      }

    } catch (Exception e) {
      // Any exception ends in onError with the exception message, and that message may be null.
      e.printStackTrace();
      onError(e.getMessage());
    }

  }
  @Override
  public void onError(String error) {
    AlipayLogger.debug("sender", "upload error:" + error);
    // The status is set to FAIL before updateMessageStatus runs, so that call sees the failed
    // state.
    message.c_2 = EMMessage.c.FAIL;
    MessageSender.updateMessageStatus(message);
    if (this.callback != null) {
      this.callback.onError(100);
      this.callback.onError(-2, error);
    }
  }
}
