/*
 * Handles the reply to an encrypted thumbnail upload. It reads the first entity of the JSON reply
 * and writes its uuid and share-secret into the map given to the constructor, so the code holding
 * that map sees the values. Progress is ignored, and an error is only logged.
 */
package unnamed;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class EncryptedThumbnailUploadListener implements DownloadListener {
  final MessageSender sender;
  /**
   * This is the map passed to the constructor, not a copy, and onSuccess fills it in place.
   */
  final private Map result;

  EncryptedThumbnailUploadListener(MessageSender sender, Map thumbnailInfo) {
    super();
    this.sender = sender;
    result = thumbnailInfo;
  }

  @Override
  public void onProgress(int progress) {

  }

  @Override
  public void onSuccess(String json) {
    AlipayLogger.debug("sender", "encrypted thumbnail uploaded");
    String resourceUUID = "";
    String resourceSecret = "";
    
    // A parse failure, such as a missing or empty entities array, is swallowed, and an entity
    // without share-secret keeps it empty. Either way both keys are still written, with empty
    // strings for any value not read.
    try {
      final JSONObject data = new JSONObject(json);
      final JSONArray entities = data.getJSONArray("entities");
      final JSONObject entity = entities.getJSONObject(0);
      resourceUUID = entity.getString("uuid");
      if (entity.has("share-secret")) {
        resourceSecret = entity.getString("share-secret");
      }
    } catch (Exception e) {
    }
    result.put("uuid", resourceUUID);
    result.put("share-secret", resourceSecret);
  }

  /**
   * This only logs the error, so the map keeps whatever it held before.
   */
  @Override
  public void onError(String error) {
    AlipayLogger.info("sender", "encrypted thumbnail upload error:" + error);
  }
}
