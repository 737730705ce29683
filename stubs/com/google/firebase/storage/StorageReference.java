// Stand-in for Firebase Storage's StorageReference: a path under which putFile keeps a file's bytes.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StorageReference {

    private final FirebaseStorage storage;
    /** Segments joined by '/', no empty segments; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : name.split("/")) {
            if (segment.isEmpty()) continue;
            if (joined.length() > 0) joined.append('/');
            joined.append(segment);
        }
        return new StorageReference(storage, joined.toString());
    }

    /**
     * Reads the file at uri.getPath() now and keeps it; the task succeeds with the file's
     * http://127.0.0.1:<port>/<path> address, or fails with the IOException.
     */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        try {
            // Reads a file path at once, while Firebase uploads asynchronously and also takes
            // content URIs.
            storage.files.put(path, Files.readAllBytes(Paths.get(uri.getPath())));
            Uri.Builder url = new Uri.Builder().scheme("http").encodedAuthority("127.0.0.1:" + storage.port());
            for (String segment : path.split("/")) url.appendPath(segment);
            task.succeed(new UploadTask.TaskSnapshot(url.build()));
        } catch (IOException e) {
            task.fail(e);
        }
        return task;
    }
}
