// Stand-in for fetch2's download row (the requests table), which the copied requests DAO (DownloadDao_Impl) reads.
package com.tonyodev.fetch2.database;

import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Status;

import java.util.Map;

public final class DownloadInfo {
    /** _id */
    public int id;
    /** _namespace, _url, _file */
    public String namespace, url, file;
    /** _group */
    public int group;
    public Priority priority = Priority.NORMAL;
    /** _headers */
    public Map<String, String> headers;
    /** _written_bytes, _total_bytes */
    public long downloaded, total;
    public Status status = Status.NONE;
    public Error error = Error.NONE;
    public NetworkType networkType = NetworkType.ALL;
    /** _created */
    public long created;
    /** _tag */
    public String tag;
    public EnqueueAction enqueueAction = EnqueueAction.UPDATE_ACCORDINGLY;
    /** _identifier */
    public long identifier;
    /** _download_on_enqueue */
    public boolean downloadOnEnqueue;
    /** _extras */
    public Map<String, String> extras;
    /** _auto_retry_max_attempts, _auto_retry_attempts */
    public int autoRetryMaxAttempts, autoRetryAttempts;
}
