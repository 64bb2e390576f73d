/*
 * Drives the category screen and the screens it opens under Robolectric against a local
 * MockWebServer. Each test puts JSON bodies into answers by request path and starts the screen. It
 * then drains the main looper with idleUntil until the expected views appear, while asked records
 * every path requested. Connectivity is switched through the shadow ConnectivityManager,
 * optionally with a broadcast that reaches listeners. Started activities are checked with next and
 * then built from the captured intent, so each hop carries the real extras.
 */
package com.pelbeno.partical.particalActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.videostatusmaker.R;
import com.pelbeno.partical.particalUtils.Utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Two effects 540 and 960 wide; single quotes become double quotes on dispatch. The image URL
     * points at this server, where /a.png has no answer but is still recorded.
     */
    static final String TWO = "{'data':[{'name':'Love','image_url':'http://localhost:8000/a.png','video_url':'v1','width':540},"
            + "{'name':'Magic','image_url':'','video_url':'v2','width':960}]}";
    /**
     * Both collections are concurrent because the dispatcher runs on the server's thread while the
     * test reads them.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final List<String> asked = new CopyOnWriteArrayList<>();
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();
    final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The default active network is captured before any test changes it, so network(true, ...) can
     * restore it.
     */
    final NetworkInfo online = connectivity.getActiveNetworkInfo();
    CategoryActivity activity;
    /**
     * This is the header delay in milliseconds applied to every answered request; it stays zero
     * unless a test sets it.
     */
    long delay;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String body = answers.get(request.getPath());
                // An unknown path returns 404, and it is logged in asked before the lookup.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body.replace('\'', '"')).setHeadersDelay(delay, TimeUnit.MILLISECONDS);
            }
        });
        // The fixed port 8000 matches the image URLs inside TWO.
        server.start(8000);
        // The category screen requests /Randam.json when it starts, so this is its default grid.
        answers.put("/Randam.json", TWO);
        // Both storage permissions are granted so that start does not request them; the permission
        // test denies one again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The main looper is drained every 20 ms for at most five seconds. The final assert turns
        // a timeout into a failure instead of a silent pass.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void start() {
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().visible().get();
    }

    void startLoaded() throws InterruptedException {
        start();
        // Two children means both effects are bound and laid out as cells.
        idleUntil(() -> activity.frameList.getChildCount() == 2);
    }

    void network(boolean on, boolean broadcast) {
        // Passing null makes Utils.isConnectingToInternet report offline.
        shadowOf(connectivity).setActiveNetworkInfo(on ? online : null);
        // Without a broadcast only the state changes, and the screen notices only when it checks
        // again. With one, the receiver registered at startup calls its listeners, and the idle
        // delivers that at once.
        if (broadcast) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void shows(View shown, View hidden) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
    }

    Intent next(Activity from, Class<?> to) {
        // Taking the next started activity also consumes it, so a second call sees the activity
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    void alertsAndOpensNothing() {
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    View cell(int position, int id) {
        // This gives null, and so an exception, if the position is not laid out yet.
        return activity.frameList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void mainButtonOpensCategoryScreen() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        next(main, CategoryActivity.class);
    }

    @Test
    public void gridShowsFetchedEffectsInTwoColumns() throws Exception {
        delay = 1000;
        start();
        shows(activity.progressContainer, activity.frameList);
        // Waiting for the /a.png request ensures the first cell has at least tried to load its
        // image.
        idleUntil(() -> activity.frameList.getChildCount() == 2 && asked.contains("/a.png"));
        shows(activity.frameList, activity.progressContainer);
        assertEquals(2, ((StaggeredGridLayoutManager) activity.frameList.getLayoutManager()).getSpanCount());
        assertEquals("Magic", ((TextView) cell(1, R.id.tv_theme_name)).getText().toString());
        // Column width is half the screen minus 16 dp. At 320 px and density 1 that gives 144, so
        // the 540-wide effect is 256 high and the 960-wide one is 81.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2 - Utils.dpToPx(activity, 16);
        assertEquals(width * 16 / 9, cell(0, R.id.iv_theme_image).getLayoutParams().height);
        assertEquals(width * 9 / 16, cell(1, R.id.iv_theme_image).getLayoutParams().height);
        assertEquals(R.drawable.bg3, shadowOf(((ImageView) cell(1, R.id.imgbg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void swipeRefreshReplacesGrid() throws Exception {
        startLoaded();
        answers.put("/Randam.json", TWO.replace("Love", "New"));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The refresh listener is read from a private field and called directly, standing in for a
        // pull gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
        refresh.onRefresh();
        // The spinner is switched off at once, without waiting for the reply.
        assertFalse(swipe.isRefreshing());
        idleUntil(() -> activity.adapter.effectList.get(0).getName().equals("New"));
        // "x" is not valid JSON, so the reply fails to decode. The grid must still end up visible
        // with the progress view hidden.
        answers.put("/Randam.json", "x");
        refresh.onRefresh();
        idleUntil(() -> !activity.isLoading);
        shows(activity.frameList, activity.progressContainer);
    }

    @Test
    public void offlineDialogRetriesUntilOnline() throws Exception {
        network(false, false);
        start();
        shows(activity.noInternetLayout, activity.frameList);
        Dialog first = ShadowDialog.getLatestDialog();
        // Tapping while still offline closes the dialog and opens a new one.
        first.findViewById(R.id.dialog_ll).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(!first.isShowing() && second.isShowing());
        // Connectivity returns with no broadcast, so only the second tap's own check sees it.
        network(true, false);
        second.findViewById(R.id.dialog_ll).performClick();
        idleUntil(() -> activity.adapter.getItemCount() == 2);
        shows(activity.frameList, activity.noInternetLayout);
    }

    @Test
    public void reconnectReloadsEmptyGridAndShowsLoadedOne() throws Exception {
        // An empty first reply leaves the grid with no items.
        answers.put("/Randam.json", "{'data':[]}");
        start();
        idleUntil(() -> asked.size() == 1 && !activity.isLoading);
        answers.put("/Randam.json", TWO);
        // Coming back online while the grid is empty triggers a second fetch.
        network(true, true);
        idleUntil(() -> activity.frameList.getChildCount() == 2);
        network(false, true);
        // Going offline with a loaded grid shows the progress view. Coming back shows the grid
        // again without a third request, as the count of two confirms.
        shows(activity.progressContainer, activity.frameList);
        network(true, true);
        shows(activity.frameList, activity.progressContainer);
        assertEquals(2, Collections.frequency(asked, "/Randam.json"));
        // After recreate, an offline broadcast no longer switches the views held in activity.
        activity.recreate();
        network(false, true);
        shows(activity.frameList, activity.progressContainer);
    }

    @Test
    public void backOnOfflineDialogOpensMainWithClearedTask() {
        network(false, false);
        start();
        // Back on the offline dialog starts MainActivity with a cleared task and finishes this
        // screen.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next(activity, MainActivity.class).getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadedBannerIsAdded() {
        start();
        // The banner container ends with exactly one child once the screen has started.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void permissionAskedWhenOneIsMissing() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // Denying just one of the two storage permissions is enough to trigger a request with code
        // 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shortcutOpensItsCategoryListWhoseEffectOpensPlayer() throws Exception {
        answers.put("/3.json", TWO);
        start();
        // The birthday shortcut opens CategoryWiseActivity with an extra that makes it fetch
        // /3.json.
        activity.birthdayLayout.performClick();
        Activity list = Robolectric.buildActivity(CategoryWiseActivity.class, next(activity, CategoryWiseActivity.class)).setup().get();
        ListView view = list.findViewById(R.id.lv_effects);
        idleUntil(() -> view.getAdapter() != null);
        assertEquals("Magic", view.getAdapter().getItem(1));
        // Position 1 in TWO is Magic, whose video_url v2 must reach the player.
        view.performItemClick(null, 1, 1);
        assertEquals("v2", next(list, VideoPlayerActivity.class).getStringExtra("video_url"));
    }

    @Test
    public void offlineShortcutAlertsAndOpensNothing() {
        start();
        // Going offline after start, without a broadcast, is picked up by the tap's own
        // connectivity check.
        network(false, false);
        activity.loveLayout.performClick();
        alertsAndOpensNothing();
    }

    @Test
    public void gridTapOpensPlayerThatPlaysThatEffect() throws Exception {
        startLoaded();
        cell(1, R.id.iv_theme_image).performClick();
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, next(activity, VideoPlayerActivity.class)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("v2", video.getVideoURIString());
        // START shows that the player began playback itself, with no tap needed.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Magic", player.getTitle());
    }

    @Test
    public void offlineGridTapAlertsAndOpensNothing() throws Exception {
        startLoaded();
        network(false, false);
        cell(1, R.id.iv_theme_image).performClick();
        alertsAndOpensNothing();
    }

    @Test
    public void searchIconOpensSearchThatFiltersIgnoringCase() throws Exception {
        startLoaded();
        activity.searchIcon.performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, next(activity, SearchActivity.class)).setup().get();
        ListView list = search.findViewById(R.id.lv_effects);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.et_search)).setText("aGI");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("Magic", next(search, VideoPlayerActivity.class).getStringExtra("name"));
    }
}
