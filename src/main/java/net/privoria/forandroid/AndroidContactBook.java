/*
 * Stores the app's records as read-only raw contacts in the Android contacts provider and lets the
 * user pick a contact. save writes one raw contact per Metadata in a single batch, under the given
 * account type and name. count, remove and reset act on raw contacts whose account type passes the
 * FileFormat.GNBP test, optionally narrowed to one account type. getMetadata reads a contact back
 * by lookup key. load starts the system picker and keeps a Holder that onActivityResult later
 * fills with the picked lookup key, so load must come first.
 */
package net.privoria.forandroid;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.core.Holder;
import h.b.d.io.FileFormat;
import app.metadata.Metadata;
import app.metadata.MetadataStore;
import app.text2.CollectionUtils;
import app.text2.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AndroidContactBook implements MetadataStore
{
	/**
	 * Lets onActivityResult tell the picker's result apart from other activity results.
	 */
	private static final int PICK_REQUEST_CODE = AndroidCompat.nextIdValue();

	/**
	 * Set by load and cleared once filled, so each load delivers at most one pick.
	 */
	private Holder<String> resultField;

	private final DisplayScreen terminal;

	public AndroidContactBook(DisplayScreen terminal)
	{
		this.terminal = terminal;
	}

	/**
	 * Marks the call as coming from a sync adapter, which makes the provider remove deleted raw
	 * contacts at once instead of only flagging them as deleted.
	 */
	private Uri withSyncAdapter(Uri uri)
	{
		return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
	}

	@Override
	public void reset()
	{
		if (checkContactsPermission() == false)
			return;

		// A null id removes every raw contact that queryRawContactIds accepts, across all account
		// types.
		deleteRawContacts(null);
	}

	@Override
	public int countEntries(String id)
	{
		// Counts only raw contacts whose account type equals id.
		return CollectionUtils.count(queryRawContactIds(id));
	}

	@Override
	public void open(String id)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// id is a contact lookup key, as stored by onActivityResult.
		intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, id));
		getTerminal().startActivitySafely(intent);
	}

	@Override
	public Metadata getMetadata(String id)
	{
		// Stays null when the lookup URI matches no contact.
		Metadata metadata = null;

		Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, id);
		Cursor cursor = getTerminal().getActivity().getContentResolver().query(uri, null, null, null, null);
		if (cursor.moveToFirst())
		{
			metadata = new Metadata();

			// This numeric contact id, not the lookup key, selects the phone, email and postal
			// rows below.
			long contactID = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));

			metadata.setOwner(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));

			String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			if ("1".equals(hasPhone))
			{
				Cursor phones = getTerminal().getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactID, null, null);
				while (phones.moveToNext())
				{
					String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					if (StringUtils.isNullOrEmpty(phoneNumber))
						continue;

					// Phones become keywords, emails become labels and the first postal address
					// becomes an alias. save applies the same mapping in reverse.
					metadata.addKeyword(phoneNumber);
				}

				phones.close();
			}

			Cursor emails = getTerminal().getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=" + contactID, null, null);
			while (emails.moveToNext())
			{
				String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
				if (StringUtils.isNullOrEmpty(email))
					continue;

				metadata.addLabel(email);
			}

			emails.close();

			Cursor addresses = getTerminal().getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=" + contactID, null, null);
			if (addresses.moveToFirst())
			{
				String postalAddress = addresses.getString(addresses.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
				metadata.addAlias(postalAddress);
			}

			addresses.close();
		}

		cursor.close();
		return metadata;
	}

	@Override
	public void load(Holder<String> id)
	{
		resultField = id;

		getTerminal().markRequest();

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		// The result returns through onActivityResult under PICK_REQUEST_CODE.
		getTerminal().startActivityForResultSafely(intent, PICK_REQUEST_CODE);
	}

	@Override
	public boolean isLoaded()
	{
		// Only read permission is requested here. The methods that write request both read and
		// write.
		if (getTerminal().requestPermissions(false, true, Manifest.permission.READ_CONTACTS) == false)
			return false;

		return true;
	}

	@Override
	public void save(String accountType, String accountName, Metadata metadata)
	{
		if (checkContactsPermission() == false)
			return;

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		ContentResolver contentResolver = getTerminal().getActivity().getContentResolver();

		ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

		// Operation 0 inserts the raw contact, and every later row back-references index 0 for
		// RAW_CONTACT_ID, so this insert must stay first.
		contentProviderOperations.add(ContentProviderOperation.newInsert(withSyncAdapter(ContactsContract.RawContacts.CONTENT_URI)).withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName).withValue(ContactsContract.RawContacts.RAW_CONTACT_IS_READ_ONLY, "1").build());

		contentProviderOperations.add(ContentProviderOperation.newInsert(withSyncAdapter(ContactsContract.Data.CONTENT_URI)).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, metadata.getOwner()).withValue(ContactsContract.Data.IS_READ_ONLY, "1").build());

		// The created date becomes a birthday event in year-month-day form; with no date the row
		// is left out.
		if (metadata.getCreated() != null)
		{
			contentProviderOperations.add(ContentProviderOperation.newInsert(withSyncAdapter(ContactsContract.Data.CONTENT_URI)).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Event.START_DATE, dateFormat.format(metadata.getCreated())).withValue(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY).withValue(ContactsContract.Data.IS_READ_ONLY, "1").build());
		}

		for (String keyword : metadata.getKeywords())
		{
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(withSyncAdapter(ContactsContract.Data.CONTENT_URI)).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, keyword).withValue(ContactsContract.Data.IS_READ_ONLY, "1");

			// getProperty gives an optional type title for each value; when it is null the row has
			// no type.
			String title = metadata.getProperty(keyword);
			if (title != null)
			{
				builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, title);
			}

			contentProviderOperations.add(builder.build());
		}

		for (String label : metadata.getLabels())
		{
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(withSyncAdapter(ContactsContract.Data.CONTENT_URI)).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Email.DATA, label).withValue(ContactsContract.Data.IS_READ_ONLY, "1");

			String title = metadata.getProperty(label);
			if (title != null)
			{
				builder.withValue(ContactsContract.CommonDataKinds.Email.TYPE, title);
			}

			contentProviderOperations.add(builder.build());
		}

		for (String alias : metadata.getAliases())
		{
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(withSyncAdapter(ContactsContract.Data.CONTENT_URI)).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, alias).withValue(ContactsContract.Data.IS_READ_ONLY, "1");

			String title = metadata.getProperty(alias);
			if (title != null)
			{
				// Type 0 is the custom type, which makes the provider show LABEL as the address
				// type.
				builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, 0);
				builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, title);
			}

			contentProviderOperations.add(builder.build());
		}

		// The source is written as a note only when it is non-empty.
		if (StringUtils.isNullOrEmpty(metadata.getSource()) == false)
		{
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(withSyncAdapter(ContactsContract.Data.CONTENT_URI)).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Note.NOTE, metadata.getSource()).withValue(ContactsContract.Data.IS_READ_ONLY, "1");

			metadata.getProperty(metadata.getSource());

			contentProviderOperations.add(builder.build());
		}

		try
		{
			// All operations go to the provider in one applyBatch call; any exception is printed
			// and not rethrown.
			ContentProviderResult[] results = contentResolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
			@SuppressWarnings("unused")
			int count = results.length;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	@Override
	public int count()
	{
		// Counts every accepted raw contact, whatever its account type.
		return CollectionUtils.count(queryRawContactIds(null));
	}

	@Override
	public boolean isEmpty()
	{
		if (checkContactsPermission() == false)
			return false;

		return true;
	}

	@Override
	public void remove(String id)
	{
		if (checkContactsPermission() == false)
			return;

		// Deletes only raw contacts whose account type equals id.
		deleteRawContacts(id);
	}

	/**
	 * Deletes matching raw contacts one at a time. The return value counts delete calls made, not
	 * the row counts the provider reports.
	 */
	protected int deleteRawContacts(String id)
	{
		int deleteCount = 0;
		for (Long rawContactId : queryRawContactIds(id))
		{
			getTerminal().getActivity().getContentResolver().delete(withSyncAdapter(ContactsContract.RawContacts.CONTENT_URI), ContactsContract.RawContacts._ID + " =?", new String[]
			{ String.valueOf(rawContactId) });
			deleteCount += 1;
		}

		return deleteCount;
	}

	protected Iterable<Long> queryRawContactIds(String id)
	{
		List<Long> rawContactIds = new ArrayList<>();

		final String[] projection = new String[]
		{ ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_TYPE, ContactsContract.RawContacts.ACCOUNT_NAME };

		// With a null selection every raw contact is read, and the filtering happens in the loop.
		Cursor cursor = getTerminal().getActivity().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, null, null, null);
		while (cursor.moveToNext())
		{
			// These column indexes follow the order of projection.
			long rawContactId = cursor.getLong(0);
			String accountType = cursor.getString(1);
			cursor.getString(2);

			// only raw contacts of this application's account type, optionally of one repertoire
			if (FileFormat.GNBP.matchesFileName(accountType) == false)
				continue;

			// A raw contact saved with account type T is found by countEntries(T) or remove(T)
			// only if T also passes the GNBP test above.
			if (id != null)
			{
				if (StringUtils.equalsNullSafe(accountType, id) == false)
					continue;
			}

			rawContactIds.add(rawContactId);
		}

		cursor.close();
		return rawContactIds;
	}

	protected DisplayScreen getTerminal()
	{
		return terminal;
	}

	protected boolean checkContactsPermission()
	{
		// Both permissions are needed because reset, save and remove query rows and then insert or
		// delete them.
		if (getTerminal().requestPermissions(false, true, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS) == false)
			return false;

		return true;
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		getTerminal().runTask(false, new Runnable()
		{
			@Override
			public void run()
			{
				// Cancelled results and results for other request codes are ignored.
				if (resultCode != Activity.RESULT_OK)
					return;

				if (requestCode == PICK_REQUEST_CODE)
				{
					if (resultField == null)
						return;

					Uri uri = intent.getData();
					if (uri == null)
						return;

					String id = uri.toString();

					List<String> segments = uri.getPathSegments();
					if (id.startsWith(ContactsContract.Contacts.CONTENT_LOOKUP_URI.toString()) && segments.size() >= 3)
					{
						id = segments.get(2);
					}

					if (id == null)
						return;

					resultField.setValue(id);
					// Cleared so a later result cannot overwrite the value without a new load.
					resultField = null;

					// The page is drawn again on the UI thread (this task runs on the screen's timer).
					getTerminal().getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							getTerminal().refresh();
						}
					});
				}
			}
		});
	}
}
