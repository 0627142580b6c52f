// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IM (message): a file, by Uri, name, size and type.
 */
public class FileMessage extends MessageContent {
    private Uri localPath;
    private Uri fileUrl;
    private String name;
    private long size;
    private String type;

    private FileMessage() {
    }

    public FileMessage(byte[] data) {
        JSONObject json = parse(data);
        localPath = optUri(json, "localPath");
        fileUrl = optUri(json, "fileUrl");
        name = json.optString("name", null);
        size = json.optLong("size");
        type = json.optString("type", null);
        readCommon(json);
    }

    public static FileMessage obtain(Uri localPath, String name, long size, String type) {
        FileMessage message = new FileMessage();
        message.localPath = localPath;
        message.name = name;
        message.size = size;
        message.type = type;
        return message;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(Uri fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putUri(json, "localPath", localPath);
            putUri(json, "fileUrl", fileUrl);
            json.putOpt("name", name);
            json.put("size", size);
            json.putOpt("type", type);
            putCommon(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return toBytes(json);
    }
}
