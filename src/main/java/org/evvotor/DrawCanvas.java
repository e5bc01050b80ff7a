/*
 * Shows a microphone volume meter: the layout first shows a spinner, then a SurfaceView whose own
 * thread repeatedly paints a white bar and circle under a background bitmap. setVolume turns each
 * incoming volume into a percent of the loudest value seen so far. On every frame,
 * getVolumeBarHeight moves the displayed level toward that percent at a rate capped by the elapsed
 * milliseconds, and barTop turns the level into a y coordinate. The outer fields width, height,
 * paint and drawRect are shared with the surface, which writes them; paint and drawRect exist only
 * after surfaceCreated. showProgress and showCanvas switch between spinner and surface, and the
 * surface joins the layout on the first showCanvas.
 */
package org.evvotor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class DrawCanvas extends RelativeLayout {
	private Context context;
	/**
	 * Zero means "use the background image's own width"; loadBackground replaces it before
	 * scaling.
	 */
	private int width;
	/**
	 * Taken from the canvas on every frame; it stays 0 until the first frame is drawn.
	 */
	private int height;
	private Paint paint;
	private Rect drawRect;
	private ProgressBar progressBar;
	private CanvasSurface canvasSurface;
	
	
	/**
	 * Target level in percent of maxVolume, set by setVolume and read by the drawing thread.
	 */
	private int volumeLevel = 0;
	/**
	 * Set at construction, so the first frame's elapsed time counts from then; after that each
	 * getVolumeBarHeight call measures the gap since the previous call.
	 */
	private long lastUpdateTime = System.currentTimeMillis();
	private int elapsedMillis = 0;
	/**
	 * Displayed level in percent; it moves toward volumeLevel a step per frame instead of jumping.
	 */
	private double currentBarHeight = 0;
	
	/**
	 * Percent points per millisecond: a 20 ms frame can raise the bar by up to 3 points and, with
	 * fallRate, lower it by up to 6.
	 */
	private final double riseRate = 0.15f;
	private final double fallRate = 0.3;
	/**
	 * A gap of 3 points or less leaves the bar where it is, which keeps it from jittering around a
	 * steady level.
	 */
	private final int minDelta = 3;
	
	public DrawCanvas(Context context) {
		super(context);
		this.init(context, 0);
	}

	public DrawCanvas(Context context, int width) {
		super(context);
		this.init(context, width);
	}
	
	private void init(Context context, int width) {
		this.context = context;
		this.width = width;
		this.setFocusable(true);
		this.setBackgroundResource(android.R.color.background_dark);
		
		progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleLarge);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progressBar.setLayoutParams(params);
		this.addView(progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// Created but not added to the layout; showCanvas adds it on first use.
		canvasSurface = new CanvasSurface(this.context);
	}
	
	/**
	 * Running peak that only grows: after a volume of 400 arrives, 400 maps to 100 and a later 200
	 * to 50.
	 */
	int maxVolume = 200;
	public void setVolume(int volume) {
		if (volume > maxVolume) {
			maxVolume = volume;
		}
		// Integer division truncates: volume 150 against the initial peak 200 gives 75.
		volumeLevel = ((volume * 100) / maxVolume);
	}
	
	/**
	 * Flips a percent into a y coordinate measured from the top: with height 800, 25 gives (200 -
	 * 800) * -1 = 600, so the bar covers 600..800; 100 gives 0 and 0 gives the full height.
	 */
	private int barTop(int percent) {
		return (((this.height * percent) / 100) - this.height) * -1;
	}
	
	public int getVolumeBarHeight() {
		elapsedMillis = (int) (System.currentTimeMillis() - lastUpdateTime);
		// Resetting the timestamp here is what makes the next call measure only one frame's gap.
		lastUpdateTime = System.currentTimeMillis();

		// If current bar height is already within threshold, dont bother
		// adjusting
		double delta = this.volumeLevel - currentBarHeight;
		// Rise example: target 80, current 10, 100 ms elapsed gives min(70, 15) = 15, so the level
		// becomes 25; fall example: target 0, current 50 gives max(-50, -30), so 20.
		if (Math.abs(delta) > minDelta) {
			if (delta > 0) {
				currentBarHeight += Math.min(delta, elapsedMillis * riseRate);
			} else {
				currentBarHeight += Math.max(delta, -elapsedMillis * fallRate);
			}
		}

		// The fractional level is truncated before it is mapped to a coordinate.
		return barTop((int)currentBarHeight);
	}
	
	/**
	 * The surface is sized to the scaled background bitmap and starts or stops its drawing thread
	 * from the SurfaceHolder callbacks.
	 */
	private class CanvasSurface extends SurfaceView implements SurfaceHolder.Callback {
		private Bitmap background;
		private DrawThread drawThread;
		
		public CanvasSurface(Context context) {			
			super(context);
			
			loadBackground();
			// The layout size equals the scaled bitmap, so the canvas height seen in drawFrame
			// matches the bitmap height.
			setLayoutParams(new RelativeLayout.LayoutParams(background.getWidth(), background.getHeight()));
			setWillNotDraw(false);
			getHolder().addCallback(this);
		}
		
		/**
		 * Keeps the aspect ratio: a 400x600 bitmap scaled to width 200 gives ratio 1.5 and height
		 * 300; filtering is off.
		 */
		private Bitmap scaleToWidth(Bitmap bm) {			
			float ratio = (float) bm.getHeight() / (float) bm.getWidth();			
			int newHeight = (int) (ratio * width);			
			return Bitmap.createScaledBitmap(bm, width, newHeight, false);
		}
		
		private void loadBackground() {
			// Read from the class path through the class loader, not from Android resources.
			try (InputStream in = DrawCanvas.class.getClassLoader().getResourceAsStream("org/evvotor/raw/microphone_back_v_7.png")) {
				background = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Without a width (single-argument constructor) the canvas takes the image's own.
			if (width == 0) {
				width = background.getWidth();
			}
			background = scaleToWidth(background);
		}
		
		int barY;
		/**
		 * Drawing order matters: black fill, then the white bar and circle, then the bitmap on
		 * top, so the bitmap covers the meter wherever it is opaque.
		 */
		public void drawFrame(Canvas canvas) {
			canvas.drawColor(android.graphics.Color.BLACK);
			// Must be set before getVolumeBarHeight, because barTop scales by this height.
			height = canvas.getHeight();
			barY = getVolumeBarHeight();
			drawRect.set(0, barY, width, height);
			canvas.drawRect(drawRect, paint);
			// A circle of radius width/4 centred on the bar top, so the shape reaches width/4
			// above the bar's edge.
			canvas.drawCircle(width / 2, barY, width / 4, paint);
			canvas.drawBitmap(background, 0, 0, null);
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Paint and rectangle are created before the thread starts, so drawFrame never runs
			// without them.
			drawRect = new Rect();
			paint = new Paint();
			paint.setColor(Color.WHITE);
			
			// Any earlier thread is only told to stop, not joined, before the new one replaces it.
			if (drawThread != null) {
				drawThread.setRunning(false);
				drawThread = null;
			}
			
			drawThread = new DrawThread(holder);
			drawThread.setRunning(true);
			drawThread.start();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Joining waits for the frame in progress to be posted, so nothing draws on the
			// surface after this returns.
			drawThread.setRunning(false);
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		private class DrawThread extends Thread {
			/**
			 * Volatile so a setRunning call from the UI thread is seen by the loop in run.
			 */
			private volatile boolean running = false;
			SurfaceHolder holder;
			Canvas canvas;
			
			DrawThread(SurfaceHolder holder) {
				this.holder = holder;
			}
			
			public void setRunning(boolean run) {
				running = run;
			}
			
			@Override
			public void run() {
				while (running) {
					canvas = null;
					
					try {
						canvas = holder.lockCanvas();
						
						// A null canvas skips the frame and the loop tries again at once; finally
						// still runs but has nothing to unlock.
						if (canvas == null) {
							continue;
						}
						
						synchronized (holder) {
							canvasSurface.drawFrame(canvas);
						}
					} finally {
						// Only a canvas that was actually locked is unlocked and posted.
						if (canvas != null) {
							holder.unlockCanvasAndPost(canvas);
						}
					}
				}
			}
		}
	}
	
	public void showProgress() {
		canvasSurface.setVisibility(View.GONE);
		this.setBackgroundResource(android.R.color.background_dark);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public void showCanvas() {
		progressBar.setVisibility(View.GONE);
		// Adding a view that already has a parent would throw, so the surface is added only once.
		if (canvasSurface.getParent() == null) {
			this.addView(canvasSurface);
		}
		canvasSurface.setVisibility(View.VISIBLE);
	}
	
	
}
