package com.misalia.spotcrimemobile.network;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.misalia.spotcrimemobilev2.R;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RestImplementationTest {
    @Rule
    public final AppHost host = new AppHost();
    int code;
    String body;

    // Sends the request through the service and keeps the reply
    void send(String path, int verb, Bundle params) {
        Intent intent = new Intent()
                .setData(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.crime_service_url) + path))
                .putExtra("EXTRA_HTTP_VERB", verb)
                .putExtra("EXTRA_PARAMS", params)
                .putExtra("EXTRA_RESULT_RECEIVER", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        code = resultCode;
                        body = resultData.getString("REST_RESULT");
                    }
                });
        Robolectric.buildIntentService(RestImplementation.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Takes alternating keys and values: params("lat", "39.2904") gives one entry, and an odd
     * count throws on the missing value.
     */
    static Bundle params(String... pairs) {
        Bundle params = new Bundle();
        for (int n = 0; n < pairs.length; n += 2) {
            params.putString(pairs[n], pairs[n + 1]);
        }
        return params;
    }

    @Test
    public void getSendsParamsInTheQueryAndPostInAFormBody() throws Exception {
        send("crimes", 1, params("lat", "39.2904", "lon", "-76.6122", "radius", "1000"));
        assertEquals(200, code);
        assertEquals(3, new JSONArray(body).length());

        send("subscribe", 2, params("email", "reader@example.org", "lat", "39.2904", "lon", "-76.6122"));
        assertEquals(200, code);
        assertEquals(Arrays.asList("reader@example.org 39.2904,-76.6122"), host.service.subscriptions);

        send("subscribe", 2, params("email", "reader.example.org"));
        assertEquals(400, code);
    }

    @Test
    public void failedRequestRepliesMinusOneAndEmptyText() {
        host.service.stop();
        send("crimes", 1, params("lat", "39.2904", "lon", "-76.6122", "radius", "1000"));
        assertEquals(-1, code);
        assertEquals("", body);

        // Reset so the next assertion cannot pass on the -1 left by the first request.
        code = 0;
        send("crimes near", 1, params("lat", "39.2904"));
        assertEquals(-1, code);
    }
}
