package com.alvarex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.utils.EnvUtil;

import com.igexin.sdk.PushManager;
import com.alvarex.kotlin.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its host here: launches MainActivity as a tap on the icon would, then takes a user's steps
 * (one a line, from the input RunApp hands in) and after each shows what the screen shows: the visible
 * text, and a PNG under app/target/screens. Steps: {@code tap <visible text>}, {@code tap #<id name>} (with {@code <n>}: the n-th of views that share the id),
 * {@code longtap <visible text>} (a long press; or {@code longtap #<id name>}),
 * {@code type <text>} (into the focused or first edit field; a tap on a field focuses it), {@code back}, {@code wait <seconds>},
 * {@code quit}, {@code scroll} (the list on screen to its end), {@code restart} (the app left and started again,
 * its data kept), {@code push <payload>} (a push arrives; {@code tap <its text>} opens it), {@code drag}, {@code tapat}, {@code swipe},
 * {@code allow}/{@code deny}, {@code pick <picture file>} (see the README). Activities the app starts are started in turn, and a finished one gives way to the one below.
 * Not a test (its name is no test name); RunApp and the start tests drive it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<WebView, String> played = new WeakHashMap<>();
    private int shot;
    private Toast toast;
    /** The phone's pending picture request (picker, camera); its last permission question answered. */
    private Intent asked;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN).setClassName("com.alvarex", MainActivity.class.getName()));
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("//")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            System.out.println("> " + line);
            try {
                step(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            show();
        }
    }

    /** Starts an activity as the system would for this intent, over the current one. */
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.push(c);
        settle(2);
        return c.get();
    }

    public void step(String line) throws Exception {
        String arg = line.indexOf(' ') > 0 ? line.substring(line.indexOf(' ') + 1) : "";
        if (line.startsWith("tap ") || line.startsWith("longtap ")) {
            View v = arg.startsWith("#") ? findById(arg.substring(1)) : findByText(arg);
            if (v == null && line.startsWith("tap ") && tapLinkOrNotification(arg)) {
                // a link of the web page on screen, or a notification: no views of the app's windows
            } else if (v == null) {
                throw new IllegalArgumentException("nothing to tap: " + arg);
            } else if (line.startsWith("tap ") && v instanceof EditText) {
                tapField((EditText) v);
            } else if (line.startsWith("tap ")) {
                click(v);
            } else {
                v.performLongClick(); // unhandled, it goes up to the list around it as an item long press
            }
        } else if (line.startsWith("drag ") || line.startsWith("tapat ") || line.startsWith("swipe ")) {
            // the view, then the numbers: drag <view> <dx> [dy], tapat <view> <x> <y>, swipe <view> <dx> [dy]
            String[] w = arg.split(" ");
            int n = w.length > 2 && w[w.length - 2].matches("-?[0-9.]+") ? 2 : 1;
            View v = view(String.join(" ", java.util.Arrays.copyOf(w, w.length - n)));
            float x = Float.parseFloat(w[w.length - n]), y = n == 2 ? Float.parseFloat(w[w.length - 1]) : 0;
            if (line.startsWith("drag ")) {
                drag(v, x, y);
            } else if (line.startsWith("swipe ")) {
                int[] at = new int[2];
                v.getLocationInWindow(at);
                float d = v.getResources().getDisplayMetrics().density;
                swipe(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, x * d, y * d);
            } else {
                tapAt(v, x, y);
            }
        } else if (line.startsWith("pick ")) {
            pick(new File(arg));
        } else if (line.equals("allow") || line.equals("deny")) {
            permit(line.equals("allow"));
        } else if (line.startsWith("type ")) {
            EditText e = focusedEdit();
            if (e == null) {
                throw new IllegalArgumentException("no edit field");
            }
            e.setText(arg);
        } else if (line.equals("back")) {
            Dialog d = topDialog();
            if (d != null) {
                d.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (line.startsWith("wait")) {
            settle(arg.isEmpty() ? 1 : Double.parseDouble(arg));
            return;
        } else if (line.equals("scroll")) {
            scroll();
        } else if (line.equals("restart")) {
            restart();
            return;
        } else if (line.startsWith("push ")) {
            push(arg);
        } else {
            throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1.5);
    }

    /** A view named as the steps name it: {@code #<id name>} or its visible text. */
    private View view(String name) {
        View v = name.startsWith("#") ? findById(name.substring(1)) : findByText(name);
        if (v == null) {
            throw new IllegalArgumentException("nothing there: " + name);
        }
        return v;
    }

    /** A touch on an edit field: the field's own touch handling focuses it (a safe keyboard opens); focused in any case. */
    private void tapField(EditText e) throws Exception {
        press(e, e.getWidth() / 2f, e.getHeight() / 2f, 0, 0, 0);
        if (!e.isFocused()) {
            e.requestFocus();
        }
    }

    /** A finger put on the middle of the view, held as long as a long press, moved by (dx, dy) dp and lifted. */
    private void drag(View v, float dx, float dy) throws Exception {
        float d = v.getResources().getDisplayMetrics().density;
        press(v, v.getWidth() / 2f, v.getHeight() / 2f, dx * d, dy * d, 0.7);
    }

    /** A finger on the point (x, y) of the view: of the picture it shows, in the picture's pixels; else in dp. */
    private void tapAt(View v, float x, float y) throws Exception {
        float[] p = {x * v.getResources().getDisplayMetrics().density, y * v.getResources().getDisplayMetrics().density};
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            ImageView iv = (ImageView) v;
            Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
            // the picture's pixel in the drawable's bounds (the view's size under FIT_XY), then where the view draws it
            p = new float[]{x * iv.getDrawable().getBounds().width() / b.getWidth(), y * iv.getDrawable().getBounds().height() / b.getHeight()};
            iv.getImageMatrix().mapPoints(p);
            p[0] += iv.getPaddingLeft();
            p[1] += iv.getPaddingTop();
        }
        press(v, p[0], p[1], 0, 0, 0);
    }

    /**
     * Touch events as a finger makes them, dispatched to the view's window (so the views around it intercept as on a
     * device): down at the view's point (x, y) in pixels, held, moved in ten steps by (dx, dy) pixels, up.
     */
    private void press(View v, float x, float y, float dx, float dy, double hold) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, MotionEvent.ACTION_DOWN, down, at[0] + x, at[1] + y);
        settle(hold);
        for (int i = 1; i <= (dx != 0 || dy != 0 ? 10 : 0); i++) {
            touch(window, MotionEvent.ACTION_MOVE, down, at[0] + x + dx * i / 10, at[1] + y + dy * i / 10);
            settle(0.1);
        }
        touch(window, MotionEvent.ACTION_UP, down, at[0] + x + dx, at[1] + y + dy);
    }

    private static void touch(View window, int action, long down, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The phone's picture picker or camera answers the app's pending request with this picture file: the gallery
     * hands back its address, the camera writes it where the request's EXTRA_OUTPUT says.
     */
    private void pick(File picture) throws Exception {
        if (asked == null) {
            throw new IllegalStateException("no picture asked for");
        }
        if (!picture.isFile()) {
            throw new IllegalArgumentException("no such file: " + picture);
        }
        Intent request = asked;
        asked = null;
        Intent result = new Intent();
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction()) && output != null) {
            // the file behind the app's FileProvider address (a content descriptor needs java.io opened to Robolectric)
            Object provider = top().getContentResolver().acquireContentProviderClient(output).getLocalContentProvider();
            Field strategy = FileProvider.class.getDeclaredField("mStrategy");
            strategy.setAccessible(true);
            java.lang.reflect.Method file = strategy.getType().getMethod("getFileForUri", Uri.class);
            file.setAccessible(true);
            java.nio.file.Files.copy(picture.toPath(), ((File) file.invoke(strategy.get(provider), output)).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else {
            result.setData(Uri.fromFile(picture));
        }
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** The phone's permission question, if the top activity asked one not yet answered. */
    private ShadowActivity.PermissionsRequest permissionAsked() {
        ShadowActivity.PermissionsRequest r = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return r == answered ? null : r;
    }

    /** The person answers the phone's permission question: allowed, the permissions are granted. */
    private void permit(boolean allow) {
        ShadowActivity.PermissionsRequest r = permissionAsked();
        if (r == null) {
            throw new IllegalStateException("no permission asked for");
        }
        answered = r;
        int[] results = new int[r.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        }
        top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** The app's latest request for a local-only hotspot (WifiManager.startLocalOnlyHotspot) that the phone answered. */
    private Object hotspotAnswered;

    /** The phone answers the app's request for a local-only hotspot as its system does: the hotspot starts under a
     *  name and password of the system's own, handed to the app's callback in its reservation. */
    private void answerHotspot() throws Exception {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        Field pending = android.net.wifi.WifiManager.class.getDeclaredField("mLOHSCallbackProxy");
        pending.setAccessible(true);
        Object request = pending.get(wifi);
        if (request == null || request == hotspotAnswered) {
            return;
        }
        hotspotAnswered = request;
        android.net.wifi.SoftApConfiguration config = new android.net.wifi.SoftApConfiguration.Builder()
                .setSsid("AndroidShare_" + (1000 + new java.util.Random().nextInt(9000)))
                .setPassphrase(java.util.UUID.randomUUID().toString().substring(0, 8), android.net.wifi.SoftApConfiguration.SECURITY_TYPE_WPA2_PSK)
                .build();
        java.lang.reflect.Method started = request.getClass().getMethod("onHotspotStarted", android.net.wifi.SoftApConfiguration.class);
        started.setAccessible(true);
        started.invoke(request, config);
        System.out.println("(phone) local-only hotspot " + config.getSsid() + " started, password " + config.getPassphrase());
    }

    /** Lets time pass on the main looper and in the background threads (network) together. */
    public void settle(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            follow();
            playPages();
            answerHotspot();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Starts what the top activity started, and drops finished activities. */
    private void follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
        } else if (next != null && top() != null) {
            // a request for a result that names no screen: the system hands it to the app's screen that answers
            // it (the crop), else the phone's own (picture picker, camera) has it until a pick step answers
            ShadowActivity.IntentForResult request = shadowOf(top()).peekNextStartedActivityForResult();
            ResolveInfo screen = top().getPackageManager().resolveActivity(next, 0);
            if (request != null && request.intent == next && request.requestCode != -1) {
                if (screen != null && top().getPackageName().equals(screen.activityInfo.packageName)) {
                    top().startActivityForResult(new Intent(next).setClassName(top(), screen.activityInfo.name), request.requestCode);
                } else if (String.valueOf(next.getAction()).matches(".*(PICK|GET_CONTENT|IMAGE_CAPTURE)")) {
                    asked = next;
                }
            }
        }
        while (!stack.isEmpty() && (stack.peek().get().isFinishing() || stack.peek().get().isDestroyed())) {
            ActivityController<? extends Activity> done = stack.pop();
            if (!done.get().isDestroyed()) {
                done.pause().stop().destroy();
            }
            if (!stack.isEmpty()) {
                // a screen that finished with RESULT_OK hands it to the one that started it, as on a device
                if (shadowOf(done.get()).getResultCode() == Activity.RESULT_OK) shadowOf(stack.peek().get()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                stack.peek().restart().resume();
            }
        }
    }

    /** The host's WebView runs no script and tells no client that a page has loaded: for a page newly loaded that
     *  is served (by the stand-in backend, or handed in as data), tell its clients as a phone's WebView does
     *  (onPageFinished, onReceivedTitle with the page's title), and for a page of the stand-in backend make the page
     *  script's calls to the app's JS bridge, {@code PCJSKit.name(JSON.stringify({...}))}, as it would. */
    private void playPages() throws Exception {
        String backend = System.getProperty("alvarex.backend");
        for (WebView w : top() == null || backend == null ? new ArrayList<WebView>() : webViews(top().getWindow().getDecorView(), new ArrayList<>())) {
            ShadowWebView web = shadowOf(w);
            String url = web.getLastLoadedUrl(), key = url + "@" + System.identityHashCode(web.getLastLoadDataWithBaseURL());
            String html = key.equals(played.put(w, key)) ? null : page(w);
            if (html == null) continue;
            Object bridge = web.getJavascriptInterface("PCJSKit");
            Matcher m = Pattern.compile("PCJSKit\\.(\\w+)\\(JSON\\.stringify\\((\\{.*?\\})\\)\\);").matcher(html);
            while (bridge != null && url != null && url.startsWith(backend) && m.find()) bridge.getClass().getMethod(m.group(1), String.class).invoke(bridge, m.group(2));
            if (web.getWebViewClient() != null) web.getWebViewClient().onPageFinished(w, address(w));
            Matcher title = Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
            if (web.getWebChromeClient() != null && title.find()) web.getWebChromeClient().onReceivedTitle(w, title.group(1).trim());
        }
    }

    private static List<WebView> webViews(View v, List<WebView> found) {
        if (v instanceof WebView) found.add((WebView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The uppermost dialog showing over the top activity. */
    public Dialog topDialog() {
        Dialog upper = null;
        List<View> roots = roots();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && roots.indexOf(d.getWindow().getDecorView()) > (upper == null ? 0 : roots.indexOf(upper.getWindow().getDecorView()))) {
                upper = d;
            }
        }
        return upper;
    }

    /** The root views of the top activity, of the dialogs over it and of the windows added over it, bottom first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        for (View v : addedWindows()) {
            if (onTop(v, roots)) {
                roots.add(v);
            }
        }
        return roots;
    }

    /**
     * Whether a window shows over the top activity, as on a phone: one added through the application (no token) always;
     * one added for an activity (its token, or for a popup the token of one of its windows) while that activity is on top.
     */
    private boolean onTop(View window, List<View> topRoots) {
        android.os.IBinder token = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
        if (token == null || top() != null && token == top().getWindow().getAttributes().token) {
            return true;
        }
        for (View r : topRoots) {
            if (token == r.getWindowToken()) {
                return true;
            }
        }
        return false;
    }

    /** The text a person sees, window by window. */
    public String visibleText() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            collect(root, sb);
            sb.append("----\n");
        }
        for (StatusBarNotification n : notifications()) {
            sb.append("(notification) ").append(title(n.getNotification())).append('\n');
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(v instanceof EditText ? "[" + t + "]" : t).append('\n');
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                sb.append("[").append(((EditText) v).getHint()).append("]\n");
            }
        }
        if (v instanceof WebView) {
            webText((WebView) v, sb);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    public View findByText(String text) {
        List<View> roots = roots();
        // as findById: a view on screen first
        for (boolean onScreen : new boolean[]{true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), text, -1, onScreen);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public View findById(String name) {
        if (name.matches(".+ [0-9]+")) { // "#id n": the n-th on screen, left to right and top down, of views that share one id
            List<View> same = new ArrayList<>();
            for (View root : roots()) {
                sameId(root, top().getResources().getIdentifier(name.substring(0, name.indexOf(' ')), "id", "com.alvarex"), same);
            }
            same.removeIf(v -> same.stream().anyMatch(o -> o != v && v instanceof ViewGroup && o.getParent() != null && isAncestor((ViewGroup) v, o)));
            same.sort(java.util.Comparator.comparingInt((View v) -> screenAt(v)[1]).thenComparingInt(v -> screenAt(v)[0]));
            int n = Integer.parseInt(name.substring(name.indexOf(' ') + 1));
            return n >= 1 && n <= same.size() ? same.get(n - 1) : null;
        }
        int id = top().getResources().getIdentifier(name, "id", "com.alvarex");
        List<View> roots = roots();
        // A view on screen first (an off-screen pager page may hold the same id), then any.
        for (boolean onScreen : new boolean[]{true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), null, id, onScreen);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void sameId(View v, int id, List<View> found) {
        if (v.getVisibility() == View.VISIBLE && v.getId() == id && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sameId(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private static boolean isAncestor(ViewGroup g, View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == g) {
                return true;
            }
        }
        return false;
    }

    private static int[] screenAt(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    private static View find(View v, String text, int id, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((id != -1 ? v.getId() == id
                : v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().toString().trim().equals(text))
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), text, id, onScreen);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A tap lands on the view, or on the nearest clickable view around it. */
    private static void click(View v) {
        View target = v;
        while (target != null && !target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) { // a list row: the list's item click
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        (target != null && target.isClickable() ? target : v).performClick();
    }

    private EditText focusedEdit() {
        for (View root : roots()) {
            View f = root.findFocus();
            if (f instanceof EditText) {
                return (EditText) f;
            }
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            EditText e = firstEdit(roots.get(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private static EditText firstEdit(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The windows shown over activities, in the order they were added (the latest on top): dialogs, and those the app adds
     *  through WindowManager itself (share panel, overlays). */
    private static List<View> addedWindows() {
        List<View> added = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                added.add(v);
            }
        }
        return added;
    }

    /** A WebView's address and, when the stand-in backend serves that page, its text and links (the host draws none). */
    private static void webText(WebView w, StringBuilder sb) {
        sb.append("(web page) ").append(address(w)).append('\n');
        String html = page(w);
        if (html == null) {
            return;
        }
        String text = html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>|</(p|div|h\\d|li|tr|a)>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        for (String l : text.split("\n")) {
            if (!l.trim().isEmpty()) {
                sb.append(l.trim()).append('\n');
            }
        }
        for (String[] link : links(html)) {
            sb.append("(link) ").append(link[0]).append('\n');
        }
    }

    private static String address(WebView w) {
        ShadowWebView web = shadowOf(w);
        return web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().baseUrl : null;
    }

    /** The HTML on show: data handed to the WebView, or a page at the stand-in backend (fetched here). */
    private static String page(WebView w) {
        ShadowWebView web = shadowOf(w);
        String url = web.getLastLoadedUrl();
        if (url == null) {
            return web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : null;
        }
        String target = url.startsWith("http") ? EnvUtil.getTargetUrl(url) : "";
        String backend = System.getProperty("alvarex.backend");
        if (backend == null || !target.startsWith(backend)) {
            return null;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie); // as the WebView sends the app's cookies
            }
            if (c.getResponseCode() != 200 || !String.valueOf(c.getContentType()).contains("html")) {
                return null;
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The page's links: their text (a picture's alt, else the address) and address. */
    private static List<String[]> links(String html) {
        List<String[]> links = new ArrayList<>();
        Matcher m = Pattern.compile("(?is)<a\\b[^>]*?href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>").matcher(html);
        while (m.find()) {
            String text = m.group(2).replaceAll("<[^>]*>", "").trim();
            Matcher alt = Pattern.compile("(?i)alt\\s*=\\s*[\"']([^\"']+)").matcher(m.group(2));
            links.add(new String[]{!text.isEmpty() ? text : alt.find() ? alt.group(1) : m.group(1), m.group(1)});
        }
        return links;
    }

    private static <T extends View> void views(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** A tap on a link of a web page on screen (handed to its WebViewClient, else loaded) or on a notification. */
    private boolean tapLinkOrNotification(String text) throws Exception {
        List<WebView> webViews = new ArrayList<>();
        for (View root : roots()) {
            views(root, WebView.class, webViews);
        }
        for (WebView w : webViews) {
            String html = page(w);
            for (String[] link : html == null ? new ArrayList<String[]>() : links(html)) {
                if (link[0].equals(text)) {
                    String base = address(w);
                    String url = base == null || link[1].contains(":") ? link[1] : new URI(base).resolve(link[1]).toString();
                    WebViewClient client = shadowOf(w).getWebViewClient();
                    if (client == null || !client.shouldOverrideUrlLoading(w, request(url))) {
                        w.loadUrl(url);
                    }
                    return true;
                }
            }
        }
        for (StatusBarNotification n : notifications()) {
            if (title(n.getNotification()).contains(text)) {
                // the system cancels an auto-cancel notification and sends its intent, resolved as it resolves one
                if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    notificationManager().cancel(n.getTag(), n.getId());
                }
                Intent intent = shadowOf(n.getNotification().contentIntent).getSavedIntent();
                if (intent.getComponent() == null) {
                    intent.setClassName(top().getPackageName(), top().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
                }
                launch(intent);
                return true;
            }
        }
        return false;
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<StatusBarNotification> notifications() {
        return Arrays.asList(notificationManager().getActiveNotifications());
    }

    private static String title(Notification n) {
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE), text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        return ((title == null ? "" : title + " ") + (text == null ? "" : text)).trim();
    }

    /** The push server hands a payload to the Getui SDK stand-in, which gives it to the app's push service;
     *  the phone tells the app whether its task is running (AppUtils.isRunning). */
    private void push(String payload) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = stack.isEmpty() ? null : stack.peekLast().get().getComponentName();
        task.topActivity = stack.isEmpty() ? null : top().getComponentName();
        task.numActivities = stack.size();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(stack.isEmpty() ? new ArrayList<ActivityManager.RunningTaskInfo>() : Arrays.asList(task));
        String id = "start-" + System.currentTimeMillis();
        if (!PushManager.getInstance().deliverPayload(id, id, payload.getBytes(StandardCharsets.UTF_8))) {
            throw new IllegalStateException("push not started");
        }
    }

    /** Swipes up over the largest list on screen until it shows its end, and once more there (which pulls a
     *  refresh layout's footer), so that it loads its next page as a person's swipes would. */
    private void scroll() throws Exception {
        View list = null;
        Rect r = new Rect(), best = new Rect();
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            views(root, View.class, all);
            for (View v : all) {
                if ((v instanceof AbsListView || v instanceof RecyclerView || v instanceof ScrollView || v instanceof NestedScrollView)
                        && v.getGlobalVisibleRect(r) && r.width() * r.height() >= best.width() * best.height()) {
                    list = v;
                    best.set(r);
                }
            }
        }
        if (list == null) {
            throw new IllegalArgumentException("no list on screen");
        }
        // swipes to the list itself (which hands the layouts around it what they scroll), then one over the window,
        // where a refresh layout around the list pulls its footer
        Rect own = new Rect(0, 0, list.getWidth(), list.getHeight());
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            swipe(list, own);
        }
        swipe(list.getRootView(), best);
    }

    private static void swipe(View root, Rect area) {
        swipe(root, area.exactCenterX(), area.top + area.height() * 0.8f, 0, -area.height() * 0.6f);
    }

    /** A quick finger move through the window of this root view: down at (x, y), moved by (dx, dy) pixels in ten moves 16 ms apart, up. */
    private static void swipe(View root, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Leaves the app as a person does who closes it, and launches it again as a tap on its icon: files,
     *  preferences, databases and the process (its statics, the windows added through the application) stay;
     *  the activities go, and their dialogs and windows with them. */
    private void restart() throws Exception {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        ShadowDialog.reset();
        launch(new Intent(Intent.ACTION_MAIN).setClassName("com.alvarex", MainActivity.class.getName()));
    }

    /**
     * What keeps a person from using the screen: each control (a view that takes taps, an edit field) or text showing
     * in the windows on screen that is 0 px, lies off its window or is cut by it, is drawn over by a later view at its
     * middle, shows nothing (no word, picture or shape), or has its text in the colour behind it. Views in a list, a
     * pager or a scrolling view may lie off the screen, as they are scrolled to.
     */
    public List<String> faults() {
        List<String> faults = new ArrayList<>();
        for (View root : roots()) {
            List<View> drawn = new ArrayList<>();
            views(root, View.class, drawn);
            for (View v : drawn) {
                boolean text = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
                if (!v.hasOnClickListeners() && !(v instanceof EditText) && !text || v.getAlpha() == 0 || !v.isShown()) {
                    continue;
                }
                String name = v.getClass().getSimpleName() + idName(v)
                        + (text ? " \"" + ((TextView) v).getText() + "\"" : "") + " in " + top().getClass().getSimpleName();
                Rect r = new Rect();
                boolean shown = v.getGlobalVisibleRect(r);
                if (v.getWidth() == 0 || v.getHeight() == 0) {
                    faults.add(name + ": 0 px (" + v.getWidth() + "x" + v.getHeight() + ")");
                } else if (!scrolled(v) && (!shown || r.width() < v.getWidth() * 3 / 4 || r.height() < v.getHeight() * 3 / 4)) {
                    faults.add(name + ": off the screen or cut (shows " + r + " of " + v.getWidth() + "x" + v.getHeight() + ")");
                } else if (shown) {
                    int x = r.centerX(), y = r.centerY(); // the middle of what shows of it
                    View over = null;
                    for (View w : drawn.subList(drawn.indexOf(v) + 1, drawn.size())) {
                        if (!isAncestor(v instanceof ViewGroup ? (ViewGroup) v : null, w) && w.getAlpha() > 0 && draws(w)
                                && w.getGlobalVisibleRect(r) && r.contains(x, y)) {
                            over = w;
                        }
                    }
                    if (over != null) {
                        faults.add(name + ": covered by " + over.getClass().getSimpleName() + idName(over));
                    }
                }
                if (v.getWidth() > 0 && !draws(v) && !drawsInside(v) && !drawnUnder(v, drawn)) {
                    faults.add(name + ": shows nothing");
                }
                if (text && v.getWidth() > 0 && close(((TextView) v).getCurrentTextColor(), colourBehind(v, drawn))) {
                    faults.add(name + ": text in the colour behind it");
                }
            }
        }
        return faults;
    }

    /** Whether a view that isn't its ancestor draws under the view's middle (a see-through touch area over a word or picture). */
    private static boolean drawnUnder(View v, List<View> drawn) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        for (View w : drawn.subList(0, drawn.indexOf(v))) {
            w.getLocationInWindow(at);
            if (draws(w) && !(w instanceof ViewGroup && isAncestor((ViewGroup) w, v))
                    && new Rect(at[0], at[1], at[0] + w.getWidth(), at[1] + w.getHeight()).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger's tap on the middle of what shows of the named view ({@code #<id name>} or its text), after a check that
     * the touch reaches it: the uppermost view that takes taps there must be the view, or the one around it that takes
     * its taps.
     */
    public void touch(String name) throws Exception {
        View v = view(name), target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) {
            throw new IllegalStateException(name + " is off the screen");
        }
        View reached = hit(v.getRootView(), r.centerX(), r.centerY());
        if (reached != target) {
            throw new IllegalStateException("a touch on " + name + " reaches "
                    + (reached == null ? "nothing" : reached.getClass().getSimpleName() + idName(reached)));
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        press(v, r.centerX() - at[0], r.centerY() - at[1], 0, 0, 0);
        settle(1.5);
    }

    /** The view a touch at (x, y) reaches: the uppermost one there that takes taps, as the views hand a touch down. */
    private static View hit(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View h = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (h != null) {
                return h;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static String idName(View v) {
        try {
            return v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException generated) {
            return "";
        }
    }

    /** Whether the view lies in a list, a pager or a scrolling view, which scrolls it into sight. */
    private static boolean scrolled(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View s = (View) p;
            if (s instanceof AdapterView || s instanceof RecyclerView || s instanceof ScrollView || s instanceof NestedScrollView
                    || s instanceof HorizontalScrollView || s instanceof ViewPager
                    || s.canScrollVertically(1) || s.canScrollVertically(-1) || s.canScrollHorizontally(1) || s.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view draws something of its own: a word, a picture, a background that isn't see-through. */
    private static boolean draws(View v) {
        Drawable background = v.getBackground() == null ? null : v.getBackground().getCurrent();
        return v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null || v instanceof WebView || v instanceof EditText
                || colour(background) != 0 || background != null && !(background instanceof ColorDrawable) && !(background instanceof GradientDrawable);
    }

    private static boolean drawsInside(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c.getVisibility() == View.VISIBLE && c.getWidth() > 0 && c.getHeight() > 0 && (draws(c) || drawsInside(c))) {
                return true;
            }
        }
        return false;
    }

    /** A plain background's colour, 0 when it has none or is see-through. */
    private static int colour(Drawable d) {
        d = d == null ? null : d.getCurrent();
        int c = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor()
                : d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null
                ? ((GradientDrawable) d).getColor().getColorForState(d.getState(), 0) : 0;
        return Color.alpha(c) < 0xF0 ? 0 : c;
    }

    /** The plain colour drawn behind the view's middle (by the last view before it that draws there a background or
     *  picture), the window's when none does; 0 when a picture or a see-through shade is there. */
    private static int colourBehind(View v, List<View> drawn) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        for (int i = drawn.indexOf(v); i >= 0; i--) {
            View w = drawn.get(i);
            w.getLocationInWindow(at);
            if (i < drawn.indexOf(v) && !new Rect(at[0], at[1], at[0] + w.getWidth(), at[1] + w.getHeight()).contains(x, y)) {
                continue;
            }
            if (w instanceof ImageView && ((ImageView) w).getDrawable() != null || w instanceof WebView) {
                return 0;
            }
            Drawable d = w.getBackground() == null ? null : w.getBackground().getCurrent();
            if (d != null && !(d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) == 0)) {
                return colour(d);
            }
        }
        return colour(v.getRootView().getBackground()) != 0 ? colour(v.getRootView().getBackground()) : Color.WHITE;
    }

    private static boolean close(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 60
                && b != 0 && Color.alpha(a) > 0x80;
    }

    /** Prints the screen's text and writes its picture. */
    public void show() throws Exception {
        Activity a = top();
        System.out.println("== " + (a == null ? "(no activity: the app has left)" : a.getClass().getSimpleName()));
        if (a == null) {
            return;
        }
        System.out.print(visibleText());
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            // a toast with its own view shows that view's text
            StringBuilder words = new StringBuilder(toast.getView() == null ? ShadowToast.getTextOfLatestToast() : "");
            if (toast.getView() != null) {
                collect(toast.getView(), words);
            }
            System.out.println("(toast: " + words.toString().trim().replace('\n', ' ') + ")");
        }
        if (permissionAsked() != null) {
            System.out.println("(phone) asks for " + String.join(", ", permissionAsked().requestedPermissions) + ": allow or deny answers");
        }
        if (asked != null) {
            System.out.println("(phone) " + asked.getAction() + ": pick <picture file> answers it");
        }
        File png = screenshot(new File("target/screens/step-" + String.format("%02d", shot++) + ".png"));
        System.out.println("(screen: " + png.getPath() + ")");
    }

    public File screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots()) {
            canvas.save();
            if (root != decor) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if (lp == null || (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(0x66000000); // the dim behind a dialog
                }
                int y = lp != null && (lp.gravity & 0x70) == 0x50 ? h - root.getHeight() : (h - root.getHeight()) / 2;
                canvas.translate((w - root.getWidth()) / 2f, y);
            }
            root.draw(canvas);
            canvas.restore();
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
