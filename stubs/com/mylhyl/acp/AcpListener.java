// Stand-in for the Acp permission library (com.mylhyl.acp), written for this project.
package com.mylhyl.acp;

import java.util.List;

/** Result of an {@link Acp#request} call. */
public interface AcpListener {
    /** Every requested permission is granted. */
    void onGranted();

    /** These requested permissions are not granted. */
    void onDenied(List<String> permissions);
}
