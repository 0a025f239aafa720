package info.bratavel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): starts the backend replacement and the launcher activity as a
 * device does, prints the main screen and saves it as target/main_screen.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		final MainActivity_expandble main = App.launch();
		App.waitFor(() -> main.add_image.getDrawable() != null);
		System.out.println("Title: " + main.getActionBar().getTitle());
		ExpandableListAdapter templates = ((ExpandableListView) main.findViewById(R.id.lvExp))
				.getExpandableListAdapter();
		for (int g = 0; g < templates.getGroupCount(); g++) {
			System.out.println("- " + templates.getGroup(g));
			for (int c = 0; c < templates.getChildrenCount(g); c++) {
				System.out.println("    " + templates.getChild(g, c));
			}
		}
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main_screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/main_screen.png");
	}
}
