/*
 * Stand-in for the xUtils3 library (org.xutils), which no package registry serves.
 * It provides only the members this app calls, written from the app's call sites,
 * plus the getters the stand-in's own request code reads.
 */
package org.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The URL and parameters of one request. A POST sends the parameters as a form-encoded
 * UTF-8 body, a GET as the query string. A null value is sent as an empty string.
 */
public class RequestParams {
    private final String uri;
    private final List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
    private String saveFilePath;
    // Stored only: the stand-in always downloads the whole file to saveFilePath.
    private boolean autoResume;
    private boolean autoRename;
    private boolean cancelFast;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        params.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value == null ? "" : value));
    }

    public void addParameter(String name, Object value) {
        addBodyParameter(name, value == null ? null : String.valueOf(value));
    }

    public String getUri() {
        return uri;
    }

    /** The parameters in the order they were added. */
    public List<Map.Entry<String, String>> getParams() {
        return Collections.unmodifiableList(params);
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** Null until set; a download without it goes to the cache directory. */
    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }
}
