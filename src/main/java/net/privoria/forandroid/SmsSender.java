/*
 * Opens a messaging app with an ACTION_VIEW smsto: intent addressed to the given recipients and
 * hands it to the DisplayScreen to start.
 */
package net.privoria.forandroid;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import app.core.Context2;
import app.text2.CollectionUtils;

import java.util.List;

public class SmsSender implements Context2.SmsGateway {
	
	private final DisplayScreen terminal;
	
	public SmsSender(DisplayScreen terminal)
	{
		super();
		this.terminal = terminal;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void send(List<String> recipients) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// No recipients gives a bare "smsto:" with no address. Several recipients are joined with
		// ';', so [a, b] becomes "smsto:a;b".
		if (recipients == null || CollectionUtils.isEmpty(recipients)) {
			intent.setData(Uri.parse("smsto:"));
		}
		else if (CollectionUtils.count(recipients) == 1) {
			intent.setData(Uri.parse("smsto:"+CollectionUtils.first(recipients)));
		}
		else {
			StringBuilder uri = new StringBuilder();
			for (String item : recipients) {
				if (uri.length() > 0) {
					uri.append(';');
				}
				uri.append(item);
			}
			intent.setData(Uri.parse("smsto:"+uri.toString()));
		}
		intent.putExtra("exit_on_sent", true);
		getTerminal().startActivitySafely(intent);
	}
	
	protected DisplayScreen getTerminal() {
		return terminal;
	}
}
