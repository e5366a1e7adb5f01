/*
 * Scans the folders named by the path prefixes of file fields and matches each file to an element
 * whose field value equals the file's relative name. If no element matches, it creates one. It
 * also refreshes an element's picture and modification date from the file, and links the element
 * to a parent element named after the first folder below the prefix. The three counters and the
 * message list are shared state that each scan resets. renderBody runs a counting-only scan the
 * first time it runs, so addCommands and isApplicable have counts to read, and refresh runs the
 * scan that writes changes.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.barcode.ImageUtils;
import app.barcode.PixelGrid;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.ErrorReporter;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.entities.EntityPredicate;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.picture.ReportImageElement;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.FileWalker;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.CalculateLabel;
import app.ui.labels.FilePathsLabel;
import app.ui.labels.InvalidLabel;
import app.ui.labels.ModifyLabel;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Links the files found below the path prefixes of file fields to the
 * elements of the workspace.
 */
public class FolderSyncTask extends ConfirmStep {

	/**
	 * @param step
	 *            the parent
	 * @param syncConfig
	 *            the synch configuration
	 */
	public FolderSyncTask(Step step, AbstractExporter syncConfig) {
		super(step);
		this.syncConfig = syncConfig;
		// Filled only by scanFolder, and read by renderBody to show one message per missing
		// prefix.
		this.actions = new ArrayList<Text>();
	}

	/** The synch configuration. */
	private final AbstractExporter syncConfig;
	
	/** Messages for invalid path prefixes. */
	private final List<Text> actions;
	/**
	 * Files that produced a new element. Null until the first scan, which renderBody uses to
	 * decide whether a scan is still needed.
	 */
	private Integer copiedCount;
	/**
	 * Files that matched an existing element and had a picture or modification date refreshed.
	 */
	private Integer updatedCount;
	/**
	 * Parent links made from folder names, counted in dry runs as well.
	 */
	private Integer linkedCount;

	@Override
	protected void renderBody(Context2 context) {
		context.getWriter().beginSection().writeMessage(CalculateLabel.INSTANCE);
		// Only the first render scans, and it is a dry run, so showing the step changes nothing.
		if(copiedCount==null) {
			scanFolder(context, true);
		}
		for(Text line : actions) {
			context.getWriter().writeText(line);
		}
		// All three counts are zero when no file would add, update or link anything.
		if(copiedCount == 0 && updatedCount == 0 && linkedCount == 0) {
			context.getWriter().writeNote(Phrases.zeroCount(Phrases.withNewPrefix(FieldDefinitions.file)));
		}
	}

	@Override
	protected void addCommands(Context2 context, CommandList commands) {
		// Only new and updated files get commands. The folder link count only affects isApplicable
		// and the zero note.
		commands.addIfNonZero(AddLabel.INSTANCE, copiedCount, AbstractItemNode.defaultStyle);
		commands.addIfNonZero(ModifyLabel.INSTANCE, updatedCount, AbstractItemNode.defaultStyle);
	}
	
	@Override
	protected boolean isApplicable(Context2 context) {
		// Needs the counts filled by a previous scan.
		return copiedCount!=0 || updatedCount!=0 || linkedCount!=0;
	}

	@Override
	protected void refresh(Context2 context) {
		// A full run that creates elements and stores values, and it resets the counts to what
		// this run did.
		scanFolder(context, false);
	}

	@Override
	public boolean isEnabled(Context2 context) {
		if(getSyncConfig()==null) {
			return false;
		}
		// The step stays hidden when the configuration skips processing, or when no selected item
		// has a path prefix to scan.
		if(getSyncConfig().shouldSkipProcessing(context)) {
			return false;
		}
		else if(getWorkspace().getItems().getSelectionFilter().and(new EntityPredicate<TextItem>() {
			@Override
			public boolean test(TextItem t) {
				return !StringUtils.isNullOrEmpty(t.getPathBegin());
			}
		}).hasMatch(context)==false) {
			return false;
		}
		return ErrorReporter.enabled;
	}
	
	protected AbstractExporter getSyncConfig() {
		return syncConfig;
	}

	protected EntityManager getWorkspace() {
		return syncConfig.getRegistry();
	}
	
	/**
	 * Scans the folder to update the status.
	 * 
	 * @param context
	 *            the context to work in
	 * @param dryRun
	 *            <code>true</code> to only count the changes
	 */
	protected void scanFolder(Context2 context, boolean dryRun) {
		// Counters and messages are reset so that each scan reports only its own results.
		copiedCount = 0;
		updatedCount = 0;
		linkedCount = 0;
		actions.clear();
		for(Project project : EntityManager.filterAccessible(getWorkspace(), context)) {
			// Projects without a variety entity type have no type to create elements from, so they
			// are skipped.
			EntityType entityType = CollectionUtils.firstOrNull(project.getPart(TourPartType.VARIETY));
			if(entityType==null) {
				continue;
			}
			syncFiles(context, dryRun, entityType);
		}
	}

	protected void syncFiles(Context2 context, final boolean dryRun, final EntityType entityType) {
		final Project project = entityType.getEditor();
		final List<TextItem> fileItems = new ArrayList<TextItem>();
		// Keeps only file-type fields of the workspace items that have a path prefix, and these
		// are the fields each visited file is tested against.
		for(FormElement source : project.listElements(context)) {
			AbstractPrimitiveView field = source.asPrimitive();
			if (field == null) {
				continue;
			}
			if(field.getOwner()!=getWorkspace().getItems()) {
				continue;
			}
			if(field.getDefaultEstimation()!=FieldType.FILE) {
				continue;
			}
			TextItem item = (TextItem)field;
			if(StringUtils.isNullOrEmpty(item.getPathBegin())) {
				continue;
			}
			fileItems.add(item);
		}
		// remove invalid root paths
		Set<String> prefixes = new HashSet<String>();
		for(TextItem item : fileItems) {
			prefixes.add(item.getPathBegin());
		}
		// Missing prefixes are dropped before walking and reported as invalid, so the walk only
		// visits folders that exist.
		for(Iterator<String> it = prefixes.iterator(); it.hasNext();) {
			String prefix = it.next();
			if(new File(prefix).exists()==false) {
				it.remove();
				actions.add(new TextSequence(InvalidLabel.INSTANCE, new PlainText(prefix)));
			}
		}
		// scan folders
		FileWalker.Visitor visitor = new FileWalker.Visitor() {
			// Handles one file. It tries the file items in order and stops after the first item
			// for which the file creates an element.
			@Override
			public void visit(File file) {
				boolean linked = false;
				boolean updated = false;
				for(TextItem item : fileItems) {
					String prefix = item.getPathBegin();
					String suffix = item.getPathEnd();
					if(suffix==null) {
						suffix = "";
					}
					String path = file.getAbsolutePath();
					// A file belongs to an item only if its absolute path starts with the item's
					// prefix and ends with its suffix. A null suffix matches every file.
					if(path.startsWith(prefix)==false || path.endsWith(suffix)==false) {
						continue; // filter file names
					}
					// The name is the path between the prefix with its trailing slash and the
					// suffix. With "/data/" (6 characters) and ".pdf", "/data/a/b.pdf" (13
					// characters) gives substring(6, 9), which is "a/b".
					String name = path.substring(StringUtils.withTrailingSlash(prefix).length(), path.length()-suffix.length());
					Element hit = null;
					for(Element element : getSyncConfig().getElementPages(project)) {
						String value = item.getValue2(context, element);
						// Matching ignores case, and elements with an empty value never match.
						if(StringUtils.isNullOrEmpty(value)==false && StringUtils.equalsIgnoreCaseNullSafe(name, value)) {
							hit = element;
							break;
						}
					}
					if(hit==null) {
						// In a dry run no element is created, so hit stays null and the picture,
						// date and folder steps below are skipped for new files.
						if(dryRun==false) {
							hit = getSyncConfig().createElement(context, entityType);
							item.storeValue(context, hit, name);
						}
						linked = true;
					}
					// include picture
					ReportImageElement pictureField = item.getPicturePathField();
					if(pictureField!=null && hit!=null) {
						FileTimestamps storeRoot = context.getStorage().openFolder(file.getParent());
						String baseName = file.getName();
						if(storeRoot!=null && ImageUtils.isImageFile(baseName)) {
							boolean isSameFile = false;
							// The picture is taken to be current when the file's timestamp is not
							// later than the stored modification date, or, without one, the
							// picture's own date. A field with no picture is always loaded.
							if(pictureField.hasValue(hit)) {
								Date fileDate = storeRoot.timestampOf(baseName);
								Date fieldDate = null;
								if(item.getModificationDateField() != null) {
									fieldDate = (Date)item.getModificationDateField().getValue2(context, hit);
								}
								if(fieldDate == null) {
									fieldDate = pictureField.getDate(hit);
								}
								if(fileDate != null && fieldDate != null && fileDate.getTime() <= fieldDate.getTime()) {
									isSameFile = true; // file was not modified after storage in picture
								}
							}
							if(!isSameFile) {
								if(dryRun==false) {
									// load the image
									long size = storeRoot.sizeOf(baseName);
									ByteStream istream = storeRoot.openInputStream(baseName);
									if(istream!=null) {
										byte[] bytes = new byte[(int)size];
										int length = istream.read(bytes);
										PixelGrid grid;
										grid = context.getBarcodeCodec().decode(bytes, length, 1200, Integer.MAX_VALUE);
										istream.close();
										pictureField.storeValue(context, hit, grid);
									}
								}
								updated = true;
							}
						}
					}
					Date fileDate = null;
					AbstractPrimitiveView modificationField = item.getModificationDateField();
					if(modificationField!=null && hit!=null) {
						Date fieldDate = null;
						CacheStore storeRoot = context.getStorage().openFolder(file.getParent());
						String baseName = file.getName();
						if(storeRoot!=null) {
							fileDate = storeRoot.timestampOf(baseName);
							if(fileDate!=null) {
								boolean isSameFile = false;
								// Unlike the picture check, this needs an exact millisecond match.
								// Any difference stores the file time at second precision and
								// counts as an update.
								if(modificationField.hasValue(hit)) {
									fieldDate = (Date)modificationField.getValue2(context, hit);
									if(fieldDate!=null) {
										if(fileDate.getTime()==fieldDate.getTime()) {
											isSameFile = true;
										}
									}
								}
								if(!isSameFile) {
									if(dryRun==false) {
										modificationField.storeValue(context, hit, new PrecisionDate(fileDate, DateField2.SECOND));
									}
									updated = true;
								}
							}
						}
					}
					// set folder name
					ValueField parentLink = item.getParentField();
					AbstractPrimitiveView parentNameField = item.getParentStringField();
					if(parentLink!=null && parentNameField!=null && hit!=null) {
						// The parent link's context needs a variety entity type to create folder
						// elements from. Without one the item is skipped, or the loop ends if this
						// file already created an element.
						EntityType subType = CollectionUtils.firstOrNull(parentLink.getContext().getPart(TourPartType.VARIETY));
						if(subType==null) {
							if(linked) {
								break;
							}
							continue;
						}
						// Walks up from the file's folder to the folder directly below the prefix.
						// With prefix length 6 ("/data/"), "/data/x/y/f.pdf" climbs from
						// "/data/x/y" to "/data/x", whose parent "/data/" has length 6, so the
						// folder name is "x". For a file directly in "/data", the parent is
						// shorter and no name is found.
						int startPos = StringUtils.withTrailingSlash(prefix).length();
						File folderFile = file.getParentFile();
						String baseName = null;
						while(folderFile!=null) {
							int detectedPos =StringUtils.withTrailingSlash(folderFile.getParent()).length();
							if(detectedPos==startPos) {
								baseName = folderFile.getName();
								break;
							}
							else if(detectedPos<startPos) {
								break;
							}
							folderFile = folderFile.getParentFile();
						}
						if(baseName==null) {
							if(linked) {
								break;
							}
							continue;
						}
						if(dryRun==false) {
							Element parentElement = null;
							for(Element candidate : getSyncConfig().getElementPages(parentLink.getContext())) {
								String folderName = (String)parentNameField.getValue2(context, candidate);
								if(StringUtils.isNullOrEmpty(folderName)==false && StringUtils.equalsIgnoreCaseNullSafe(baseName, folderName)) {
									parentElement = candidate;
									break;
								}
							}
							// A missing folder element is created and named, which also makes this
							// file count as copied.
							if(parentElement==null) {
								parentElement = getSyncConfig().createElement(context, subType);
								parentNameField.storeValue(context, parentElement, baseName);
								linked = true;
							}
							parentLink.addLink(context, hit, parentElement);
						}
						linkedCount++;
					}
					if(linked) {
						break;
					}
				}
				// A file is counted once, as copied if it produced any new element, and otherwise
				// as updated if a picture or date changed.
				if(linked) {
					copiedCount++;
				}
				if(!linked && updated) {
					updatedCount++;
				}
			}
		};
		// process files
		for(String prefix : prefixes) {
			// Each distinct existing prefix is walked once with the same visitor.
			FileWalker.walk(new File(prefix), visitor);
		}
	}

	@Override
	public IconCode getIcon() {
		return Icon2.FOLDER;
	}
	
	@Override
	protected Text label() {
		return FilePathsLabel.INSTANCE;
	}
	
}
