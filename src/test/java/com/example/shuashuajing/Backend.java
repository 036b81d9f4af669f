package com.example.shuashuajing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** MockWebServer at NetClient's base URL, answering each path with the JSON put in answers. */
public class Backend extends Dispatcher {
    public final Map<String, String> answers = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    public Backend() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // Drops the leading '/', so key "login" answers "/login".
        String body = answers.get(request.getPath().substring(1));
        // An unanswered path gives 404, which reaches BaseObserver.onError as a failed request.
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    /** The form fields of the next request to path. */
    public Map<String, String> take(String path) throws Exception {
        RecordedRequest request;
        do {
            // Requests to other paths, such as get_AD, are consumed and skipped; each wait is up
            // to ten seconds.
            request = server.takeRequest(10, TimeUnit.SECONDS);
            assertTrue("no request to " + path, request != null);
        } while (!request.getPath().equals("/" + path));
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            // Pairs without '=' are dropped; keys are not URL-decoded.
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public void close() throws IOException {
        server.shutdown();
    }

    /** Taps the view and idles the main looper, which lets ButterKnife take the next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper along with real time until done holds, ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails the test after ten seconds rather than hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            // Network replies come on other threads; idling lets their main-thread callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
