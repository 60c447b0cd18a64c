// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage, not served): a file path in the local
// bucket folder; uploads write the file at once and the download URL is the file's URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        return new StorageReference(root, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public Task<StorageReference> putBytes(byte[] bytes) {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            return Tasks.forException(new StorageException("Upload failed: " + path, e));
        }
        return Tasks.forResult(this);
    }

    public Task<Uri> getDownloadUrl() {
        File file = new File(root, path);
        if (!file.isFile()) return Tasks.forException(new StorageException("Object does not exist", new FileNotFoundException(path)));
        return Tasks.forResult(Uri.fromFile(file));
    }
}
