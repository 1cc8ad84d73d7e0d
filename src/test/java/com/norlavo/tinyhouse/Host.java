package com.norlavo.tinyhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.dbdao.DaoSession;
import com.norlavo.tinyhouse.stub.StubServer;
import com.valvalio.mobile.eve.activity.AppManager;
import com.valvalio.mobile.eve.rservice.DataLoader;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start command share: the stub server, the looper and the next screen. */
public final class Host {

    private static StubServer server;

    /** Background tasks (EveAsyncTask) started and not yet finished, run one by one as AsyncTask.execute runs them. */
    private static final AtomicInteger TASKS = new AtomicInteger();
    private static final Executor COUNTED = task -> {
        TASKS.incrementAndGet();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                TASKS.decrementAndGet();
            }
        });
    };

    private Host() {
    }

    /** The application in every test (robolectric.properties): when a test ends, its answers in flight still reach its
     *  screens, then its screens leave the event bus and the activity stack, and the user and database session go. */
    public static final class App extends SmallHouseApplication {
        @Override
        public void onCreate() {
            ShadowPausedAsyncTask.overrideExecutor(COUNTED);
            super.onCreate();
        }

        @Override
        public void onTerminate() {
            long end = System.currentTimeMillis() + 10000;
            while (!(answered() && shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(10);
            }
            try {
                EventBus bus = EventBus.getDefault();
                for (Object subscriber : new ArrayList<>(((Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(bus)).keySet())) {
                    bus.unregister(subscriber);
                }
                field(AppManager.class, "instance").set(null, null);
                Field session = field(SmallHouseApplication.class, "daoSession");
                if (session.get(null) != null) {
                    ((DaoSession) session.get(null)).getDatabase().close();
                    session.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            user = null;
            clear();
            super.onTerminate();
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a fresh backend replacement (stopping the last one) and points the app's DataLoader at it. */
    public static StubServer server() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        DataLoader.setBaseUrl(server.baseUrl());
        return server;
    }

    /** True when every background task has finished and posted its answer (waitFor then hands it to its screen). */
    public static boolean answered() {
        return TASKS.get() == 0;
    }

    /** Runs the main looper and its clock (so views lay out), while background tasks finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, e.g. past a splash delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent that the app started last, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
