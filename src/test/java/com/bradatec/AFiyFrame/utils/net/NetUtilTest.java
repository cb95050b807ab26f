/*
 * Sends the app's login and upload requests through NetUtil to an in-process HttpServer that the
 * JVM proxy properties point at, so a request for any plain-HTTP host lands there. The handler
 * records the request line, content type and body, sleeps delayMs, then answers with a fixed JSON
 * body and the chosen status. Events collects callbacks in order and notes any that ran off the
 * main looper. Setup saves the three proxy properties and teardown restores or clears them, so
 * other tests in the same JVM get their own values back.
 */
package com.bradatec.AFiyFrame.utils.net;

import android.os.Looper;

import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Base;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.sun.net.httpserver.HttpServer;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.request.loginRegister.Request_Login;
import com.valranex.dmd.request.other.Request_Upload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The net layer (NetUtil, NetAnnotationUtil, BaseHttpResponse) with the app's own requests, sent
 * through the JVM's proxy setting to a small local server that records what arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    /**
     * The standard java.net properties that send plain HTTP through a proxy; nonProxyHosts is set
     * empty so no host, loopback included, is exempted.
     */
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    private final Map<String, String> savedProxy = new HashMap<>();
    private HttpServer server;
    /**
     * Volatile because the handler thread and the test thread share these: the test sets status
     * and delayMs, the handler writes the seen fields.
     */
    private volatile int status = 200;
    private volatile long delayMs;
    private volatile String seenLine, seenType, seenBody;
    /**
     * Counts down once the server has sent its answer; only the cancel test waits on it.
     */
    private final CountDownLatch answered = new CountDownLatch(1);

    /** Records every callback and whether it ran on the main thread. */
    static class Events implements INetEvent {
        final List<String> calls = new ArrayList<>();
        BaseHttpResponse ok, error;
        boolean offMain;

        private void on(String what) {
            calls.add(what);
            // OR-ed in, so a single callback off the main looper keeps offMain true for the rest
            // of the test.
            offMain |= Looper.myLooper() != Looper.getMainLooper();
        }
        public void onResponseOk(BaseHttpResponse r) { on("ok"); ok = r; }
        public void onResponseError(BaseHttpResponse r) { on("error"); error = r; }
        public void onResponseComple(IRequest r) { on("done"); }
        public void onCancel(BaseHttpResponse r) { on("cancel"); }
    }

    @Before
    public void localServer() throws Exception {
        // Port 0 lets the system pick a free port, which proxyTo then reads back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                // The whole body is read before answering; read returns -1 at the end, which ends
                // the loop.
                for (int n; (n = body.read(buf)) > 0; ) in.write(buf, 0, n);
            }
            seenLine = ex.getRequestMethod() + " " + ex.getRequestURI();
            seenType = ex.getRequestHeaders().getFirst("Content-Type");
            seenBody = new String(in.toByteArray(), StandardCharsets.UTF_8);
            try {
                // delayMs is 0 unless a test raises it; the cancel test uses it so the answer
                // comes after CloseRequest.
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }
            byte[] out = "{\"errcode\":0,\"errmsg\":\"操作成功\",\"results\":\"\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The body length is known, so it is sent with a fixed Content-Length; status is 500
            // in the error test.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
            answered.countDown();
        });
        server.start();
        // Saved before proxyTo overwrites them; a null means the property was unset and
        // restoreProxy clears it again.
        for (String key : PROXY) savedProxy.put(key, System.getProperty(key));
        proxyTo(server.getAddress().getPort());
    }

    @After
    public void restoreProxy() {
        server.stop(0);
        for (String key : PROXY) {
            if (savedProxy.get(key) == null) System.clearProperty(key);
            else System.setProperty(key, savedProxy.get(key));
        }
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    private static INetUtil net() {
        return NetUtilFactory.getInstance().getNetUtil();
    }

    private static void send(IRequest request, Events events) throws Exception {
        net().SendRequest(request, events);
        // Callbacks posted to the main thread run only while waitFor idles the looper, so this
        // drives it until done arrives and fails after 10 s.
        assertTrue(AppHost.waitFor(() -> events.calls.contains("done"), 10000));
    }

    /**
     * Parses an urlencoded body: limit 2 keeps any '=' inside a value, and encoded '&' and '=' are
     * decoded only after splitting.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    @Test
    public void formFieldsAreSentAndTheAnswerReachesOnResponseOkOnTheMainThread() throws Exception {
        // The password holds a space, a CJK character, '&' and '=', all of which must be
        // percent-encoded to come back unchanged from form().
        Request_Login login = new Request_Login("13900000042", "pw 中&=x");
        login.tag = "mine";
        Events events = new Events();
        send(login, events);

        // The line holds the absolute URL because the server received the request as a proxy.
        assertEquals("POST http://www.appserver.example/api/User/login", seenLine);
        assertTrue(seenType, seenType.startsWith("application/x-www-form-urlencoded"));
        Map<String, String> sent = form(seenBody);
        assertEquals("13900000042", sent.get("mobile"));
        assertEquals("pw 中&=x", sent.get("password"));
        assertEquals("android", sent.get("source_type"));
        // inherited from Request_Base
        assertEquals("YOUR_APP_ID", sent.get("appid"));
        assertEquals(login.request_time, sent.get("request_time"));
        assertEquals(login.access_token, sent.get("access_token"));
        // null fields are left out
        assertFalse(sent.containsKey("qq_openid") || sent.containsKey("wx_openid") || sent.containsKey("wb_openid"));
        // Six fields: mobile, password, source_type, appid, request_time and access_token; any
        // further non-null field would change this count.
        assertEquals(6, sent.size());

        assertEquals(Arrays.asList("ok", "done"), events.calls);
        assertFalse(events.offMain);
        // The request's type id and tag travel back on the response given to onResponseOk.
        assertEquals(20005, events.ok.getRequestTypeId());
        assertEquals("mine", events.ok.requestTag);
        Response_Base answer = new Response_Base(events.ok);
        assertTrue(answer.succeed());
        assertEquals(200, answer.getStatusCode());
        assertEquals("操作成功", answer.getErrMsg());
    }

    @Test
    public void aFileMakesTheRequestMultipart() throws Exception {
        File pic = File.createTempFile("pic", ".jpg");
        Files.write(pic.toPath(), "JPEG-BYTES".getBytes(StandardCharsets.UTF_8));
        Events events = new Events();
        send(new Request_Upload(pic), events);

        assertTrue(seenType, seenType.startsWith("multipart/form-data; boundary="));
        // Adding 9 skips the text "boundary=" and leaves the boundary value.
        String boundary = seenType.substring(seenType.indexOf("boundary=") + 9);
        // The file part carries the file's name and image/jpeg, then its bytes, CRLF and the next
        // delimiter, so the content arrives exactly as written.
        assertTrue(seenBody.contains("name=\"file\"; filename=\"" + pic.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG-BYTES\r\n--" + boundary));
        assertTrue(seenBody.contains("name=\"appid\"\r\n"));
        // A multipart body ends with the boundary followed by two dashes and CRLF.
        assertTrue(seenBody.endsWith("--" + boundary + "--\r\n"));
        assertEquals(20003, events.ok.getRequestTypeId());
    }

    @Test
    public void anHttpErrorOrAnUnreachableServerReachesOnResponseError() throws Exception {
        // A 500 status with the usual JSON body still goes to onResponseError and never to
        // onResponseOk.
        status = 500;
        Events events = new Events();
        send(new Request_Login("13900000042", "x"), events);
        assertEquals(Arrays.asList("error", "done"), events.calls);
        assertFalse(events.offMain);
        assertEquals(20005, events.error.getRequestTypeId());
        assertEquals("服务器错误(500)", events.error.getErrorMsg());
        assertEquals(500, new Response_Base(events.error).getStatusCode());

        // A port opened and closed again most likely has nothing listening, so pointing the proxy
        // there makes the connection fail.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        proxyTo(closed);
        Events unreachable = new Events();
        // The connection failure gives status -1 and the network failure message instead of an
        // HTTP status.
        send(new Request_Upload(null), unreachable);
        assertEquals(Arrays.asList("error", "done"), unreachable.calls);
        assertEquals(20003, unreachable.error.getRequestTypeId());
        assertEquals(-1, new Response_Base(unreachable.error).getStatusCode());
        assertEquals("网络连接失败，请检查网络", unreachable.error.getErrorMsg());
    }

    @Test
    public void closeRequestCancelsByKeySoALateAnswerIsNotDelivered() throws Exception {
        // The server sleeps 600 ms before answering, which leaves time to cancel while the request
        // is in flight.
        delayMs = 600;
        Events events = new Events();
        String key = net().SendRequest(new Request_Login("13900000042", "x"), events);
        // Waiting until the server has the request makes the cancel happen mid-flight rather than
        // before sending.
        assertTrue(AppHost.waitFor(() -> seenLine != null, 5000));
        assertTrue(net().CloseRequest(key));
        // The first close removed the key, so a second close with it returns false.
        assertFalse("a key closes once", net().CloseRequest(key));
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // The condition is never true, so this only runs the main looper for 500 ms, giving a late
        // ok, error or done callback the chance to show up.
        AppHost.waitFor(() -> false, 500);
        // Only cancel arrives; ok, error and done must all be absent.
        assertEquals(Arrays.asList("cancel"), events.calls);
        assertFalse(events.offMain);
    }
}
