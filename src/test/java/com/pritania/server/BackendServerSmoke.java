package com.pritania.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;

public class BackendServerSmoke {
    private final OkHttpClient client = new OkHttpClient();
    private BackendServer server;

    private JsonObject post(String path, String token, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        if (token != null) b.header("token", token);
        try (okhttp3.Response r = client.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private JsonObject get(String path, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + path);
        if (token != null) b.header("token", token);
        try (okhttp3.Response r = client.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void loginPointsAddressesAndABadToken() throws Exception {
        server = BackendServer.start();
        try {
            assertTrue(server.url().startsWith("http://127.0.0.1:"));
            JsonObject login = post("app/appLogin", null, "{\"uid\":\"device-1\",\"name\":\"tester\"}").getAsJsonObject("resultBody");
            String token = login.get("token").getAsString();
            assertEquals(0, login.get("integral").getAsInt());
            // same device: same user, new token
            JsonObject again = post("app/appLogin", null, "{\"uid\":\"" + login.get("uid").getAsString() + "\"}").getAsJsonObject("resultBody");
            assertEquals(login.get("userId"), again.get("userId"));
            token = again.get("token").getAsString();

            assertEquals(300, post("app/takeIntegral", token, "{\"id\":\"4\",\"score\":\"300\",\"type\":\"1\"}")
                    .getAsJsonObject("resultBody").get("allScore").getAsInt());
            JsonObject refused = post("app/reduceIntegral", token, "{\"type\":\"1\",\"score\":\"301\"}");
            assertEquals(0, refused.get("resultCode").getAsInt());
            post("app/reduceIntegral", token, "{\"type\":\"1\",\"score\":\"100\"}");
            assertEquals(200, post("app/getIntegralInfo", token, "{}").getAsJsonObject("resultBody").get("allScore").getAsInt());

            JsonObject saved = post("app/user-address/saveAddress", token, "{\"name\":\"张三\",\"telephone\":\"138\",\"address\":\"北京\"}");
            String id = saved.get("resultBody").getAsString();
            assertEquals("北京", post("app/user-address/getUserAddressById/" + id, null, "")
                    .getAsJsonObject("resultBody").getAsJsonObject("userAddress").get("address").getAsString());
            assertEquals(1, get("app/user-address/getUserAddress/" + token, null).getAsJsonObject("resultBody").getAsJsonArray("list").size());
            assertEquals(id, get("app/user-address/getUserDefaultAddress", token)
                    .getAsJsonObject("resultBody").getAsJsonObject("userAddress").get("id").getAsString());
            post("app/user-address/deleteUserAddressById/" + id, null, "");
            assertEquals(0, get("app/user-address/getUserAddress/" + token, null).getAsJsonObject("resultBody").getAsJsonArray("list").size());
            assertEquals(0, post("app/user-address/getUserAddressById/" + id, null, "").get("resultCode").getAsInt());

            JsonObject bad = post("app/getIntegralInfo", "nope", "{}");
            assertEquals(0, bad.get("resultCode").getAsInt());
            assertEquals("token失效", bad.get("resultMsg").getAsString());
            assertEquals(1, get("config/get_preload_config?pkg=a.b&channel=c", null).get("code").getAsInt());
        } finally {
            server.stop();
        }
    }
}
