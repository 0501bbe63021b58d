/*
 * Checks that a request made after Endpoint.changeUrl goes to the new base URL through the same
 * service proxy, without building a new RestAdapter. A fake Client records each request URL and
 * answers 200 with an empty JSON body, so nothing goes over the network, and the recorded URLs are
 * compared in call order.
 */
package retrofit;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.mime.TypedString;

/**
 * A service re-pointed at another server (the server chooser, the demo or real account) keeps
 * its RestAdapter; the next request goes to the new URL.
 */
@RunWith(RobolectricTestRunner.class)
public class EndpointsTest {

    interface Api {
        @GET("/serversettings/info")
        Response info();
    }

    @Test
    public void changedUrlRePointsTheAdapter() {
        List<String> urls = new ArrayList<>();
        Client client = request -> {
            urls.add(request.getUrl());
            return new Response(request.getUrl(), 200, "OK", Collections.emptyList(), new TypedString("{}"));
        };
        // The two ports only make the two bases tell apart; nothing has to listen on them, since
        // the fake client never connects.
        Endpoint endpoint = Endpoints.newReliableEndpoint("http://127.0.0.1:1/real", "TerminalService");
        Api api = new RestAdapter.Builder().setClient(client).setEndpoint(endpoint).build().create(Api.class);

        api.info();
        endpoint.changeUrl("http://127.0.0.1:2/demo");
        api.info();

        assertEquals("http://127.0.0.1:1/real/serversettings/info", urls.get(0));
        assertEquals("http://127.0.0.1:2/demo/serversettings/info", urls.get(1));
    }
}
