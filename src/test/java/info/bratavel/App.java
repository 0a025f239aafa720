package info.bratavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** Starts the app as a device does: manifest permissions granted, launcher activity started. */
public class App {

	public static Application application() throws Exception {
		BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
				app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		return app;
	}

	public static MainActivity_expandble launch() throws Exception {
		Application app = application();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (MainActivity_expandble) start(intent);
	}

	/** Starts the activity the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
		idle();
		return controller.get();
	}

	/** The activity that the given one started last, started in turn. */
	public static Activity next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for background work such as HTTP. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		if (!condition.call()) {
			throw new AssertionError("timed out");
		}
	}
}
