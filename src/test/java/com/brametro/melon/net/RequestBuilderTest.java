/*
 * Sends RequestBuilder requests to a local ServiceServer that serves JSON files written into a
 * temporary folder, then checks how each answer is delivered and parsed. Each test builds a
 * request from a request object and attaches a listener and an error listener, usually the same
 * AtomicReference setter, so either outcome lands in one slot. It then waits through Host.runUntil
 * until that slot is filled. The folder is served before each test and the server is stopped after
 * it, so a file written by one test exists only for that test. fetch lets any served path be
 * parsed into any response class by overriding getApiPath on an anonymous RequestV4Req.
 */
package com.brametro.melon.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v3x.comments.ListSimpleCmtRes;
import com.brametro.melon.net.v4x.request.AuthMsgContentReq;
import com.brametro.melon.net.v4x.request.RequestV4Req;
import com.brametro.melon.net.v4x.response.ArtistGalleryMvListRes;
import com.brametro.melon.net.v4x.response.ArtistMusicAlbumListRes;
import com.brametro.melon.net.v4x.response.ArtistMusicPlylstListRes;
import com.brametro.melon.net.v4x.response.AuthMsgContentRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListSameArtistPlaylistRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeListSameDjPlaylistRes;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    /**
     * The root of this folder is what the server serves, so a file at "support/x.json" answers the
     * path "/support/x.json".
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.serve(data.getRoot());
        // Answer body for the tests that keep AuthMsgContentReq's own path; the error test swaps
        // in a path with no file.
        Host.write(data.getRoot(), "support/authMsgContent.json", "{\"response\":{\"auth\":\"adult\"}}");
    }

    @After
    public void stopServer() {
        Host.stopServing(server);
    }

    @Test
    public void answerArrivesOnTheListenerAsItsResponseClass() throws Exception {
        // Listener and error listener share this slot, so the first delivery of either kind fills
        // it. If an error arrives instead, the cast below fails with a ClassCastException.
        AtomicReference<Object> answer = new AtomicReference<>();
        Request<?> request = RequestBuilder.newInstance(new AuthMsgContentReq(MelonAppBase.getContext(), "M1"))
                .tag("test").listener(answer::set).errorListener(answer::set).request();
        Host.runUntil(() -> answer.get() != null);

        assertEquals("adult", ((AuthMsgContentRes) answer.get()).response.auth);
        // The body is the encoded form of the request's parameters. It must carry the
        // constructor's message code as well as the "v" and "appVer" values the builder adds.
        String body = new String(request.getBody(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("messageCode=M1") && body.contains("v=4.0") && body.contains("appVer=1.0"));
        assertEquals(MelonAppBase.MELON_PROTOCOL_USERAGENT, request.getHeaders().get("User-Agent"));
    }

    @Test
    public void requestSyncReturnsTheResponseOnAWorkerThread() {
        // requestSync blocks on the RequestFuture until a delivery arrives, so it runs on a pool
        // thread. Meanwhile the test thread calls Host.runUntil until the async result is done. A
        // VolleyError is returned rather than thrown, so join yields it and the cast reports it as
        // a failure.
        CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> {
            RequestFuture<HttpResponse> future = RequestFuture.newFuture();
            try {
                return RequestBuilder.newInstance(new AuthMsgContentReq(MelonAppBase.getContext(), "M1"))
                        .tag("test").listener(future).errorListener(future).requestSync(future);
            } catch (VolleyError e) {
                return e;
            }
        });
        Host.runUntil(result::isDone);
        assertEquals("adult", ((AuthMsgContentRes) result.join()).response.auth);
    }

    @Test
    public void errorStatusReachesTheErrorListener() {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The overridden path names a file that was never written, so the server answers 404. The
        // error listener then receives a VolleyError whose networkResponse carries that status.
        RequestBuilder.newInstance(new AuthMsgContentReq(MelonAppBase.getContext(), "M1") {
            @Override
            protected String getApiPath() {
                return "/support/missing.json";
            }
        }).listener(answer::set).errorListener(answer::set).request();
        Host.runUntil(() -> answer.get() != null);
        assertEquals(404, ((VolleyError) answer.get()).networkResponse.statusCode);
    }

    @Test
    public void v3ResponseIsJudgedByItsStatus() throws Exception {
        // Both files are served with a success HTTP status. Only the JSON "status" field tells
        // them apart: "0" is a success, and "-1" is a failure that carries errormsg.
        Host.write(data.getRoot(), "cmt/ok.json", "{\"status\":\"0\",\"result\":{\"contssimplecmtlist\":[{\"chnlseq\":7}]}}");
        Host.write(data.getRoot(), "cmt/failed.json", "{\"status\":\"-1\",\"errormsg\":\"no channel\"}");
        assertTrue(fetchComments("/cmt/ok.json").isSuccessful());
        ListSimpleCmtRes failed = fetchComments("/cmt/failed.json");
        assertFalse(failed.isSuccessful());
        assertEquals("no channel", failed.errormsg);
    }

    @Test
    public void listPagesKeepTheServersHasMoreAndTheirPlaylistsFields() throws Exception {
        // One body holds the keys of all five response classes, so each class parses its own
        // fields from the same file. "hasMore" is false, and each playlist list has one entry.
        Host.write(data.getRoot(), "page.json", "{\"response\":{\"hasMore\":false,\"mvList\":[],\"albumlist\":[],\"contslist\":[],"
                + "\"artistplaylistlist\":[{\"plylstseq\":\"7\",\"plylsttitle\":\"Road trip\"}],"
                + "\"djplaylistlist\":[{\"plylstseq\":\"8\",\"plylsttitle\":\"Jazz\"}]}}");
        for (Class<? extends HttpResponse> type : Arrays.asList(ArtistGalleryMvListRes.class, ArtistMusicAlbumListRes.class, ArtistMusicPlylstListRes.class)) {
            // Each of the three classes must implement ResponseAdapter for this cast. getItems is
            // called before hasMore, so parsing the lists must not fail on the empty arrays.
            ResponseAdapter<?> page = (ResponseAdapter<?>) fetch("/page.json", type);
            page.getItems();
            assertFalse(type.getSimpleName(), page.hasMore());
        }
        // artistplaylistlist feeds the artist-playlist response's items, and djplaylistlist feeds
        // the DJ one's. Each first item's title must survive parsing.
        assertEquals("Road trip", fetch("/page.json", MyMusicLikeListSameArtistPlaylistRes.class).getItems().iterator().next().plylsttitle);
        assertEquals("Jazz", fetch("/page.json", MyMusicLikeListSameDjPlaylistRes.class).getItems().iterator().next().plylsttitle);
    }

    private ListSimpleCmtRes fetchComments(String path) {
        return fetch(path, ListSimpleCmtRes.class);
    }

    /**
     * type.cast throws if the error listener filled the slot, so a failed fetch fails the calling
     * test instead of returning null.
     */
    private <T extends HttpResponse> T fetch(final String path, Class<T> type) {
        AtomicReference<Object> answer = new AtomicReference<>();
        RequestBuilder.newInstance(new RequestV4Req(MelonAppBase.getContext(), 0, type) {
            @Override
            protected String getApiPath() {
                return path;
            }
        }).listener(answer::set).errorListener(answer::set).request();
        Host.runUntil(() -> answer.get() != null);
        return type.cast(answer.get());
    }
}
