package com.dalvenix.libraries.core.views;

import android.view.View;

public final class OverlayClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v){
		// Only reads the field; the value is not used
		int state = FirstStateOverlay.state;
	}
}
