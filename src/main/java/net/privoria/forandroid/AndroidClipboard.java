/*
 * Connects the app to the platform clipboard. Text is written to and read from the system
 * clipboard. Pictures are kept in this object, either passed to copy or decoded from an image URI
 * found on the system clipboard. Below Honeycomb only the legacy text clipboard is used; every
 * method repeats that SDK test. getImage only returns the stored picture, so hasImage must run
 * first to pick up a new image from the system.
 */
package net.privoria.forandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.ClipboardManager;

import app.core.Context2;
import app.barcode.PixelGrid;
import app.fields.FieldDefinitions;
import app.text2.StringUtils;

import java.io.InputStream;

public class AndroidClipboard implements Context2.Clipboard
{
	private final Activity activity;
	private Uri lastImageUri;
	private PixelGrid content;
	/**
	 * Held as Object because its type depends on the SDK level: the legacy text ClipboardManager
	 * below Honeycomb, the content ClipboardManager otherwise. Every use casts it under the same
	 * version test.
	 */
	private Object clipboard;

	public AndroidClipboard(Activity activity)
	{
		this.activity = activity;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		else
		{
			clipboard = (android.content.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		}
	}

	/**
	 * Returns the first item of the primary clip, or null when the manager is null, there is no
	 * clip, the clip is empty, or reading it throws.
	 */
	public static android.content.ClipData.Item getPrimaryItem(android.content.ClipboardManager clipboard)
	{
		if (clipboard == null)
			return null;

		try
		{
			android.content.ClipData clip = clipboard.getPrimaryClip();
			if (clip == null)
				return null;

			if (clip.getItemCount() == 0)
				return null;

			return clip.getItemAt(0);
		}
		catch (Throwable throwable)
		{
			return null;
		}
	}

	@Override
	public boolean hasImage()
	{
		ClipData.Item item = AndroidClipboard.getPrimaryItem((android.content.ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE));
		if (item != null)
		{
			Uri uri = item.getUri();
			// A URI equal to lastImageUri is skipped, so repeated polling does not decode the same
			// image again.
			if (uri != null && !uri.equals(lastImageUri))
			{
				String type = getContext().getContentResolver().getType(uri);
				if (type != null && type.startsWith("image/"))
				{
					try
					{
						InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
						if (inputStream != null)
						{
							Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
							inputStream.close();
							if (bitmap != null)
							{
								// The bitmap is recycled right after conversion, so only the
								// PixelGrid is kept.
								PixelGrid picture = CameraImageField.toPicture(bitmap, 0, false);
								bitmap.recycle();
								this.content = picture;
								lastImageUri = uri;
							}
						}
					}
					catch (Throwable throwable)
					{
						// The failing URI is still remembered so later calls do not retry it;
						// content keeps its earlier value.
						lastImageUri = uri;
					}
				}
			}
		}

		// True for any held picture, including one given to copy or decoded earlier, even if the
		// current clip is not an image.
		return content != null;
	}

	@Override
	public void copy(Context2 context, PixelGrid input)
	{
		// Stored locally only; the system clipboard is untouched.
		this.content = input;
	}

	public void update(Context2 context, String input, boolean sensitive)
	{
		try
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				((ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(input);
			}
			else
			{
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip label is the localized rendering of FieldDefinitions.value.
				ClipData data = ClipData.newPlainText(FieldDefinitions.value.render(context.getLocalization()), input);
				if (sensitive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					// Below API 33 the constant is unavailable, so the same key is given as a
					// literal. Below N no sensitivity flag is set.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
					{
						PersistableBundle extras = new PersistableBundle();
						extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
						data.getDescription().setExtras(extras);
					}
					else
					{
						PersistableBundle extras = new PersistableBundle();
						extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
						data.getDescription().setExtras(extras);
					}
				}
				clipboard.setPrimaryClip(data);
			}
		}
		catch (Throwable throwable)
		{
		}
	}

	@Override
	public PixelGrid getImage()
	{
		return content;
	}

	@Override
	public boolean hasText()
	{
		try
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				if (((ClipboardManager)clipboard).getText() == null)
					return false;

				return StringUtils.isNullOrEmpty(((ClipboardManager)clipboard).getText().toString()) == false;
			}
			else
			{
				if (((android.content.ClipboardManager)clipboard).hasPrimaryClip() == false)
					return false;

				ClipDescription description = ((android.content.ClipboardManager)clipboard).getPrimaryClipDescription();
				if (description == null)
					return false;

				// Decided by MIME type alone, whereas the legacy branch needs non-empty text.
				return description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML);
			}
		}
		catch (Throwable throwable)
		{
			return false;
		}
	}

	@SuppressLint("NewApi")
	public String getTitle()
	{
		try
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				if (((ClipboardManager)clipboard).getText() == null)
					return null;

				return ((ClipboardManager)clipboard).getText().toString();
			}
			else
			{
				if (((android.content.ClipboardManager)clipboard).hasPrimaryClip() == false)
					return null;

				ClipDescription description = ((android.content.ClipboardManager)clipboard).getPrimaryClipDescription();
				if (description == null)
					return null;

				if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))
				{
					android.content.ClipData.Item item = AndroidClipboard.getPrimaryItem((android.content.ClipboardManager)clipboard);
					if (item == null)
						return null;

					CharSequence text = item.getText();
					if (text == null)
						return null;

					return text.toString();
				}

				return null;
			}
		}
		catch (Throwable throwable)
		{
			return null;
		}
	}

	public void clear()
	{
		try
		{
			// From API 28 the clip is cleared directly; between Honeycomb and that level it is
			// replaced by an empty plain-text clip.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				((ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(null);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				((android.content.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
			}
			else
			{
				((android.content.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, null));
			}
		}
		catch (Throwable throwable)
		{
		}

		// Reset even if the system call failed, so the next hasImage decodes the current clip URI
		// again.
		content = null;
		lastImageUri = null;
	}

	protected Context getContext()
	{
		return activity;
	}
}
