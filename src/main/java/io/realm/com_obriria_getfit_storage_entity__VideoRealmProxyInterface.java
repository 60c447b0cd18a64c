/*
 * Declares the realmGet$/realmSet$ pairs for a video record; every field, including previewList,
 * is a single String.
 */
package io.realm;

public interface com_obriria_getfit_storage_entity__VideoRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$preview();
    public void realmSet$preview(String value);
    public String realmGet$previewList();
    public void realmSet$previewList(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
