/*
 * Builds a panel dialog with no title that cannot be cancelled, showing a drawing canvas above a
 * row with Done and Cancel buttons. Button and back presses go to the KeyedSpeechEngine singleton.
 * Done asks the engine to stop recording and leaves the dialog open, while Cancel and back cancel
 * recording, empty the container and dismiss. showStopMode switches to a second phase: it hides
 * Done, asks the canvas to show progress and rebinds Cancel to cancel recognition instead. The
 * whole layout is built in the constructor, so every public method can be called right after
 * construction.
 */
package org.evvotor.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.evvotor.DrawCanvas;
import org.evvotor.KeyedSpeechEngine;
import org.evvotor.codec.Utils2;
import org.evvotor.error.InvalidKeyException;

public class PlaybackDialog extends Dialog {
		private Button doneButton;
		private Button cancelButton;
		DrawCanvas canvas;
		RelativeLayout container;
		Context context;
		
		public PlaybackDialog(Context context) {
			super(context, android.R.style.Theme_Light_Panel);
			this.context = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setCancelable(false);
			initLayout();
		}
		
		private void initLayout() {
			GradientDrawable dw = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xff222222,0xff888888});
			dw.setCornerRadii(new float[] { 5,5, 5,5, 0,0, 0,0 });

			// One 150dp width is shared by the container, the canvas and the button row, so the
			// three line up in one column.
			int size = (int) Utils2.dpToPx(150, context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins((int) Utils2.dpToPx(50, context), (int) Utils2.dpToPx(10, context), (int) Utils2.dpToPx(50, context), (int) Utils2.dpToPx(10, context));
			container = new RelativeLayout(context);
			container.setLayoutParams(params);
			container.setGravity(Gravity.CENTER);

			canvas = new DrawCanvas(context, size);
			params = new RelativeLayout.LayoutParams(size, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// The canvas needs an explicit id because the button row's BELOW rule refers to it by
			// id; without one the row would not be placed under the canvas.
			canvas.setId(1000);
			canvas.setLayoutParams(params);
			container.addView(canvas);

			LinearLayout blayout = new LinearLayout(context);
			params = new RelativeLayout.LayoutParams(size, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW,canvas.getId());
			blayout.setLayoutParams(params);
			blayout.setBackgroundColor(Color.GRAY);
			blayout.setGravity(Gravity.CENTER);
			addButtons(blayout);
			container.addView(blayout);
			
			setContentView(container);
			// Both buttons start visible; showStopMode is what later hides Done.
			showButtons();
		}
		
		private void addButtons(LinearLayout blayout){
			doneButton = new Button(context);
			doneButton.setText("Done");
			cancelButton = new Button(context);
			cancelButton.setText("Cancel");
			doneButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// If getInstance throws InvalidKeyException it is dropped, so the press
						// does nothing and the dialog stays open.
						KeyedSpeechEngine.getInstance(context).stopRecording();
					} catch (InvalidKeyException e) {
					}
				}
			});
			
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						KeyedSpeechEngine.getInstance(context).cancelRecording();
					} catch (InvalidKeyException e) {
					}
					// Removing every child leaves the dialog empty if it is shown again, so a
					// fresh dialog is needed for the next recording.
					clearViews();
					dismiss();
				}
			});
			doneButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			cancelButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			blayout.addView(doneButton);
			blayout.addView(cancelButton);
		}
		
		public void clearViews() {
			container.removeAllViews();
		}
		
		public void showButtons() {
			doneButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		}

		/**
		 * The new listener replaces the Cancel listener from addButtons, and showButtons does not
		 * restore it, so Cancel cancels recognition from here on.
		 */
		public void showStopMode() {
			canvas.showProgress();
			doneButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						KeyedSpeechEngine.getInstance(context).cancelRecognition();
					} catch (InvalidKeyException e) {
					}
					clearViews();
					dismiss();
				}
			});
		}
		
		public void startCanvasAnimation(){
			canvas.showCanvas();
		}
		
		public void setVolume(int volume) {
			canvas.setVolume(volume);
		}
		
		@Override
		public void dismiss() {
			super.dismiss();
		}
		
		@Override
		public void onBackPressed() {
			try {
				// Back cancels the recording, then closes the dialog as Cancel does: the default
				// back handling does nothing on a dialog that is not cancelable.
				KeyedSpeechEngine.getInstance(context).cancelRecording();
			} catch (InvalidKeyException e) {}
			super.onBackPressed();
			clearViews();
			dismiss();
		}
	}
