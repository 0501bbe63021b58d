package org.fendarel.libertex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import lxserver.Settings;
import lxserver.StandInServer;

import org.fendarel.libertex.navigation.login.LoginActivity;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.preview.PreviewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part in running the app under Robolectric, and no more: it starts the stand-in server,
 * creates the application, launches the manifest's launcher activity, lets the main looper run as
 * real time passes (background threads run by themselves), follows the activities the app starts,
 * and hosts the services the app binds and starts, so that the app's own code does the work.
 * <p>
 * Services: with Robolectric's robolectric.bindRealServices a bindService creates the real service
 * declared in the manifest (one instance per component) and hands its binder to the app's
 * connection. The host adds what Android does for startService: the intent reaches that same
 * instance's onStartCommand, and the host keeps the instance alive by a binding of its own until
 * stopService. Robolectric records bindService intents in the same list as startService ones, so
 * those reach onStartCommand too; the app's services take a repeated start as a no-op.
 * <p>
 * The application binds its services in onCreate, so a test that uses the host runs with
 * {@code @LazyApplication(LazyLoad.ON)}: {@link #start()} prepares the services and the settings
 * before it creates the application.
 * <p>
 * One start per JVM: the app keeps state in static fields (singletons, the event bus, cached
 * preferences, endpoints), which outlive Robolectric's reset between tests as they would not
 * outlive a process. A test class that uses the host holds one test; the tests module runs each
 * class in a JVM of its own.
 */
public final class AppHost {

    private static final String HOST_START = "org.fendarel.libertex.AppHost.START";
    private static final long STEP_MS = 20;

    private static StandInServer server;
    private static boolean started;
    private static boolean developerMode;

    private final Application app;
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final Map<ComponentName, ServiceConnection> startedServices = new HashMap<>();
    private final List<Intent> pendingStarts = new ArrayList<>();
    private final List<Intent> opened = new ArrayList<>();
    private int startId;
    private long clock = System.nanoTime();
    private Consumer<String> screens;
    private String shown = "";

    private AppHost(Application app) {
        this.app = app;
    }

    /**
     * Starts the stand-in server, points the app's settings at it and creates the application.
     */
    public static AppHost start() {
        return start(new StandInServer[0]);
    }

    /**
     * As {@link #start()}, with the other servers listed after the host's own in the settings file
     * (the choices the login screen's server chooser offers).
     */
    public static AppHost start(StandInServer... others) {
        if (started) {
            throw new IllegalStateException("The app was started before in this JVM: one test per class starts it");
        }
        started = true;
        System.setProperty("robolectric.bindRealServices", "true");
        // Alarms go off when their time comes, as the system's alarm service does.
        ShadowAlarmManager.setAutoSchedule(true);
        // Android's runtime hands an uncaught exception to a handler that ends the process; the
        // app's handler passes it on there. Here the crashed thread ends and the JVM goes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new IllegalStateException("The process ends", e);
        });
        startServer(others);
        return new AppHost(RuntimeEnvironment.getApplication());
    }

    /**
     * Has the start write the settings file in the developer mode ("mode": true), in which Main's
     * drawer offers the developer pages. Called before {@link #start()}.
     */
    public static void developerMode() {
        developerMode = true;
    }

    /**
     * The stand-in server the app starts with.
     */
    public static StandInServer server() {
        return server;
    }

    /**
     * Starts the stand-in for the broker's servers (stubs/server) on a free port and writes the
     * lx_root override file that points the app at it (the external storage folder
     * StorageManager.loadLxRoot reads first).
     */
    private static void startServer(StandInServer... others) {
        try {
            server = StandInServer.start(0);
            int[] ports = new int[others.length + 1];
            ports[0] = server.port;
            for (int i = 0; i < others.length; i++) {
                ports[i + 1] = others[i].port;
            }
            Settings.write(new File(Environment.getExternalStorageDirectory(), "Libertex/lx_root"), developerMode, ports);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands each screen to the given consumer as it changes (see {@link #describe(Activity)}),
     * the last look of an activity included before the next one covers it.
     */
    public void printScreens(Consumer<String> out) {
        screens = out;
    }

    /**
     * Launches the activity the manifest names as launcher, as the home screen does.
     */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(intent);
        report();
        return current();
    }

    /**
     * Launches the app as {@link #launch()} does and lets it run until Splash has handed on to the
     * first screen after it (Preview or Login), which it returns.
     */
    public Activity launchPastSplash() {
        launch();
        waitFor("the first screen after Splash", 180_000,
                () -> current() instanceof PreviewActivity || current() instanceof LoginActivity);
        return current();
    }

    /**
     * The activity on top, or null when none is left.
     */
    public Activity current() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    /**
     * The activities shown, the one on top first.
     */
    public List<Activity> activities() {
        List<Activity> shown = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : activities) {
            shown.add(controller.get());
        }
        return shown;
    }

    /**
     * The intents the app sent outside itself (a web page, a dialler), the first first.
     */
    public List<Intent> opened() {
        return opened;
    }

    /**
     * Lets about the given real time pass: the main looper's clock follows it, services get the
     * intents sent to them and the activities the app starts are shown.
     */
    public void run(long millis) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
        do {
            hostServices();
            fireWallClockAlarms();
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Math.max(0, now - clock), TimeUnit.NANOSECONDS);
            clock = now;
            report();
            followActivities();
            report();
            sleep(STEP_MS);
        } while (System.nanoTime() < end);
    }

    /**
     * Lets the app run until the condition holds; fails, naming what was awaited and showing the
     * screen, when it does not within the timeout.
     */
    public void waitFor(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                Activity shown = current();
                StringBuilder stack = new StringBuilder();
                for (Activity a : activities()) {
                    stack.append(' ').append(a.getClass().getSimpleName());
                }
                throw new AssertionError("Waited " + timeoutMillis + " ms for " + what + "; the activities:" + stack
                        + "; the screen:\n" + (shown == null ? "(no activity left)" : describe(shown)));
            }
            run(STEP_MS);
        }
    }

    /**
     * Lets the app run until an activity of the type is on top, and returns it.
     */
    public <T extends Activity> T waitForActivity(Class<T> type, long timeoutMillis) {
        waitFor(type.getSimpleName(), timeoutMillis, () -> type.isInstance(current()));
        return type.cast(current());
    }

    /**
     * Whether the activity on top shows the text (as {@link #describe(Activity)} writes it: a
     * button's text in brackets).
     */
    public boolean shows(String text) {
        Activity activity = current();
        return activity != null && describe(activity).contains(text);
    }

    /**
     * Lets the app run until the activity on top shows the text.
     */
    public void waitForText(String text, long timeoutMillis) {
        waitFor("\"" + text + "\"", timeoutMillis, () -> shows(text));
    }

    /**
     * Clicks the view of the given id on the activity on top (it must be shown) and lets the
     * looper run.
     */
    public void click(int id) {
        View view = current().findViewById(id);
        if (view == null || !view.isShown()) {
            throw new AssertionError("No view " + current().getResources().getResourceEntryName(id)
                    + " shown on:\n" + describe(current()));
        }
        view.performClick();
        run(0);
    }

    /**
     * Sends the app to the background as the home button does, lets the given time pass, and
     * brings the activity on top back.
     */
    public void background(long millis) {
        ActivityController<? extends Activity> top = activities.peek();
        top.pause().stop();
        run(millis);
        top.restart().start().resume();
        run(0);
    }

    /**
     * Clicks the shown text (for a text that ends in a space, the first shown text that starts so)
     * through its view or the nearest of its parents that takes clicks, and lets the looper run.
     */
    public void clickText(String text) {
        View view = findText(current().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" shown on:\n" + describe(current()));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        run(0);
    }

    /**
     * The first shown text view below the view that shows the text (for a text that ends in a
     * space, that starts so), or null.
     */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (shown.equals(text) || text.endsWith(" ") && shown.startsWith(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens Main's drawer as its toolbar button does (without the slide, which only drawing moves).
     */
    public void openDrawer() {
        ((DrawerLayout) current().findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        run(0);
    }

    /**
     * Presses the device's Back key: the window (a dialog on it first) gets the key, then the
     * activity.
     */
    public void pressBack() {
        Activity activity = current();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0);
    }

    /**
     * Starts the app from its launcher as a user would, waits for the login form (through
     * Preview's Log in button when Preview comes first), logs in and waits for Main.
     */
    public MainActivity logIn(String login, String password) {
        launch();
        waitFor("Login or Preview", 120_000,
                () -> current() instanceof LoginActivity || current() instanceof PreviewActivity);
        if (current() instanceof PreviewActivity) {
            click(R.id.login_btn);
            waitForActivity(LoginActivity.class, 10_000);
        }
        submitLogin(login, password);
        return waitForActivity(MainActivity.class, 60_000);
    }

    /**
     * Fills the login form on top with the login and password and clicks Log in.
     */
    public void submitLogin(String login, String password) {
        Activity form = current();
        waitFor("the login form", 10_000, () -> form.findViewById(R.id.loginButton) != null);
        ((EditText) form.findViewById(R.id.login)).setText(login);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        click(R.id.loginButton);
    }

    /**
     * Changes the device's language as the system settings do: the activity on top is created
     * again in the new configuration.
     */
    public void changeLocale(Locale locale) {
        Locale.setDefault(locale);
        RuntimeEnvironment.setQualifiers("+" + locale.getLanguage() + "-r" + locale.getCountry());
        activities.peek().configurationChange(new Configuration(app.getResources().getConfiguration()));
        run(0);
    }

    /**
     * Ends the shown activities and the host's own service bindings.
     */
    public void stop() {
        while (!activities.isEmpty()) {
            activities.pop().pause().stop().destroy();
        }
        for (ServiceConnection connection : startedServices.values()) {
            app.unbindService(connection);
        }
        startedServices.clear();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    // ------------ activities -------->

    private void report() {
        Activity activity = current();
        String screen = activity == null ? "(no activity left)\n" : describe(activity);
        if (screens != null && !screen.equals(shown)) {
            screens.accept(screen);
        }
        shown = screen;
    }

    private void followActivities() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("(opens " + next.getAction() + " " + next.getData() + ")");
                opened.add(next);
            } else {
                show(next);
            }
        }
        // An activity that finished itself goes, and the one under it comes back.
        while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
            activities.pop().pause().stop().destroy();
            if (!activities.isEmpty()) {
                activities.peek().restart().start().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> previous = activities.peek();
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(type, intent).setup();
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        for (ActivityController<? extends Activity> below : new ArrayList<>(activities)) {
            if (clearTask || below.get().isFinishing()) {
                activities.remove(below);
                below.stop().destroy();
            } else if (below == previous) {
                below.stop();
            }
        }
        activities.push(shown);
    }

    // ------------ alarms -------->

    /**
     * The app sets its wall-clock (RTC) alarms by the JVM's clock, which Robolectric's alarm
     * service does not follow: the host fires each one when that clock reaches it.
     */
    private void fireWallClockAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (wallClock && alarm.triggerAtTime <= System.currentTimeMillis()) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    // ------------ services -------->

    private void hostServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null || HOST_START.equals(intent.getAction())) {
                continue;
            }
            if (!startedServices.containsKey(component)) {
                ServiceConnection keeper = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };
                app.bindService(new Intent(HOST_START).setComponent(component), keeper, Context.BIND_AUTO_CREATE);
                startedServices.put(component, keeper);
            }
            pendingStarts.add(intent);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceConnection keeper = startedServices.remove(intent.getComponent());
            if (keeper != null) {
                app.unbindService(keeper);
            }
        }
        if (!pendingStarts.isEmpty()) {
            // The service is created on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent start : new ArrayList<>(pendingStarts)) {
                Service service = instance(start.getComponent());
                if (service != null) {
                    pendingStarts.remove(start);
                    service.onStartCommand(start, 0, ++startId);
                }
            }
        }
    }

    /**
     * The live instance that Robolectric created for the component's bindings, or null.
     */
    private static Service instance(ComponentName component) {
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Object bound = ReflectionHelpers.getField(instrumentation, "realBoundServices");
        Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
        Object record = records.get(component);
        return record == null ? null : (Service) ReflectionHelpers.getField(record, "service");
    }

    // ------------ screens -------->

    /**
     * What the activity shows: its visible texts and controls, one a line, dialogs and toasts
     * included.
     */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getSimpleName()).append(" ==\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append("[edit ").append(edit.length() > 0 ? edit.getText() : "(" + edit.getHint() + ")").append("]\n");
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            out.append(box.isChecked() ? "[x] " : "[ ] ").append(box.getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            boolean button = view.isClickable();
            out.append(button ? "[" : "").append(((TextView) view).getText()).append(button ? "]\n" : "\n");
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            out.append(bar.isIndeterminate() ? "(busy)\n" : "[progress " + bar.getProgress() + "/" + bar.getMax() + "]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
