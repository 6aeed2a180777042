/*
 * Plain stand-in for the Processing engine for Android, whose PApplet is a support Fragment.
 * It is not the engine: it runs setup() and draw() on the main looper and hands touches to
 * mousePressed(), keeps the arithmetic that the game's rules rest on, and reads images and fonts
 * from the assets; the drawing calls draw nothing, since the renderer is not rebuilt.
 */
package processing.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Random;

public class PApplet extends Fragment {
	public static final float PI = (float) Math.PI;
	public static final float TWO_PI = 2 * PI;
	public static final int CORNER = 0;
	public static final int CENTER = 3;
	public static final int LEFT = 37;
	public static final int TOP = 101;
	public static final int PORTRAIT = 1;

	public int width;
	public int height;
	public int mouseX;
	public int mouseY;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random rnd = new Random();
	private View view;
	private boolean setupDone = false;
	private long start;
	private float frameRate = 60;

	/** Runs setup() once the view has its size, then one draw() each frame while resumed. */
	private final Runnable frame = new Runnable() {
		public void run() {
			if (!setupDone) {
				if (view.getWidth() == 0 || view.getHeight() == 0) {
					handler.postDelayed(this, 10);
					return;
				}
				width = view.getWidth();
				height = view.getHeight();
				start = SystemClock.uptimeMillis();
				setupDone = true;
				setup();
			}
			draw();
			handler.postDelayed(this, (long) (1000 / frameRate));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = new View(getActivity());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					mouseX = (int) event.getX();
					mouseY = (int) event.getY();
					mousePressed();
				}
				return true;
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(frame);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
	}

	public void setup() {
	}

	public void draw() {
	}

	public void mousePressed() {
	}

	public void frameRate(float fps) {
		frameRate = fps;
	}

	public void orientation(int which) {
	}

	public int millis() {
		return (int) (SystemClock.uptimeMillis() - start);
	}

	/** Opens a file of the assets; a missing one fails loudly, as the engine does. */
	private void readAsset(String name) {
		try {
			getActivity().getAssets().open(name).close();
		} catch (IOException e) {
			throw new RuntimeException("Could not load " + name + " from the assets", e);
		}
	}

	public PImage loadImage(String name) {
		readAsset(name);
		return new PImage();
	}

	public PFont createFont(String name, float size) {
		readAsset(name);
		return new PFont();
	}

	public float random(float low, float high) {
		if (low >= high) {
			return low;
		}
		return low + rnd.nextFloat() * (high - low);
	}

	/** Packs a colour as ARGB, each part clamped to 0..255. */
	public final int color(float r, float g, float b) {
		return color(r, g, b, 255);
	}

	public final int color(float gray, float alpha) {
		return color(gray, gray, gray, alpha);
	}

	private static int color(float r, float g, float b, float a) {
		return clamp(a) << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}

	private static int clamp(float v) {
		return (int) Math.max(0, Math.min(255, v));
	}

	public static final float abs(float n) {
		return Math.abs(n);
	}

	public static final float cos(float angle) {
		return (float) Math.cos(angle);
	}

	public static final float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static final float radians(float degrees) {
		return degrees * PI / 180;
	}

	// The drawing calls: the renderer is not rebuilt, so they draw nothing.
	public void background(int rgb) {
	}

	public void fill(int rgb) {
	}

	public void fill(int rgb, float alpha) {
	}

	public void fill(float r, float g, float b) {
	}

	public void fill(float r, float g, float b, float a) {
	}

	public void noStroke() {
	}

	public void tint(float r, float g, float b, float a) {
	}

	public void noTint() {
	}

	public void pushMatrix() {
	}

	public void popMatrix() {
	}

	public void translate(float x, float y) {
	}

	public void rotate(float angle) {
	}

	public void scale(float s) {
	}

	public void scale(float x, float y) {
	}

	public void beginShape() {
	}

	public void vertex(float x, float y) {
	}

	public void bezierVertex(float x2, float y2, float x3, float y3, float x4, float y4) {
	}

	public void endShape() {
	}

	public void line(float x1, float y1, float x2, float y2) {
	}

	public void ellipse(float a, float b, float c, float d) {
	}

	public void rect(float a, float b, float c, float d) {
	}

	public void rect(float a, float b, float c, float d, float r) {
	}

	public void image(PImage img, float a, float b, float c, float d) {
	}

	public void imageMode(int mode) {
	}

	public void rectMode(int mode) {
	}

	public void ellipseMode(int mode) {
	}

	public void textAlign(int alignX) {
	}

	public void textAlign(int alignX, int alignY) {
	}

	public void textFont(PFont which, float size) {
	}

	public void text(String str, float x1, float y1, float x2, float y2) {
	}
}
