package info.bratavel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from a URL off the UI thread and sets it on an ImageView on the UI thread.
 */
public class ImageLoading {

	public enum BitmapManager {
		INSTANCE;

		/**
		 * The bitmap is scaled to width x height when both are known (greater than 0).
		 */
		public void loadBitmap(final String url, final ImageView imageView,
				final int width, final int height) {
			final Handler handler = new Handler(Looper.getMainLooper());
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						InputStream in = new URL(url).openStream();
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						if (bitmap != null && width > 0 && height > 0) {
							bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
						}
						final Bitmap result = bitmap;
						handler.post(new Runnable() {

							@Override
							public void run() {
								imageView.setImageBitmap(result);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
}
