/*
 * Lists objects in an OSS bucket and builds URLs for them, through one lazily created shared
 * instance. The constructor reads the endpoint, bucket and access key pair from string resources
 * and sets up an OSSClient for path-style addressing. Both listing methods go through list, whose
 * asynchronous result reaches a LoadCallback as EmojiItem objects, and all three URL methods go
 * through urlOf.
 */
package com.almefen.cgh.util.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.almefen.cgh.App;
import com.almefen.cgh.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the app's objects in the OSS bucket and turns object keys into download URLs; endpoint,
 * bucket and keys come from res/values/settings.xml.
 */
public class DownloadManager {
    /**
     * Created on the first getInstance call; nothing here clears it.
     */
    private static DownloadManager instance;

    private final OSSClient oss;
    private final String bucket;

    private DownloadManager(App app) {
        String endpoint = app.getString(R.string.oss_endpoint);
        bucket = app.getString(R.string.oss_bucket);
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds (15 s), and a failed request is retried once.
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxErrorRetry(1);
        // Path-style addressing (endpoint/bucket/key) rather than a bucket subdomain of the host.
        conf.setCustomCnameExcludeList(Collections.singletonList(URI.create(endpoint).getHost()));
        conf.setPathStyleAccessEnable(true);
        oss = new OSSClient(app, endpoint, new OSSPlainTextAKSKCredentialProvider(
                app.getString(R.string.oss_access_key_id), app.getString(R.string.oss_access_key_secret)), conf);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            // App.getContext() must already return the application, so the first call has to come
            // after App is set up.
            instance = new DownloadManager(App.getContext());
        }
        return instance;
    }

    public void loadList(String tag, LoadCallback cb) {
        list(tag, cb);
    }

    public void fetchEmojis(String prefix, LoadCallback cb) {
        list(prefix, cb);
    }

    /**
     * getUrl, getLocalPath and getImagePath pass their argument to urlOf unchanged, so each
     * accepts either an object key or a full URL.
     */
    public String getUrl(String id) {
        return urlOf(id);
    }

    public String getLocalPath(String url) {
        return urlOf(url);
    }

    public String getImagePath(String key) {
        return urlOf(key);
    }

    /** Lists the files in the "folder" prefix on an SDK thread; delivers List of EmojiItem or null. */
    private void list(String prefix, final LoadCallback cb) {
        ListObjectsRequest request = new ListObjectsRequest(bucket);
        // A null or empty prefix lists from the bucket root. Otherwise a trailing slash is added
        // only when missing, so "video/demo" and "video/demo/" give the same listing.
        if (prefix != null && !prefix.isEmpty()) {
            request.setPrefix(prefix.endsWith("/") ? prefix : prefix + "/");
        }
        // Only one request is sent and a truncated listing is not continued, so at most 1000 keys
        // reach the callback.
        request.setMaxKeys(1000);
        oss.asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest req, ListObjectsResult result) {
                List<EmojiItem> items = new ArrayList<>();
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    // Keys ending in "/" are folder markers, not files, so they are left out.
                    if (!summary.getKey().endsWith("/")) {
                        items.add(new EmojiItem(summary.getKey()));
                    }
                }
                cb.onLoaded(items);
            }

            @Override
            public void onFailure(ListObjectsRequest req, ClientException e, ServiceException se) {
                // Client and service errors both end as a null result, so a callback must check
                // for null before casting.
                cb.onLoaded(null);
            }
        });
    }

    /** Object key -> http://host:port/bucket/key with the key percent-encoded as UTF-8. */
    private String urlOf(String key) {
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return oss.presignPublicObjectURL(bucket, key);
    }
}
