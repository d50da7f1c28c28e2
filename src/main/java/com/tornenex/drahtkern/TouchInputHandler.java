/*
 * Turns touchscreen and hardware key events into DrahtkernEngine mouse and keyboard calls. It
 * follows one active pointer by id, keeps its last position in touchX and touchY, and reports
 * presses, moves and releases as mouse input. The activity must forward its onKeyDown and onKeyUp
 * calls here. Key presses and releases are mirrored to the engine, except Enter, which is sent as
 * a press and release together on key up. Volume keys change the music stream volume. Every
 * handler returns true, so each event counts as consumed.
 */
package com.tornenex.drahtkern;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Controller for touchscreen input.
 */
public class TouchInputHandler implements View.OnTouchListener {
	/**
	 * -1 means no pointer has gone down yet.
	 */
	private int activePointerId = -1;
	private float touchX, touchY;
	private boolean keyboardToggleEnabled = false;
	private DrahtkernActivity activity;
	/**
	 * Records this class's own keyboard toggling and is not read back from the input method
	 * service.
	 */
	boolean keyboardVisible;
	private AudioManager audioManager;
	
	public TouchInputHandler(DrahtkernActivity activity) {
		this.activity = activity;
		this.keyboardVisible = false;
		this.audioManager = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motion) {
		int action = motion.getAction();
		
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchX = motion.getX();
			touchY = motion.getY();
			activePointerId = motion.getPointerId(0);
			
			if (keyboardToggleEnabled) {
				// a touch in the upper left corner toggles the console and the soft keyboard
				if (touchX < 48 && touchY < 48) {					
					DrahtkernEngine.toggleConsole();
					
					if (!keyboardVisible) {
						((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
						keyboardVisible = true;
						
					} else {
						((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
						keyboardVisible = false;
					}
					
					// Breaking here skips the mouse press, so the toggle touch never reaches the
					// game.
					break;
				} else if (touchX < 128) {
					DrahtkernEngine.keyboardInput('w', true);
				}
			}
			
			DrahtkernEngine.mouseInput(touchX, touchY, true, true);
			break;
		
		case MotionEvent.ACTION_MOVE:
			// The index is looked up by id each move, since pointer indices shift as fingers are
			// added or lifted.
			int pointerIndex = motion.findPointerIndex(activePointerId);
			touchX = motion.getX(pointerIndex);
			touchY = motion.getY(pointerIndex);
			
			DrahtkernEngine.mouseInput(touchX, touchY, true, true);
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:			
			// The pointer index is taken from the action's high bits; for action 0x0106 (pointer 1
			// up) this gives 1.
			int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			
			if (motion.getPointerId(pointerId) == activePointerId && motion.getPointerCount() > 1) {
				// When the active pointer lifts and another remains, tracking moves to the other
				// one: index 0 lifting selects 1, and any other index selects 0.
				int newPointerIndex = (pointerId == 0) ? 1 : 0;				
				touchX = motion.getX(newPointerIndex);
				touchY = motion.getY(newPointerIndex);
				activePointerId = motion.getPointerId(newPointerIndex);
			}
			
			// The stored x is used, which after a handover belongs to the remaining pointer.
			if (keyboardToggleEnabled && touchX < 128) {
				DrahtkernEngine.keyboardInput('w', false);
			}
			
			// A release at 0,0 is sent for every up, pointer-up or cancel, even if other fingers
			// stay down.
			DrahtkernEngine.mouseInput(0.0f, 0.0f, false, false);
			break;
		}
		
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) { 
        case KeyEvent.KEYCODE_DEL:
        // Delete and Back both map to the same engine key code.
        case KeyEvent.KEYCODE_BACK:
        	DrahtkernEngine.keyboardInput(0x3fa, true);
        	break;
        	
        case KeyEvent.KEYCODE_ENTER:
        	// enter is sent as press and release on key up
        	break;
        	
        case KeyEvent.KEYCODE_VOLUME_UP:
        	this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        	break;
        	
        case KeyEvent.KEYCODE_VOLUME_DOWN:        	
        	this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        	break;
        	
        default:
        	int unicodeChar = event.getUnicodeChar();
        	
        	// Keys with no character, such as modifiers, give 0 and are not sent.
        	if (unicodeChar != 0) {
        		DrahtkernEngine.keyboardInput(unicodeChar, true);
        	}
        }
        
        return true;
    }
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) { 
        case KeyEvent.KEYCODE_ENTER:
        	// send enter as a press followed by a release
        	DrahtkernEngine.keyboardInput(0x3fc, true);
			DrahtkernEngine.keyboardInput(0x3fc, false);
			
			break;
			
        case KeyEvent.KEYCODE_DEL:
        case KeyEvent.KEYCODE_BACK:
        	// This release matches the press that onKeyDown sends for Delete and Back.
        	DrahtkernEngine.keyboardInput(0x3fa, false);
        	break;
        	
        default:
        	int unicodeChar = event.getUnicodeChar();
        	
        	if (unicodeChar != 0) {
        		// Each character release matches the press sent in onKeyDown for the same key.
        		DrahtkernEngine.keyboardInput(unicodeChar, false);
        	}
        }
        
        return true;
    }
}
