/*
 * Holds the metadata of one resource as plain string properties, each with a getter and a setter
 * that do no validation or conversion. Names, file and thumbnail locations, remote URL, secrets,
 * access token, media and content types, timestamps, owner and a parent id all sit side by side,
 * and none depends on another. A record is filled field by field through the setters and read back
 * as stored.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns adds only the inherited _ID and _COUNT column-name constants. The class
 * declares no column names of its own.
 */
public final class ResourceRecord implements BaseColumns {

  /**
   * The fields with no initializer (name, tag, region and parentId) also start as null by Java
   * default. So every getter returns null until its setter has run.
   */
  private String uuid = null;
  
  private String name;

  private String tag;

  private String region;

  private String extra = null;

  private String label = null;

  private String fileName = null;

  private String filePath = null;

  private String thumbnailPath = null;

  private String thumbnailUrl = null;

  /**
   * Duration is kept as text, and no unit or numeric format is checked here.
   */
  private String duration = null;

  private String remoteUrl = null;

  /**
   * secret, shareSecret and accessToken are independent values, and setting one never changes
   * another.
   */
  private String secret = null;

  private String shareSecret = null;

  private String accessToken = null;

  private String mediaType = null;

  private String contentType = null;

  /**
   * Both timestamps are plain strings and are neither parsed nor compared here.
   */
  private String createdAt = null;

  private String updatedAt = null;

  private String owner = null;

  private String description = null;

  private String parentId;

  /**
   * Each getter and setter passes the reference through as given, with no trimming, no null check
   * and no empty-string check, so a null set here is returned as null.
   */
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public String getExtra() {
    return extra;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getMediaType() {
    return mediaType;
  }

  public void setMediaType(String mediaType) {
    this.mediaType = mediaType;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getThumbnailPath() {
    return thumbnailPath;
  }

  public void setThumbnailPath(String thumbnailPath) {
    this.thumbnailPath = thumbnailPath;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getRemoteUrl() {
    return remoteUrl;
  }

  public void setRemoteUrl(String remoteUrl) {
    this.remoteUrl = remoteUrl;
  }

  public String getSecret() {
    return secret;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public String getShareSecret() {
    return shareSecret;
  }

  public void setShareSecret(String shareSecret) {
    this.shareSecret = shareSecret;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * parentId is null by default, and nothing here checks it against any other record.
   */
  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

}
