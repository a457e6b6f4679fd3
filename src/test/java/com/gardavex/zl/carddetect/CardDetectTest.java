package com.gardavex.zl.carddetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraThreadPool;
import com.baidu.ocr.ui.camera.CameraView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardDetectTest {
    private final List<Map<String, Object>> events = new ArrayList<>();
    /**
     * Space-separated "result" values in arrival order; a map without "result" appends "null ".
     */
    private String results = "";
    private Activity activity;
    private CardDetectComponent component;
    private CameraView camera;

    /** The component on an Activity as the host joins it; with grant, the camera is allowed. */
    private void open(String maskType, boolean grant) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity) {
            @Override
            public void fireEvent(String type, Map<String, Object> params) {
                assertEquals("result", type);
                events.add(params);
                // The string holds the order of events, and events keeps the maps, so
                // events.get(2) is the third event.
                results += params.get("result") + " ";
            }
        };
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("maskType", maskType);
        component = new CardDetectComponent(instance, null, new BasicComponentData(attrs));
        component.createView();
        activity.setContentView(component.getHostView());
        camera = activity.findViewById(R.id.camera_view);
        // Resuming starts the layout, which asks for the camera; startAsksForTheCamera checks that
        // this request is made with code 800.
        component.onActivityResume();
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // 800 is the request code asserted in startAsksForTheCamera; the grant comes before
            // the callback so the refresh finds the permission.
            component.onRequestPermissionsResult(800, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        }
    }

    /**
     * Takes name/value pairs like the example's show; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void hold(String side, String... fields) {
        Map<String, String> words = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            words.put(fields[i], fields[i + 1]);
        }
        OCR.getInstance(null).setHeldCard(side, words);
    }

    /** Holds a card before the lens, wider than tall with its left half red, and runs what follows. */
    private void showCard() throws InterruptedException {
        // A 320×200 blue frame whose left 160 columns are red, written with a stride of 160. This
        // makes any quarter turn visible in the saved picture.
        Bitmap frame = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        int[] red = new int[160 * 200];
        Arrays.fill(red, Color.RED);
        frame.setPixels(red, 0, 160, 0, 0, 160, 200);
        camera.showFrame(frame);
        flush();
    }

    /**
     * The first idle delivers the capture posted to the main looper. The marker task then runs
     * only after the work already queued on CameraThreadPool, because that pool runs tasks in
     * order on one thread. The second idle delivers what that work posted back. If the marker does
     * not run within 10 s, the test fails.
     */
    private static void flush() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        final CountDownLatch done = new CountDownLatch(1);
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The layout saves its capture here; frontCardIsSavedAndRecognized checks that the success
     * event's path points to it.
     */
    private File picture() {
        return new File(activity.getFilesDir(), "pic.jpg");
    }

    // The rules of CardDetectLayout.

    @Test
    public void pictureTurnsWithScreenOrientationAndDisplayRotation() throws InterruptedException {
        assertTurn("port", Surface.ROTATION_0, 0);
        assertTurn("land", Surface.ROTATION_0, 90);
        assertTurn("land", Surface.ROTATION_180, 270);
    }

    /**
     * The qualifiers and rotation are set before open, so the new Activity starts with them. A
     * saved picture wider than tall was not turned (0). Turning 90° clockwise moves the red left
     * half to the top, so the pixel at (3/4 width, 1/4 height) is red (90). Turning 270° moves the
     * red half to the bottom, so that pixel is blue (270).
     */
    private void assertTurn(String qualifiers, int rotation, int expected) throws InterruptedException {
        RuntimeEnvironment.setQualifiers(qualifiers);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
        open("IDCardFront", true);
        showCard();
        Bitmap saved = BitmapFactory.decodeFile(picture().getAbsolutePath());
        boolean redTopRight = Color.red(saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 4)) > 200;
        assertEquals(expected, saved.getWidth() > saved.getHeight() ? 0 : redTopRight ? 90 : 270);
    }

    /**
     * The capture button is hidden while auto scan is on. Turning auto scan off shows it, and a
     * bank card mask shows it from the start.
     */
    @Test
    public void captureButtonShowsWithoutAutoScanOrForBankCards() {
        open("IDCardFront", false);
        View capture = activity.findViewById(R.id.take_photo_button);
        assertEquals(View.GONE, capture.getVisibility());
        component.setAutoScan(false);
        assertEquals(View.VISIBLE, capture.getVisibility());
        open("bankcard", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.take_photo_button).getVisibility());
    }

    @Test
    public void backSuccessHasBackFieldsAndEmptyForAnAbsentOne() throws InterruptedException {
        open("IDCardBack", true);
        hold("back", "signDate", "20200101", "expiryDate", "20400101");
        showCard();
        // Events 0 and 1 are the licence error and "recognize", as frontCardIsSavedAndRecognized
        // shows, so the success is the third event.
        Map<String, Object> success = events.get(2);
        assertEquals("success", success.get("result"));
        assertEquals("20400101", success.get("expiryDate"));
        // A back field the card lacks is reported as "", and no front field such as "name" is
        // added.
        assertEquals("", success.get("issueAuthority"));
        assertFalse(success.containsKey("name"));
    }

    // The jobs, through the component.

    @Test
    public void startAsksForTheCameraAndReportsTheRefusedLicence() throws InterruptedException {
        // Without a grant, the three views sit directly in the layout and the camera is requested
        // with code 800. A card shown then yields only the licence error and saves no picture.
        // Once the permission is granted through the callback, the next card is captured, and
        // "recognize" follows.
        open("IDCardFront", false);
        for (int id : new int[]{R.id.camera_view, R.id.light_view, R.id.take_photo_button}) {
            assertEquals(component.getHostView(), activity.findViewById(id).getParent());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(800, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        showCard();
        assertEquals("error ", results);
        assertEquals("授权本地质量控制token获取失败", events.get(0).get("errorMsg"));
        assertFalse(picture().exists());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        component.onRequestPermissionsResult(800, request.requestedPermissions, new int[]{0});
        showCard();
        assertTrue(results.startsWith("error recognize "));
    }

    @Test
    public void frontCardIsSavedAndRecognized() throws InterruptedException {
        open("IDCardFront", true);
        hold("front", "name", "张三", "gender", "男", "ethnic", "汉", "birthday", "19900101",
                "address", "北京市", "idNumber", "110101199001011234");
        showCard();
        // The licence error, then "recognize", then the OCR success.
        assertEquals("error recognize success ", results);
        Map<String, Object> success = events.get(2);
        assertEquals("110101199001011234", success.get("idNumber"));
        // Six fields were held, so wordsResultNumber is 6.
        assertEquals(6, success.get("wordsResultNumber"));
        assertEquals(0, success.get("direction"));
        assertEquals(picture().getAbsolutePath(), success.get("path"));
        assertTrue(picture().length() > 0);
    }

    @Test
    public void recognizerErrorReachesThePage() throws InterruptedException {
        // The front mask asks for the front side while the held card is a back, so the OCR answers
        // ERROR_NO_CARD, and the page receives an "error" event carrying that code and a message
        // naming the front side.
        open("IDCardFront", true);
        hold("back", "signDate", "20200101");
        showCard();
        assertEquals("error recognize error ", results);
        assertEquals(OCR.ERROR_NO_CARD, events.get(2).get("errorCode"));
        assertTrue(events.get(2).get("errorMsg").toString().contains("front"));
    }

    @Test
    public void bankCardIsSavedWithoutRecognition() throws InterruptedException {
        // A bank card stops after "recognize", with no third event, yet the picture is still
        // written.
        open("bankcard", true);
        hold("front", "name", "N");
        showCard();
        assertEquals("error recognize ", results);
        assertTrue(picture().length() > 0);
    }

    @Test
    public void captureButtonTakesThePictureWithoutAutoScan() throws InterruptedException {
        open("IDCardFront", true);
        hold("front", "name", "N");
        component.setAutoScan(false);
        showCard();
        assertEquals("error ", results);
        activity.findViewById(R.id.take_photo_button).performClick();
        flush();
        assertEquals("error recognize success ", results);
    }

    @Test
    public void lifecycleStopsPausesAndResumesTheScan() throws InterruptedException {
        open("IDCardFront", true);
        hold("front", "name", "N");
        component.onActivityPause();
        showCard();
        assertEquals("error ", results);
        component.onActivityResume();
        showCard();
        showCard();
        assertEquals("error recognize success ", results);
        component.resume();
        camera.showFrame(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        component.resume();
        flush();
        assertEquals("error recognize success ", results);
        showCard();
        assertEquals("error recognize success recognize success ", results);
    }
}
