/*
 * Follows openPhotoPicker through the activity. With the media permissions granted it starts the
 * crop screen for a result, and a successful crop is sent to the page through setImageToWeb, while
 * a crop error sends nothing. Without the permissions, the app requests them and a denial ends in
 * sendPermissionDenied on the page. Returning from the settings screen checks the permissions
 * again and opens the crop screen once they are granted. answerPermissions plays the system
 * dialog, and nextScreen skips the permission requests recorded as started activities.
 */
package kr.solvavik.spacehost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.io.File;
import java.nio.file.Files;

import kr.solvavik.spacehost.ui.main.MainActivity;
import kr.solvavik.spacehost.ui.webview.SpaceJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** openPhotoPicker: permissions, the crop screen and the cropped image in the page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * The two permissions the picker asks for together, compared as an ordered array in the denial
     * test.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    MainActivity activity;
    SpaceJsInterface bridge;

    @Before
    public void start() {
        activity = AppStartTest.launch("https://example.com/");
        bridge = AppStartTest.bridge(activity);
    }

    String lastPageCall() {
        return AppStartTest.lastPageCall(activity);
    }

    /** Answers the last permission request, as the system's dialog would. */
    static void answerPermissions(Activity activity, boolean grant) {
        // Uses the latest request's code and permission list, so the answer matches exactly what
        // the activity asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granted permissions are also set on the shadow application, so any later permission
            // check agrees with the results array.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling the main looper runs whatever the activity posted in response before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started for a result, past the system's permission screens. */
    static ShadowActivity.IntentForResult nextScreen(Activity activity) {
        ShadowActivity.IntentForResult started;
        do {
            // Permission requests appear as for-result starts of the system's request intent;
            // these are skipped until another screen or null turns up.
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()));
        return started;
    }

    ShadowActivity.IntentForResult cropScreen() {
        ShadowActivity.IntentForResult started = nextScreen(activity);
        // The crop screen is the cropper library's activity, identified by class name.
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void grantedPickerOpensCropScreenAndSendsTheCroppedImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        bridge.openPhotoPicker();
        ShadowActivity.IntentForResult started = cropScreen();
        // The picker's crop options travel as a parcelable inside a bundle extra: guidelines on, a
        // fixed 1:1 aspect ratio and quality 70.
        CropImageOptions options = started.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)
                .getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        assertEquals(CropImageView.Guidelines.ON, options.guidelines);
        assertTrue(options.fixAspectRatio);
        assertEquals(1, options.aspectRatioX);
        assertEquals(1, options.aspectRatioY);
        assertEquals(70, options.outputCompressQuality);

        // The cropped file holds four known bytes, which fixes the argument the page should
        // receive.
        File cropped = File.createTempFile("crop", ".jpg");
        Files.write(cropped.toPath(), new byte[]{1, 2, 3, 4});
        Intent data = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(
                null, Uri.fromFile(cropped), null, new float[0], new Rect(), 0, new Rect(), 1));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        // The expected argument is built from the four bytes written above, and the escaped
        // newline is part of the string the page receives.
        assertEquals("javascript:setImageToWeb(\"AQIDBA==\\n\")", lastPageCall());
    }

    @Test
    public void cropErrorSendsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        bridge.openPhotoPicker();
        // The page's last call before the crop result is saved, to show that the error result adds
        // no call.
        String before = lastPageCall();
        Intent data = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(
                null, null, new Exception("crop failed"), new float[0], new Rect(), 0, new Rect(), 1));
        shadowOf(activity).receiveResult(cropScreen().intent, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        assertEquals(before, lastPageCall());
    }

    @Test
    public void deniedPermissionsAreAskedAgainThenTheDenialReachesThePage() {
        bridge.openPhotoPicker();
        // Idling lets the permission request posted by the picker reach the shadow before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(MEDIA, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answerPermissions(activity, false);
        assertEquals("javascript:sendPermissionDenied()", lastPageCall());
    }

    @Test
    public void grantOnTheSecondAskOpensTheCropScreen() {
        bridge.openPhotoPicker();
        shadowOf(Looper.getMainLooper()).idle();
        // Granting in the dialog is enough to reach the crop screen without a second
        // openPhotoPicker call.
        answerPermissions(activity, true);
        assertNotNull(cropScreen());
    }

    @Test
    public void backFromSettingsRechecksThePermissions() {
        bridge.openPhotoPicker();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(activity, false);
        bridge.openSystemSetting();
        ShadowActivity.IntentForResult settings = nextScreen(activity);
        // Coming back from settings with the permissions still denied starts no new screen.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen(activity));

        bridge.openSystemSetting();
        settings = nextScreen(activity);
        // Granting while settings is open makes the check on return pass, so the crop screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cropScreen());
    }
}
