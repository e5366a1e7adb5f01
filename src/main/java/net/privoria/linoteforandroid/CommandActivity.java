/*
 * Runs one import or export command given in the intent extras, either as separate extras or as a
 * single "line" extra of key=value pairs, and returns the outcome through the activity result. A
 * FormTree declares the accepted parameters and which option or field each one hangs on; the
 * extras fill it and it is validated. Valid input drives a lookup chain of binder, user password
 * and form type, then either writes the extras into a new record or filters, sorts and returns the
 * first matching record's field values as extras. The finally block always releases the screen
 * lock, sets RESULT_OK and adds "log" and "help" extras when the command did not complete or the
 * input was invalid.
 */
package net.privoria.linoteforandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.text.phrase.Text;
import app.locale.account.User;
import app.form.FormField;
import app.form.FormOption;
import app.form.FormTree;
import app.form.ValueLookup;
import geo.GeoPoint;
import app.binder.ExternalStorageFilter;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderIndex;
import app.sync.tasks.AccountInfo;
import app.layout.filter.ExportList;
import app.layout.filter.Element;
import app.layout.filter.AbstractItemNode;
import app.entities.EntityManager;
import app.sort.ComparatorChain;
import app.sort.SortModel;
import app.editor.rules.EntityComparator;
import app.sort.PageComparator;
import app.sort.PropertySortRule;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.model.tree.ProjectModel;
import app.editor.rules.Project;
import app.data.field.FieldDefinition;
import app.data.field.FieldGroup;
import app.data.field.FieldSet;
import app.favorite.FormElement;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.privoria.forandroid.BaseActivity;
import net.privoria.forandroid.DisplayScreen;

public class CommandActivity extends AppCompatActivity
{
	/**
	 * Text for the dialog shown in onResume; set only through reportMessage, so it stays null when
	 * ui=no is selected.
	 */
	protected String message;
	/**
	 * Reference point for the "near" sort; a field rather than a local because the location holder
	 * and the distance comparator, both anonymous classes, must write and read it after it is set.
	 */
	protected GeoPoint location;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// When the main activity has a live instance, its terminal's pending work is flushed
		// before this command runs.
		BaseActivity activity = LinoteActivity.instance;
		if (activity != null)
			activity.getTerminal().flushPending();
		
		Intent startingIntent = getIntent();
		if (startingIntent == null)
		{
			finish();
			return;
		}
		
		Intent backIntent = new Intent();
		
		// Each parameter is a field; addSelection ties a field to an option of the command field
		// or to another field's none option, so sortField belongs to exportForm alone and
		// filter2/filter3 hang on the previous filter field.
		FormTree form = new FormTree();
		FormOption oUiNo = null;
		boolean valid = false;
		// a completed command always closes the activity and returns no log
		boolean completed = false;
		DisplayScreen screen = null;
		AbstractExporter exporter = null;
		try
		{
			message = null;
			
			FormField fCommand = form.addField("command", false);
			FormOption oImportForm = fCommand.addOption("importForm");
			FormOption oExportForm = fCommand.addOption("exportForm");
			
			FormField fBinder = form.addField("binder", true);
			fBinder.addSelection(oImportForm);
			fBinder.addSelection(oExportForm);
			
			FormField fPassword = form.addField("password", true);
			fPassword.addSelection(oImportForm);
			fPassword.addSelection(oExportForm);
			
			FormField fFormType = form.addField("formType", false);
			fFormType.addSelection(oImportForm);
			fFormType.addSelection(oExportForm);
			
			FormField fSortField = form.addField("sortField", true);
			fSortField.addSelection(oExportForm);
			
			FormField fSortDirection = form.addField("sortDirection", true);
			fSortDirection.addSelection(fSortField.getNone());
			
			FormField fSortLatitude = form.addField("sortLatitude", true);
			fSortLatitude.addSelection(fSortField.getNone());
			
			FormField fSortLongitude = form.addField("sortLongitude", false);
			fSortLongitude.addSelection(fSortLatitude.getNone());
			
			form.addField("sortTime", true).addSelection(fSortField.getNone());
			
			List<FormField> fFilterFields = new ArrayList<FormField>();
			List<FormField> fFilterValues = new ArrayList<FormField>();
			// Builds the pairs filterField/filterValue, filter2Field/filter2Value and
			// filter3Field/filter3Value; only the first pair hangs on exportForm, each later one
			// on the previous field.
			for (int i = 0; i < 3; i++)
			{
				String index = i == 0 ? "" : String.valueOf(i + 1); 
				FormField fFilterField = form.addField("filter" + index + "Field", true);
				if (i == 0)
					fFilterField.addSelection(oExportForm);
				else
					fFilterField.addSelection(fFilterFields.get(i - 1).getNone());

				fFilterFields.add(fFilterField);
				
				FormField fFilterValue = form.addField("filter" + index + "Value", true);
				fFilterValue.addSelection(fFilterField.getNone());
				
				fFilterValues.add(fFilterValue);
			}
			
			oUiNo = form.addField("ui", true).addOption("no");
			
			Bundle extras = startingIntent.getExtras();
			
			if (extras != null)
			{
				String line = extras.getString("line");
				if (!StringUtils.isNullOrEmpty(line))
				{
					// splits "key=value key2=value2" into separate extras
					for (Matcher matcher = Pattern.compile("(\\w+)=(.*?)(?=\\w+=|$)").matcher(line); matcher.find() && matcher.groupCount() >= 2; )
					{
						String key = matcher.group(1);
						String value = matcher.group(2);
						if (StringUtils.isNullOrEmpty(key) || StringUtils.isNullOrEmpty(value))
							continue;
						
						key = key.trim();
						value = value.trim();
						
						// A value that starts with a quote loses its first and last characters, so
						// "\"My binder\"" becomes My binder.
						if (value.indexOf('"') == 0)
							value = value.substring(1, value.length() - 1);
						
						// Pairs parsed from line overwrite separate extras of the same key.
						extras.putString(key, value);
					}
				}
			}
			
			ValueLookup valueLookup = new ValueLookup()
			{
				@Override
				public String lookup(String field)
				{
					return extras.getString(field);
				}
			};
			
			if (extras != null)
				form.fillValues(valueLookup);
			
			// Only the result is used here; the messages are rebuilt into the log in the finally
			// block, after any marks set below.
			valid = form.validateAndAppend(new StringBuilder());
			
			if (valid)
			{
				screen = new DisplayScreen(this, new ExternalStorageFilter());
				screen.initSession();
				// Released in the finally block, so every return and exception below still
				// unlocks.
				screen.getLock().lock();
				
				Project project = null;
				BinderIndex index = new BinderIndex(screen, screen.getStorage().getTimestamps(), null);
				AccountInfo binder = null;
				if (fBinder.getValue() != null)
				{
					// Names are compared through the screen's locale comparator against the
					// lower-cased request.
					String searchedName = StringUtils.toLowerSafe(fBinder.getValue());
					
					for (AccountInfo entry : index.getActiveEntries())
					{
						String name = entry.getDisplayName().render(screen.getLanguage());
						if (screen.getComparator().isEqual(screen.getLocaleKey(), name, searchedName))
						{
							binder = entry;
							break;
						}
					}
				}
				else
				{
					// Without a binder parameter the first active entry is used, and its name is
					// written back into the field so the log and help name it.
					for (AccountInfo entry : index.getActiveEntries())
					{
						binder = entry;
						fBinder.setValue(binder.getDisplayName().render(screen.getLanguage()));
						break;
					}
				}
				
				if (binder == null)
				{
					fBinder.markNotFound();
				}
				else
				{
					// Import and export open the document through different calls on the same
					// exporter.
					exporter = ProjectModel.createNew(screen.getStorage().getTimestamps().locate(binder.getAccountName()), binder.getAccountName());
					
					if (oImportForm.isSelected())
						exporter.processDocument(screen);
					else
						exporter.processDocumentLocked(screen);

					User user = CollectionUtils.single(exporter.getStore().getAll());
					// Returning here leaves completed false, so the finally block still puts the
					// form log in the result.
					if (user == null)
						return;
					
					// A user without a password accepts any or no password parameter.
					if (user.getPassword() != null && !user.getPassword().equals(fPassword.getValue()))
					{
						fPassword.markInvalid();
					}
					else
					{
						screen.setUser(user);
						
						String searchedFormType = StringUtils.toLowerSafe(fFormType.getValue());
						for (Project p : EntityManager.filterNotRemoved(exporter.getRegistry()))
						{
							String formType = p.render(screen.getLanguage());
							if (screen.getComparator().isEqual(screen.getLocaleKey(), formType, searchedFormType))
							{
								project = p;
								break;
							}
						}
						
						if (project == null)
						{
							fFormType.markNotFound();
						}
						else
						{
							if (oImportForm.isSelected())
							{
								// A locked binder is reported through the binder field's "locked"
								// mark instead of writing the record.
								if (exporter.isLocked(screen))
								{
									fBinder.markInvalidWith("locked");
								}
								else
								{
									FieldSet definition = createTable(screen, project);
									definition.clearPendingChoice();
									definition.clearFieldState(screen);
									
									// Each field takes the extra whose key equals its rendered
									// linked name; fields without a linked definition or a
									// matching extra keep their cleared state.
									for (FieldDefinition field : definition.getFields())
									{
										if (field.getLinkedDefinition() == null)
											continue;
										
										String value = valueLookup.lookup(field.getLinkedDefinition().render(screen.getLanguage()));
										if (value == null)
											continue;
										
										field.setFormattedValue(value);
									}
									
									definition.resolveChosen(screen, exporter, null);
									
									definition.clearChoice();
									
									completed = true;
								}
							}
							else if (oExportForm.isSelected())
							{
								FormElement sortField = null;
								// When a sort field is named but not found, the command stops
								// before any filtering.
								if (fSortField.getValue() != null)
								{
									String searchedSortField = StringUtils.toLowerSafe(fSortField.getValue());
									for (FormElement element : project.getFormElements(screen))
									{
										String field = element.render(screen.getLanguage());
										if (screen.getComparator().isEqual(screen.getLocaleKey(), field, searchedSortField))
										{
											sortField = element;
											break;
										}
									}
									
									if (sortField == null)
									{
										fSortField.markNotFound();
										return;
									}
								}
								
								FieldSet definition = createTable(screen, project);
								
								List<FieldDefinition> fields = new ArrayList<FieldDefinition>();
								// Only filter fields with a value are resolved; an unknown name
								// marks that field and stops the command.
								for (FormField filterField : fFilterFields)
								{
									if (filterField.getValue() != null)
									{
										String searchedFilterField = StringUtils.toLowerSafe(filterField.getValue());
										FieldDefinition field = null;
										for (FieldDefinition f : definition.getFields())
										{
											if (f.getLinkedDefinition() == null)
												continue;
											
											String linkedName = f.getLinkedDefinition().render(screen.getLanguage());
											if (screen.getComparator().isEqual(screen.getLocaleKey(), linkedName, searchedFilterField))
											{
												field = f;
												break;
											}
										}
										
										if (field == null)
										{
											filterField.markNotFound();
											return;
										}
										
										fields.add(field);
									}
								}
								
								ExportList elements = new ExportList();
								for (Element element : exporter.copyElementPages(project))
								{
									if (element.isDetached())
										continue;
									
									// A record is kept only when every resolved filter matches;
									// with two filters where the second fails, matched is 1, not
									// 2, and the record is dropped, while with no filters 0 equals
									// 0 and each non-detached record is kept.
									int i = 0;
									int matched = 0;
									for (FieldDefinition field : fields)
									{
										FormField filterValue = fFilterValues.get(i++);
										
										String value = valueOf(screen, element, field.getLinkedDefinition());
										// stops at the first filter that does not match
										if (StringUtils.isNullOrEmpty(value) || !screen.getComparator().isEqual(screen.getLocaleKey(), value, filterValue.getValue()))
											break;
										
										matched++;
									}
									
									if (matched == fields.size())
										elements.add(element);
								}
								
								// The project's own sort columns are copied into a separate model,
								// so prepending the requested rule below does not change the
								// project's sort model.
								SortModel chain = new SortModel(project);
								project.getSortModel().copyTo(screen, chain);

								PageComparator comparator = new PageComparator(project, chain);
								comparator.prepare(screen);
								
								if (sortField != null && fSortDirection.getValue() != null)
								{
									SortRule rule = new PropertySortRule(sortField);
									
									String searchedSortDirection = StringUtils.toLowerSafe(fSortDirection.getValue());
									// "near" is accepted only for a sort field that has a place in
									// the registry colours; otherwise the sort field is marked
									// invalid.
									if ("near".equals(searchedSortDirection))
									{
										if (exporter.getRegistry().getColors().placeOf(sortField) == null)
										{
											fSortField.markInvalid();
											return;
										}
										
										if (fSortLatitude.getValue() != null && fSortLongitude.getValue() != null)
										{
											location = new GeoPoint();
											// Double.valueOf throws on text that is not a number,
											// which reaches the catch block and returns the
											// exception.
											location.setLatitude(Double.valueOf(fSortLatitude.getValue()));
											location.setLongitude(Double.valueOf(fSortLongitude.getValue()));
										}
										
										// Without both coordinates the screen's locations are
										// asked for a position; location is read again right after
										// locate returns, and if it is still null the command ends
										// uncompleted.
										if (location == null)
											screen.getLocations().locate(new Holder<GeoPoint>()
											{
												@Override
												public GeoPoint getValue()
												{
													return null;
												}
												
												@Override
												public void setValue(GeoPoint value)
												{
													location = value;
												}
											});
										
										if (location == null)
											return;
										
										rule.setForcedRule(new SortOption()
										{
											@Override
											public Text createSortKey(Context2 session, SortRule column)
											{
												return null;
											}
											
											@Override
											public ValueComparator createComparator(SortRule column, Context2 session, ComparatorChain entityComparator)
											{
												return new ValueComparator<GeoPoint>()
												{
													@Override
													public int compareValues(Context2 session, GeoPoint value1, GeoPoint value2)
													{
														// Orders records by distance to location, nearest
														// first: distances 120 m and 450 m give a difference
														// of -330, so the first sorts ahead.
														double distance1 = GeoPoint.distanceMeters(value1, location);
														double distance2 = GeoPoint.distanceMeters(value2, location);
														
														double difference = distance1 - distance2;
														if (difference < 0.0)
															return -1;
														else if (difference > 0.0)
															return 1;
														else
															return 0;
													}
												};
											}

											@Override
											public Identifier getKey()
											{
												return null;
											}

											@Override
											public boolean isApplicable(SortRule column)
											{
												return true;
											}

											@Override
											public boolean isReversed(SortRule column)
											{
												return false;
											}
										});
									}
									else
									{
										// Collects the rendered names of the options passed over,
										// joined as "A or B", so an unmatched direction is marked
										// invalid with the list of accepted names.
										StringBuilder options = new StringBuilder();
										SortOption selectedOption = null;
										for (SortOption option : sortField.getSortOptions())
										{
											Text key = option.createSortKey(screen, rule);
											if (key == null)
												continue;
											
											String optionName = key.render(screen.getLanguage());
											if (screen.getComparator().isEqual(screen.getLocaleKey(), optionName, searchedSortDirection))
											{
												selectedOption = option;
												break;
											}
											else
											{
												if (options.length() > 0)
													options.append(" or ");
												options.append(optionName);
											}
										}
										// "near" is named in the accepted list only when the sort
										// field has a place.
										if (exporter.getRegistry().getColors().placeOf(sortField) != null)
											options.append(" or near");
										
										if (selectedOption == null)
										{
											fSortDirection.markInvalidWith(options.toString());
											return;
										}
										
										rule.setForcedRule(selectedOption);
									}
									
									// The requested rule is placed ahead of the copied project
									// columns.
									chain.prependColumn(rule);
								}
								comparator.sortList(screen, elements);
								
								// No matching record ends the command uncompleted, so the form log
								// is returned instead of field values.
								if (elements.isEmpty())
									return;
								
								Element element = elements.get(0);
								if (element == null)
									return;
								
								// The result carries one extra per field with a linked definition,
								// keyed by its rendered name, holding the first sorted record's
								// value as valueOf renders it.
								for (FieldDefinition field : definition.getFields())
								{
									if (field.getLinkedDefinition() == null)
										continue;
									
									String name = field.getLinkedDefinition().render(screen.getLanguage());
									String value = valueOf(screen, element, field.getLinkedDefinition());
									
									backIntent.putExtra(name, value);
								}
								
								completed = true;
							}
							else
							{
								// A command value that selects neither option completes with no
								// result extras.
								completed = true;
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			// The throwable is returned as the "exception" extra; since completed stays false, the
			// finally block then replaces the reported message with the form log.
			Bundle bundle = new Bundle();
			bundle.putSerializable("exception", e);
			backIntent.putExtras(bundle);
			
			reportMessage(oUiNo, e.getMessage());
		}
		finally
		{
			// Called on every path once an exporter was created, whether or not the command
			// completed.
			if (exporter != null)
				exporter.markFailed();
			if (screen != null)
				screen.getLock().unlock();

			// The log is built after the lookups, so it includes any not-found or invalid marks
			// set on the fields.
			if (!completed)
			{
				StringBuilder log = new StringBuilder();
				form.validateAndAppend(log);
				backIntent.putExtra("log", log.toString());
				
				reportMessage(oUiNo, log.toString());
			}
			
			if (!valid)
			{
				StringBuilder help = new StringBuilder();
				form.appendSelected(help);
				backIntent.putExtra("help", help.toString());
			}
			
			// The result code is RESULT_OK on every path; callers tell outcomes apart by the log,
			// help and exception extras.
			setResult(Activity.RESULT_OK, backIntent);
			
			// Otherwise the activity stays open so onResume can show the stored message.
			if (completed || (oUiNo != null && oUiNo.isSelected()))
				finish();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The dialog cannot be cancelled; only its OK button finishes the activity.
		if (!StringUtils.isNullOrEmpty(message))
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(CommandActivity.this);
					builder.setMessage(message);
					builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					});
					builder.setCancelable(false);
					builder.show();
				}
			});
		}
	}
	
	/**
	 * Builds a field set for the project: with no field group a new group in the project's context
	 * gets a definition with one field per root form element, otherwise the group's existing
	 * definition for the project is used.
	 */
	protected FieldSet createTable(Context2 session, Project project)
	{
		FieldSet definition;
		if (project.getFieldGroup() == null)
		{
			FieldGroup fieldGroup = new FieldGroup();
			fieldGroup.setContext(project.getContextKey());
			definition = fieldGroup.addDefinition();
			definition.setTarget(project);
			
			for (FormElement rootElement : project.getFormElements(session))
				definition.createFieldFrom(rootElement);
		}
		else
		{
			definition = project.getFieldGroup().definitionFor(project);
		}
		return definition;
	}
	
	/**
	 * The text of the element's value for field, as the exports write it: a plain value's label,
	 * or the names of the linked records joined with commas; null for a field of neither kind.
	 */
	protected static String valueOf(Context2 context, Element element, FormElement field)
	{
		if (field.asPrimitive() != null)
			return field.asPrimitive().getLabel(context, element);
		if (field.asValueField() == null)
			return null;
		// Linked records whose text is null are skipped; with no linked records the result is "",
		// which the export filter treats as not matching.
		StringBuilder texts = new StringBuilder();
		for (Element linked : field.asValueField().getValueSubset(context, element))
		{
			String text = AbstractItemNode.renderToString(linked, context, true, null);
			if (text == null)
				continue;
			if (texts.length() > 0)
				texts.append(", ");
			texts.append(text);
		}
		return texts.toString();
	}
	
	/**
	 * Selecting ui=no suppresses the dialog, as the activity then finishes straight away;
	 * otherwise the latest message replaces any earlier one.
	 */
	protected void reportMessage(FormOption oUiNo, String message)
	{
		if (oUiNo != null && oUiNo.isSelected())
			return;
		
		this.message = message;
	}
}
