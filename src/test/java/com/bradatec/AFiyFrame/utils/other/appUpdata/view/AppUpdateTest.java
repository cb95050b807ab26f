/*
 * Checks that when the update dialog's download completes it starts the installer: a VIEW intent
 * with the package-archive MIME type, the content URI that the app's FileProvider gives for the
 * saved file, and read permission granted on that URI.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.valranex.dmd.AppHost;
import com.valranex.dmd.activity.userInfo.Activity_Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update dialog hands the downloaded package to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void aFinishedDownloadIsSharedWithTheInstallerThroughTheAppsProvider() {
        Activity screen = AppHost.launch(Activity_Setting.class, new Intent());
        Dialog_AppUpdate dialog = new Dialog_AppUpdate(screen);
        dialog.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.apk";

        // The expected URI is built from savePath, so the file handed on comes from that field
        // even though the argument is null.
        dialog.onCompleted(null);
        // Lets main-looper time pass so a start posted to the looper has run before the intent is
        // read.
        AppHost.pass(10);
        Intent install = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "application/vnd.android.package-archive",
                        FileProvider.getUriForFile(screen, "com.valranex.dmd.provider", new File(dialog.savePath))),
                Arrays.asList(install.getAction(), install.getType(), install.getData()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
