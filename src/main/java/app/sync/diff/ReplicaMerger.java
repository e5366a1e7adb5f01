package app.sync.diff;

import app.backup.transfer.IdMapping;
import app.core.Context2;
import app.core.FallbackUserProxy;
import app.text.phrase.ParenthesizedText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.ClearHistoryLabel;
import app.ui.labels.IncompatibleLabel;
import app.model.tree.ContainerNode;
import app.model.tree.LinkedRecord;
import app.model.tree.ProjectModel;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.entities.Operation;
import app.layout.filter.Element;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.grid.cell.AbstractPrimitiveView;
import app.editor.rules.Project;
import app.editor.entity.EntityType;
import app.text2.CollectionUtils;
import crypt.store.BlockDevice;
import h.b.d.io.Storable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Merges the changes made to two replicas of the same data model.
 */
public class ReplicaMerger {

	/**
	 * Returned when the dates differ or are missing, or no entity pairs up; a revision mismatch
	 * also appends the clear-history label.
	 */
	private static final Text defaultResult = IncompatibleLabel.INSTANCE;
	private String leftPath;
	private String rightPath;


	/**
	 * Creates a merger that reads the first replica and writes the merged
	 * changes into the second.
	 * 
	 * @param leftPath
	 *            The path to the first replica.
	 * @param rightPath
	 *            The path to the second replica.
	 */
	public ReplicaMerger(String leftPath, String rightPath) {
		this.leftPath = leftPath;
		this.rightPath = rightPath;
	}


	/**
	 * Collects the times recorded for a linked field, applying the operations
	 * from the newest to the oldest.
	 * 
	 * @param field
	 *            The link field.
	 * @param left
	 *            The node holding the field.
	 * @return The times associated with the linked identifiers.
	 */
	protected Map<Long, Long> buildRevisionMap(ValueField field, Element left) {
		// A missing view gives an empty map, so every lookup in it yields a missing time.
		Map<Long, Long> result = new HashMap<Long, Long>();
		app.entities.Element base = left.findView(field);
		if (base == null) {
			return result;
		}
		List<Operation> operations = new ArrayList<Operation>();
		for (Operation item : base.getChildren()) {
			operations.add(item);
		}
		// Newest first, so readSummaryTimes sees the latest operation before older ones; equal
		// dates keep their order because the sort is stable.
		Collections.sort(operations, new Comparator<Operation>() {

			@Override
			public int compare(Operation left, Operation right) {
				long vl = left.getDate().getTime();
				long vr = right.getDate().getTime();
				if (vl > vr) {
					return -1;
				}
				if (vl < vr) {
					return 1;
				}
				return 0;
			}

		});
		for (Operation item : operations) {
			field.readSummaryTimes(result, item);
		}
		return result;
	}


	/**
	 * Checks whether the right value is set and later than the left one.
	 * 
	 * @param left
	 *            The left time stamp.
	 * @param right
	 *            The right time stamp.
	 * @return False if the right value is missing, true if only the left one
	 *         is missing, otherwise whether the left value is smaller.
	 */
	protected boolean isNewer(Long left, Long right) {
		if (right == null) {
			return false;
		}
		if (left == null) {
			return true;
		}
		long vl = left;
		long vr = right;
		return vl < vr;
	}


	/**
	 * Checks whether the right date is later than the left one.
	 * 
	 * @param left
	 *            The left date.
	 * @param right
	 *            The right date.
	 * @return True if the left date is missing, false if only the right one is
	 *         missing, otherwise whether the left date is earlier.
	 */
	protected boolean isNewerDate(Date left, Date right) {
		// The left check comes first, so two null dates give true here, whereas isNewer gives
		// false for two nulls.
		if (left == null) {
			return true;
		}
		if (right == null) {
			return false;
		}
		return isNewer(left.getTime(), right.getTime());
	}


	/**
	 * Integrates the changes of the left replica into the right replica, given
	 * that both have the same modification date and revision.
	 * 
	 * @param context The user account and other personal data.
	 * @return A message if the replicas cannot be merged, otherwise null.
	 */
	public Text mergeReplicas(Context2 context) {
		// Loads the left replica, which is only read.
		BlockDevice leftDevice = context.getServices().getStore().openDevice(leftPath);
		ProjectModel leftItem = ProjectModel.createNew(leftDevice, leftPath);
		EntityManager leftManager;
		FallbackUserProxy leftUser = new FallbackUserProxy(context);
		leftItem.processDocumentLocked(leftUser);
		leftManager = leftItem.getRegistry();
		// Loads the right replica, which receives the changes.
		BlockDevice rightDevice = context.getServices().getStore().openDevice(rightPath);
		ProjectModel rightItem = ProjectModel.createNew(rightDevice, rightPath);
		EntityManager rightManager;
		FallbackUserProxy rightUser = new FallbackUserProxy(context);
		rightItem.processDocument(rightUser);
		rightUser.setDelegate(rightItem.getStore().getCurrent());
		rightManager = rightItem.getRegistry();
		Date left = leftItem.getConfiguration().getModified();
		Date right = rightItem.getConfiguration().getModified();
		// The dates must match to the millisecond; a missing date on either side counts as a
		// mismatch.
		if (left == null || right == null
				|| left.getTime() != right.getTime()) {
			// The replicas do not share the same modification date.
			leftItem.markFailed();
			leftDevice.close();
			rightItem.markFailed();
			rightDevice.close();
			return defaultResult;
		}
		// The revision is compared only after the dates match, and a mismatch gets its own
		// message.
		if (leftItem.getConfiguration().getRevision() != rightItem.getConfiguration().getRevision()) {
			leftItem.markFailed();
			leftDevice.close();
			rightItem.markFailed();
			rightDevice.close();
			return new TextSequence(defaultResult, new ParenthesizedText(ClearHistoryLabel.instance));
		}
		// Maps left node ids to right node ids; the first pass fills it, and the second uses it to
		// find link targets.
		IdMapping idMap = new IdMapping(rightItem);
		// Set once any right entity reaches the node pass; it stays false if every entity was
		// skipped.
		boolean anyEntityMerged = false;
		Project rightProject, leftProject;
		for (Object temporary : rightManager.getEntities()) {
			rightProject = (Project)temporary;
			// Right entities that are deleted, hidden or have an empty definition never receive
			// changes.
			if (rightProject.isDeleted() || rightProject.isHidden() || rightProject.getDefinition().isEmpty()) {
				continue;
			}
			// Entities of both replicas are paired by their index in the
			// settings.
			Integer index = rightManager.getSettings().indexOf(rightProject);
			// The same index is looked up on the left; a non-Project value there, or an
			// incompatible type, skips the entity.
			Storable candidate = leftManager.getSettings().valueAt(index);
			if (!(candidate instanceof Project)) {
				continue;
			}
			leftProject = (Project)candidate;
			if (!rightProject.getDefinition().getType().isCompatibleWith(leftProject.getDefinition().getType())) {
				continue;
			}
			for (Element leftElement : leftItem.getElementPages(leftProject)) {
				Element rightElement = rightItem.findById(leftElement.getId());
				// If no node has the same identifier, a node with the same
				// date is looked for.
				possibleMatch: if (rightElement == null) {
					long vl = leftElement.getRules().getDate().getTime();
					for (Element candidateElement : rightItem.getElementPages(rightProject)) {
						// Only the first right node of this entity with a date equal to the
						// millisecond is taken.
						if (candidateElement.getRules().getDate().getTime() == vl) {
							rightElement = candidateElement;
							break possibleMatch;
						}
					}
				} else if (!(rightElement.getSettings().getEditor() == rightProject && leftElement.getRules().getDate().getTime() == rightElement.getRules().getDate().getTime())) {
					// A node with the same identifier but another entity or
					// date is not a match.
					rightElement = null;
				}
				if (rightElement == null) {
					// Creates the missing right node, with the date of the
					// left one.
					index = leftManager.getSettings().indexOf(leftElement.getSettings());
					// index now holds the left position of leftElement's settings, and the right entity
					// at that position types the new node.
					rightElement = rightItem.createElement(context, (EntityType)rightManager.getSettings().valueAt(index));
					rightElement.getRules().setUser(rightUser.getDelegate());
					rightElement.getRules().setDate(leftElement.getRules().getDate());
					// The new node's lock field is set from the right model's next sequence number,
					// stored as a double.
					long lockedUntil = rightItem.nextSequenceNumber();
					rightManager.getLockField().storeValue(context, rightElement, (double)lockedUntil);
				}
				// rightElement is never null here, so every left node of the entity gets an entry.
				idMap.put(leftElement.getId(), rightElement.getId());
				// Takes the state of the left node, unless the right one was
				// changed later.
				if (!isNewerDate(leftManager.getDate(leftElement), rightManager.getDate(rightElement))) {
					EntityState leftState = leftElement.getState();
					// A null left state is never copied over the right one.
					if (leftState != rightElement.getState() && leftState != null) {
						rightElement.setState(rightUser, leftState);
					}
				}
				// Takes the order of the left node, unless the right one was
				// changed later.
				if (!isNewerDate(leftManager.getOrderField().getDate(leftElement), rightManager.getOrderField().getDate(rightElement))) {
					Double lv = leftManager.getOrderField().readValue(leftUser, leftElement);
					Double rv = rightManager.getOrderField().readValue(rightUser, rightElement);
					if (lv != null && lv != rv) {
						rightManager.setLongValue(rightUser, rightElement, lv.longValue());
					}
				}
			}
			anyEntityMerged = true;
		}
		if (!anyEntityMerged) {
			// No compatible entity was found in both replicas.
			leftItem.markFailed();
			leftDevice.close();
			rightItem.markFailed();
			rightDevice.close();
			return defaultResult;
		}
		// Only form elements bound in the left manager take part in the second pass.
		Set<FormElement> boundFields = new HashSet<FormElement>();
		leftManager.collectBindings(boundFields);
		ContainerNode ln, rn;
		// Records of the previous form element, reset before the next one.
		app.entities.Element previousLeftRecord = null;
		app.entities.Element previousRightRecord = null;
		for (Map.Entry<Long, Long> directive : idMap.getEntries()) {
			ln = leftItem.findById(directive.getKey());
			rn = rightItem.findById(directive.getValue());
			if (ln == null || rn == null) {
				continue;
			}
			for (Object item : ln.getSettings().getEditor().getFormElements()) {
				FormElement leftField = (FormElement)item;
				if (!boundFields.contains(leftField)) {
					continue;
				}
				int index = leftManager.getSettings().indexOf(leftField);
				FormElement rightField = (FormElement)rightManager.getSettings().valueAt(index);
				LinkedRecord leftRecord = ln.findView(leftField);
				LinkedRecord rightRecord = rn.findView(rightField);
				if (previousLeftRecord != null) {
					previousLeftRecord.reset();
				}
				if (previousRightRecord != null) {
					previousRightRecord.reset();
				}
				if (leftField.filterHidden() != null) {
					// Copies the left value if its record is not older than
					// the right one.
					if (!(leftRecord == null || (rightRecord != null && leftRecord.getStamp().getDate().getTime() < rightRecord.getStamp().getDate().getTime()))) {
						Object lv = leftField.filterHidden().readValue(context, ln);
						Object rv = rightField.filterHidden().readValue(context, rn);
						// A null left value differs from a non-null right one, so it is stored and
						// overwrites the right value.
						if (lv != rv && !(lv != null && rv != null && lv.equals(rv))) {
							((AbstractPrimitiveView<Object>) rightField.filterHidden()).storeValue(context, rn, lv);
						}
					}
					previousLeftRecord = leftRecord;
				} else if (leftField.summaryNameWeight() != null) {
					Set<Long> lvs = new HashSet<Long>();
					for (Element linked : leftField.summaryNameWeight().getSubsetValues(ln)) {
						lvs.add(linked.getId());
					}
					Set<Long> rvs = new HashSet<Long>();
					previousLeftRecord = leftRecord;
					for (Element linked : rightField.summaryNameWeight().getSubsetValues(rn)) {
						rvs.add(linked.getId());
					}
					Map<Long, Long> leftTimes = buildRevisionMap(leftField.summaryNameWeight(), ln);
					Map<Long, Long> rightTimes = buildRevisionMap(rightField.summaryNameWeight(), rn);
					// Adds the links that only the left node has.
					for (long vl : lvs) {
						Long vr = idMap.get(vl);
						// A left link whose target has no mapped right node, or which the right
						// side already has, is left alone.
						if (vr == null || rvs.contains(vr)) {
							continue;
						}
						// A missing right time makes isNewer false, so the link is added.
						if (!isNewer(leftTimes.get(vl), rightTimes.get(vr))) {
							ContainerNode target = rightItem.findById(vr);
							boolean relationExists = false;
							// rn is looked for among the target's values so that an existing link
							// is not added twice.
							for (Element linked : rightField.summaryNameWeight().getOwner2().getSubsetValues(target)) {
								if (linked.getId() == rn.getId()) {
									relationExists = true;
									break;
								}
							}
							if (!relationExists) {
								rightField.summaryNameWeight().addLink(rightUser, rn, target);
							}
						}
					}
					// Removes the links that the left node no longer has.
					for (long vl : leftTimes.keySet()) {
						if (lvs.contains(vl)) {
							continue;
						}
						Long vr = idMap.get(vl);
						if (vr == null || !rvs.contains(vr)) {
							continue;
						}
						if (!isNewer(leftTimes.get(vl), rightTimes.get(vr))) {
							ContainerNode target = rightItem.findById(vr);
							rightField.summaryNameWeight().unlinkValues(rightUser, rn, target);
						}
					}
				} else {
					previousLeftRecord = leftRecord;
				}
				previousRightRecord = rightRecord;
			}
		}
		// Called only after all field-level changes have been written to the right model.
		rightItem.mergeWith(leftItem);
		// Every exit marks each model failed before closing its device, left first.
		leftItem.markFailed();
		leftDevice.close();
		rightItem.markFailed();
		rightDevice.close();
		return null;
	}

}
