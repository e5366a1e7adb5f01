/*
 * Date picker dialog with an explicit theme that releases one permit on the input's semaphore when
 * it stops, so a thread blocked in pickDate resumes once the dialog closes.
 */
package net.privoria.forandroid;

import android.app.DatePickerDialog;
import android.content.Context;

class ReleasingDatePickerDialog extends DatePickerDialog {

	ReleasingDatePickerDialog(DatePickerRunnable runnable, Context context,
			int theme, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		this.runnable = runnable;
	}

	final DatePickerRunnable runnable;
	
	@Override
	public void onStop() {
		this.runnable.input.dialogSemaphore.release();
	}
	
}
