/*
 * Keeps one static, time-ordered list of pending samples shared by all instances and shows their
 * count in the status line when results arrive. Each onResult call first settles the notification
 * permission on Android 13 and later. Then, under the list's lock, it replaces the entries whose
 * text matches the binder id with the new samples, sorts them and reports.
 */
package net.privoria.forandroid;

import android.os.Build;

import app.history.ResultListener;
import app.history.Sample;
import app.text.phrase.PlainText;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.DaysText;
import app.ui.labels.NotificationLabel;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NotificationRegistry implements ResultListener {

	private final DisplayScreen terminal;
	public final static List<Sample> pendingNotifications = new LinkedList<Sample>();

	public NotificationRegistry(DisplayScreen androidTerminal) {
		this.terminal = androidTerminal;
	}

	@Override
	public void onResult(String binderId, Iterable<Sample> samples) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			String notificationPermission = "android.permission.POST_NOTIFICATIONS";
			String[] permissionToCheck = new String[] { notificationPermission };
			// With nothing to add the user is not prompted, and the call goes on only if
			// permission is already held; with samples it asks for permission and stops if the
			// request returns false.
			if (samples == null || CollectionUtils.isEmpty(samples)) {
				if (!AndroidCompat.hasPermissions(this.getTerminal().getActivity(), permissionToCheck)) {
					return;
				}
			}
			else {
				if (!this.getTerminal().requestPermissions(false, true, permissionToCheck)) {
					return;
				}
			}
		}

		synchronized (pendingNotifications) {
			Iterator<Sample> iterator = pendingNotifications.iterator();
			while (iterator.hasNext()) {
				Sample previousSample = iterator.next();
				if (StringUtils.equalsNullSafe(previousSample.text, binderId)) {
					iterator.remove();
				}
			}

			if (samples != null) {
				for (Sample sample : samples) {
					pendingNotifications.add(sample);
				}
			}

			// Orders by ascending timestamp without subtraction, so timestamps of 5 and 2 sort as
			// 2 then 5.
			Comparator<Sample> comparator = new Comparator<Sample>() {
				@Override
				public int compare(Sample one, Sample other) {
					long oneTimestamp = one.timestamp;
					long otherTimestamp = other.timestamp;
					if (oneTimestamp < otherTimestamp) {
						return -1;
					}
					if (oneTimestamp > otherTimestamp) {
						return 1;
					}
					return 0;
				}
			};
			
			Collections.sort(pendingNotifications, comparator);
			
			// When the list ends up empty no status is shown.
			if (pendingNotifications.isEmpty() == false) {
				this.getTerminal().showStatus(new TextSequence(new PlainText(pendingNotifications.size()), NotificationLabel.INSTANCE, new PlainText("/"), new PlainText(50), DaysText.INSTANCE));
			}
		}
	}

	protected DisplayScreen getTerminal() {
		return this.terminal;
	}
	
}
