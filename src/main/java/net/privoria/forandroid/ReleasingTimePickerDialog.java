/*
 * Time picker dialog with an explicit theme that releases one semaphore permit when it stops, so a
 * caller waiting in pickTime resumes after the dialog closes.
 */
package net.privoria.forandroid;

import android.app.TimePickerDialog;
import android.content.Context;

class ReleasingTimePickerDialog extends TimePickerDialog {

	ReleasingTimePickerDialog(TimePickerRunnable runnable, Context context,
			int theme, OnTimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		super(context, theme, callBack, hourOfDay, minute, is24HourView);
		this.runnable = runnable;
	}

	final TimePickerRunnable runnable;
	
	@Override
	public void onStop() {
		this.runnable.input.dialogSemaphore.release();
	}

}
