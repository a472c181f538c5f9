/*
 * Pairs a Wi-Fi hotspot with a one-page HTTP server, all held in static fields that open and close
 * share. openHotSpotServer starts the hotspot in the way the Android version allows, then
 * startServer binds a ServerSocket and runs an accept loop on its own thread. closeHotSpotServer
 * stops the server first and then releases whichever hotspot handle, sReservation or sApConfig, is
 * set. sServerSocket also serves as the "still open" flag that the asynchronous local-only hotspot
 * callback checks.
 */
package cn.com.pc.framwork.module.hotspot;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

/**
 * Wi-Fi 热点分享：开一个热点，并在本机 port 端口上用一个极简 HTTP 服务把给定的 html 返回给连上来的人。
 * 每有一个新的设备（按 IP 计）访问页面，发送广播 MF_HOTSPOT_CONNECT_ACTION，附带 CONNECTION_COUNT（已访问设备数）。
 * <p>
 * Android 8.0 起应用不能再指定热点名称和密码，只能用系统的本地热点（startLocalOnlyHotspot，名称和密码由系统生成，
 * 需要定位/附近设备权限）；8.0 以下用隐藏接口 setWifiApEnabled 按给定名称和密码开热点（会先关闭 Wi-Fi）。
 */
public class MFHotSpotUtil {

    private static final String TAG = "MFHotSpotUtil";
    public static final String ACTION_CONNECT = "MF_HOTSPOT_CONNECT_ACTION";
    public static final String EXTRA_CONNECTION_COUNT = "CONNECTION_COUNT";

    /**
     * Set only on Android 8.0 and later, once the system reports that the hotspot has started;
     * null before that and after close.
     */
    private static WifiManager.LocalOnlyHotspotReservation sReservation;
    /**
     * Set only below 8.0, after setWifiApEnabled succeeds; close uses it to switch the same
     * hotspot off.
     */
    private static WifiConfiguration sApConfig;
    private static ServerSocket sServerSocket;
    private static Thread sServerThread;

    /**
     * 开热点并启动页面服务
     *
     * @param ssid 热点名称（8.0 起系统不允许指定，忽略）
     * @param pwd  热点密码，null 或空为开放热点（8.0 起系统不允许指定，忽略）
     * @param port 页面服务端口
     * @param html 返回给访问者的页面
     * @return 热点开启（或已向系统申请）且页面服务启动成功时为 true
     */
    public static boolean openHotSpotServer(Context context, String ssid, String pwd, int port, String html) {
        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        boolean opened;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later, true means only that the request was accepted; the hotspot itself
            // comes up later, in onStarted.
            opened = startLocalOnlyHotspot(wifiManager);
        } else {
            opened = setWifiApEnabled(wifiManager, ssid, pwd);
        }
        if (!opened) {
            return false;
        }
        if (!startServer(appContext, port, html)) {
            // Undoes the hotspot when the port cannot be bound. On 8.0 and later the reservation
            // has not arrived yet, and onStarted will release it because sServerSocket is then
            // null.
            closeHotSpotServer(context);
            return false;
        }
        return true;
    }

    /**
     * 停止页面服务并关闭热点
     */
    public static void closeHotSpotServer(Context context) {
        // The server stops first, so the accept thread ends before the hotspot is released.
        stopServer();
        if (sReservation != null) {
            sReservation.close();
            sReservation = null;
        }
        if (sApConfig != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                invokeSetWifiApEnabled(wifiManager, sApConfig, false);
            }
            sApConfig = null;
        }
    }

    private static boolean startLocalOnlyHotspot(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        try {
            // Callbacks run on the main looper, so when openHotSpotServer is called on the main
            // thread, onStarted cannot run before startServer has set sServerSocket.
            wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    // 系统回调到达前已关闭时，直接释放热点
                    if (sServerSocket == null) {
                        reservation.close();
                    } else {
                        sReservation = reservation;
                    }
                }

                @Override
                public void onFailed(int reason) {
                    Log.w(TAG, "local only hotspot failed: " + reason);
                }
            }, new Handler(Looper.getMainLooper()));
            return true;
        } catch (Exception e) {
            // 缺少权限（定位或附近设备）、定位未打开或已有热点时系统会拒绝
            Log.w(TAG, "startLocalOnlyHotspot", e);
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean setWifiApEnabled(WifiManager wifiManager, String ssid, String pwd) {
        // 热点和 Wi-Fi 不能同时开
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        if (pwd == null || pwd.length() == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = pwd;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        if (invokeSetWifiApEnabled(wifiManager, config, true)) {
            sApConfig = config;
            return true;
        }
        return false;
    }

    private static boolean invokeSetWifiApEnabled(WifiManager wifiManager, WifiConfiguration config, boolean enabled) {
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // setWifiApEnabled is a hidden method reached through reflection; any exception,
            // including a missing method, yields false.
            return (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            Log.w(TAG, "setWifiApEnabled", e);
            return false;
        }
    }

    private static boolean startServer(final Context context, int port, String html) {
        stopServer();
        final ServerSocket serverSocket;
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            Log.w(TAG, "server socket", e);
            return false;
        }
        sServerSocket = serverSocket;
        // Encoded once; Content-Length counts bytes, not characters, so a page of "你好" sends 6.
        final byte[] body = (html == null ? "" : html).getBytes(Charset.forName("UTF-8"));
        sServerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Set<String> clients = new HashSet<>();
                // The loop checks its own local socket, so it ends when stopServer closes that
                // socket, and a later server runs its own loop.
                while (!serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        String address = socket.getInetAddress().getHostAddress();
                        respond(socket, body);
                        // Counts each IP once, and only after a full response; a client that times
                        // out or disconnects throws before this line and is not counted. A repeat
                        // visit sends no broadcast.
                        if (clients.add(address)) {
                            Intent intent = new Intent(ACTION_CONNECT);
                            // Restricting the broadcast to this package means only this app's
                            // receivers get it.
                            intent.setPackage(context.getPackageName());
                            intent.putExtra(EXTRA_CONNECTION_COUNT, clients.size());
                            context.sendBroadcast(intent);
                        }
                    } catch (IOException e) {
                        // 关闭服务时 accept 抛出异常，循环随之结束
                    }
                }
            }
        }, "MFHotSpotServer");
        sServerThread.start();
        return true;
    }

    /**
     * 读掉请求头后返回页面；任何路径都返回同一页面
     */
    private static void respond(Socket socket, byte[] body) throws IOException {
        try {
            // A client that never sends the blank line is dropped after 5 seconds, so it cannot
            // block the single server thread for longer.
            socket.setSoTimeout(5000);
            InputStream in = socket.getInputStream();
            // 请求头以空行（\r\n\r\n）结束
            int matched = 0;
            int b;
            while (matched < 4 && (b = in.read()) != -1) {
                // matched counts how much of \r\n\r\n has been seen so far. A wrong byte resets it
                // to 1 if it is \r and to 0 otherwise, so \r\r\n\r\n still reaches 4.
                matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            OutputStream out = socket.getOutputStream();
            // Every request, whatever its path or method, gets the same 200 page; Connection:
            // close matches the socket being closed after one reply.
            String header = "HTTP/1.1 200 OK\r\n"
                    + "Content-Type: text/html; charset=utf-8\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(header.getBytes(Charset.forName("UTF-8")));
            out.write(body);
            out.flush();
        } finally {
            socket.close();
        }
    }

    private static void stopServer() {
        if (sServerSocket != null) {
            try {
                sServerSocket.close();
                // 阻塞在 accept 的线程退出后端口才真正释放，等它结束，紧接着重新监听同一端口才不会失败
                sServerThread.join(1000);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Cleared so that a pending onStarted callback sees the service as closed.
            sServerSocket = null;
        }
    }
}
