/*
 * MelneRiaLayout whose visibility follows only its hidden flag. onWindowVisibilityChanged ignores
 * the value it is passed and applies INVISIBLE or VISIBLE from hidden, and setHidden calls it so a
 * change applies at once.
 */
package com.tornenex.drahtkern;

import android.view.View;

import com.melneria.MelneRiaLayout;

class HideableAdLayout extends MelneRiaLayout {
	private boolean hidden;
	
	public void setHidden(boolean h) {
		hidden = h;
		onWindowVisibilityChanged(hidden ? View.INVISIBLE : View.VISIBLE);
	}
	
	public HideableAdLayout(DrahtkernActivity context, String keys) {
		super(context, keys);
	}

	@Override
    protected void onWindowVisibilityChanged (int visibility) {
		int ivisibility = hidden ? View.INVISIBLE : View.VISIBLE;
        setVisibility(ivisibility);
        super.onWindowVisibilityChanged(ivisibility);
	}
	
}
