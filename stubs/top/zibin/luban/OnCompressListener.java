// Stand-in for the Luban image compression library (top.zibin.luban), written for this project.
package top.zibin.luban;

import java.io.File;

/** Progress of one picture's compression; every call arrives on the main thread. */
public interface OnCompressListener {
    /** Compression of a picture is about to start. */
    void onStart();

    /** The compressed picture (or the original, when it is small enough to keep). */
    void onSuccess(File file);

    /** The picture could not be read or written. */
    void onError(Throwable e);
}
