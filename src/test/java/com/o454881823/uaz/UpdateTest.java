/*
 * Tests the version check that MainActivity runs at start against the "version" record of
 * ApiServer, which each test edits in place. keepVersion reads ApiServer's private static data
 * field by reflection, keeps a deep copy of the version object and sets VersionName to 2.0.0;
 * restoreVersion writes the saved properties back. network() sets the active network on the
 * ConnectivityManager shadow, and awaitUpdateDialog polls until the latest dialog is an
 * UpdateDialog. The cases are a WiFi download ending in an install intent, no dialog for the
 * original version, an exit button when ApkName is empty, a forced update on mobile data that asks
 * for confirmation first, and a toast when there is no network.
 */
package com.o454881823.uaz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.o454881823.uaz.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check at start, UpdateDialog, the APK download with progress and the install intent. */
public class UpdateTest extends ServerTestBase {
    private JsonObject version;
    private JsonObject saved;

    @Before
    public void keepVersion() throws Exception {
        // data is private, so reflection opens it; getAsJsonObject returns the live member, so
        // edits to version change what later answers serve.
        Field data = ApiServer.class.getDeclaredField("data");
        data.setAccessible(true);
        version = ((JsonObject) data.get(null)).getAsJsonObject("version");
        // deepCopy keeps an independent snapshot, because the tests change version itself.
        saved = version.deepCopy();
        version.addProperty("VersionName", "2.0.0");
    }

    @After
    public void restoreVersion() {
        // Each saved key is written back over version; keys that are absent from the snapshot are
        // left as they are.
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            version.add(e.getKey(), e.getValue());
        }
    }

    private static void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type clears the active network; any other value installs a connected NetworkInfo
        // of that type.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static MainActivity startMain() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static UpdateDialog awaitUpdateDialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newVersionOnWifiDownloadsApkAndStartsInstall() {
        network(ConnectivityManager.TYPE_WIFI);
        startMain();
        UpdateDialog update = awaitUpdateDialog();
        // The dialog shows the record's update message, and the close button is visible because
        // the update is not forced.
        assertEquals("1. 新增商城分类\n2. 修复已知问题", ((TextView) update.findViewById(R.id.update_msg)).getText().toString());
        assertTrue(update.findViewById(R.id.bt_close).isShown());

        // On WiFi, tapping update closes the dialog and starts the download at once, shown by a
        // progress dialog.
        update.findViewById(R.id.isupdate).performClick();
        assertFalse(update.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The download runs off the main thread, so the test polls until the install intent is
        // queued; by then the progress is 100 and its dialog has closed.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is a file path; the file must be named tsh.apk and be larger than 8192
        // bytes.
        File apk = new File(install.getData().getPath());
        assertEquals("tsh.apk", apk.getName());
        assertTrue(apk.length() > 8192);
    }

    @Test
    public void sameVersionShowsNothingAndEmptyUrlClosesApp() throws Exception {
        // With the record's original VersionName, the check opens no dialog at all.
        version.add("VersionName", saved.get("VersionName"));
        startMain();
        awaitNetworkIdle();
        assertNull(ShadowDialog.getLatestDialog());

        version.addProperty("VersionName", "2.0.0");
        // An empty ApkName turns the button into "退出重试", which closes the dialog and finishes
        // MainActivity.
        version.addProperty("ApkName", "");
        MainActivity main = startMain();
        UpdateDialog update = awaitUpdateDialog();
        TextView button = update.findViewById(R.id.isupdate);
        assertEquals("退出重试", button.getText().toString());
        button.performClick();
        assertFalse(update.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateOnMobileWarnsFirstAndNoNetworkToasts() {
        // ForceUpdate hides the close button.
        version.addProperty("ForceUpdate", true);
        network(ConnectivityManager.TYPE_MOBILE);
        MainActivity main = startMain();
        UpdateDialog update = awaitUpdateDialog();
        assertFalse(update.findViewById(R.id.bt_close).isShown());
        update.findViewById(R.id.isupdate).performClick();
        // On mobile data, the update tap first shows an AlertDialog while UpdateDialog stays open;
        // confirming closes both and starts the download.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertFalse(update.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog(); // the download began
        // Waits for the download to finish and close its progress dialog before the network is
        // taken away.
        await(() -> !progress.isShowing());

        network(null); // Okhttp sends nothing then: only a dialog opened as the network goes away sees it
        // Shown directly with its forced flag false; with no active network, showing it produces
        // the network-error toast.
        new UpdateDialog(main, R.style.UpdataDialog, "http://api.example/download/x.apk", "2.0.0", "", false).show();
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
