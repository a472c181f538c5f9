package com.alvarex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvarex.kotlin.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its host here: launches MainActivity as a tap on the icon would, then takes a user's steps
 * (one a line, from the input RunApp hands in) and after each shows what the screen shows: the visible
 * text, and a PNG under app/target/screens. Steps: {@code tap <visible text>}, {@code tap #<id name>},
 * {@code longtap <visible text>} (a long press; or {@code longtap #<id name>}),
 * {@code type <text>} (into the focused or first edit field), {@code back}, {@code wait <seconds>},
 * {@code quit}. Activities the app starts are started in turn, and a finished one gives way to the one below.
 * Not a test (its name is no test name); RunApp and the start tests drive it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<WebView, String> played = new WeakHashMap<>();
    private int shot;
    private Toast toast;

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
            if (v == null) {
                throw new IllegalArgumentException("nothing to tap: " + arg);
            }
            if (line.startsWith("tap ")) {
                click(v);
            } else {
                v.performLongClick(); // unhandled, it goes up to the list around it as an item long press
            }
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
        } else {
            throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1.5);
    }

    /** Lets time pass on the main looper and in the background threads (network) together. */
    public void settle(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            follow();
            playPages();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Starts what the top activity started, and drops finished activities. */
    private void follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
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

    /** The host's WebView runs no script: for a page of the stand-in backend newly loaded, make the page
     *  script's calls to the app's JS bridge, {@code PCJSKit.name(JSON.stringify({...}))}, as it would. */
    private void playPages() throws Exception {
        String backend = System.getProperty("alvarex.backend");
        for (WebView w : top() == null || backend == null ? new ArrayList<WebView>() : webViews(top().getWindow().getDecorView(), new ArrayList<>())) {
            String url = shadowOf(w).getLastLoadedUrl();
            if (url == null || !url.startsWith(backend) || url.equals(played.put(w, url))) continue;
            String html;
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                continue;
            }
            Object bridge = shadowOf(w).getJavascriptInterface("PCJSKit");
            Matcher m = Pattern.compile("PCJSKit\\.(\\w+)\\(JSON\\.stringify\\((\\{.*?\\})\\)\\);").matcher(html);
            while (bridge != null && m.find()) bridge.getClass().getMethod(m.group(1), String.class).invoke(bridge, m.group(2));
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

    public Dialog topDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    /** The root views of the top activity and of the dialogs over it, bottom first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        // a panel the top activity adds to its window manager itself (a share panel), over the rest
        for (View v : top() == null ? new ArrayList<View>() : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
            if (v.getContext() == top() && !roots.contains(v) && v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                roots.add(v);
            }
        }
        return roots;
    }

    /** The text a person sees, window by window. */
    public String visibleText() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            collect(root, sb);
            sb.append("----\n");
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
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    public View findByText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text, -1);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public View findById(String name) {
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

    private static View find(View v, String text, int id) {
        return find(v, text, id, false);
    }

    private static View find(View v, String text, int id, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != -1 ? v.getId() == id && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))
                : v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().toString().trim().equals(text)) {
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
            System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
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
                canvas.drawColor(0x66000000);
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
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
