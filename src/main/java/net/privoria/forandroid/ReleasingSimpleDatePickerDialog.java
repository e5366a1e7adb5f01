/*
 * Date picker dialog with the default theme that releases one semaphore permit when it stops, so a
 * caller waiting in pickDate resumes after the dialog closes.
 */
package net.privoria.forandroid;

import android.app.DatePickerDialog;
import android.content.Context;

class ReleasingSimpleDatePickerDialog extends DatePickerDialog {

	ReleasingSimpleDatePickerDialog(DatePickerRunnable runnable, Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.runnable = runnable;
	}

	final DatePickerRunnable runnable;
	
	@Override
	public void onStop() {
		this.runnable.input.dialogSemaphore.release();
	}
	
}
