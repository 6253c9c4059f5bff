/*
 * The start example: starts MainActivity under Robolectric and plays the engine's Dart side. It
 * reads method calls from the JSON file named by -Dcalls (an array of objects with "method" and
 * "arguments"), sends each over studio/movie-editor through the activity's messenger, runs the
 * main looper until the reply comes and prints it. The tests send their calls the same way.
 */
package com.creatorstudio.studio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.MessageChannel;

@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /** Keeps the one reply to a channel call. */
    public static final class Reply implements ChannelResult {
        public volatile String kind;
        public Object value;
        public String message;

        @Override
        public void success(Object value) {
            this.value = value;
            kind = "success";
        }

        @Override
        public void error(String code, String message, Object details) {
            this.message = message;
            kind = "error";
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            if (!(value instanceof List)) {
                return kind + (message != null ? ": " + message : value != null ? ": " + value : "");
            }
            List<String> entries = new ArrayList<>();
            for (Object entry : (List) value) {
                entries.add(entry instanceof byte[] ? "JPEG of " + ((byte[]) entry).length + " bytes" : String.valueOf(entry));
            }
            return kind + ": " + entries;
        }
    }

    /** Sends one call over studio/movie-editor and runs the main looper until the reply comes. */
    public static Reply send(MainActivity activity, String method, Map arguments) throws InterruptedException {
        Reply reply = new Reply();
        MessageChannel channel = (MessageChannel) ((Map) activity.messenger.value).get("studio/movie-editor");
        channel.onMessage(new ChannelCall(method, arguments), reply);
        for (int i = 0; reply.kind == null && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply;
    }

    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json;
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String file = System.getProperty("calls");
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            Object arguments = plain(call.has("arguments") ? call.getJSONObject("arguments") : new JSONObject());
            System.out.println(call.getString("method") + " -> " + send(activity, call.getString("method"), (Map) arguments));
        }
    }
}
