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
		List<Operation> ss = new ArrayList<Operation>();
		for (Operation item : base.getChildren()) {
			ss.add(item);
		}
		// Newest first, so readSummaryTimes sees the latest operation before older ones; equal
		// dates keep their order because the sort is stable.
		Collections.sort(ss, new Comparator<Operation>() {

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
		for (Operation item : ss) {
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
		BlockDevice ip = context.getServices().getStore().openDevice(leftPath);
		ProjectModel leftItem = ProjectModel.createNew(ip, leftPath);
		EntityManager leftManager;
		FallbackUserProxy ua = new FallbackUserProxy(context);
		leftItem.processDocumentLocked(ua);
		leftManager = leftItem.getRegistry();
		// Loads the right replica, which receives the changes.
		BlockDevice ip2 = context.getServices().getStore().openDevice(rightPath);
		ProjectModel rightItem = ProjectModel.createNew(ip2, rightPath);
		EntityManager rightManager;
		FallbackUserProxy ua2 = new FallbackUserProxy(context);
		rightItem.processDocument(ua2);
		ua2.setDelegate(rightItem.getStore().getCurrent());
		rightManager = rightItem.getRegistry();
		Date left = leftItem.getConfiguration().getModified();
		Date right = rightItem.getConfiguration().getModified();
		// The dates must match to the millisecond; a missing date on either side counts as a
		// mismatch.
		if (left == null || right == null
				|| left.getTime() != right.getTime()) {
			// The replicas do not share the same modification date.
			leftItem.markFailed();
			ip.close();
			rightItem.markFailed();
			ip2.close();
			return defaultResult;
		}
		// The revision is compared only after the dates match, and a mismatch gets its own
		// message.
		if (leftItem.getConfiguration().getRevision() != rightItem.getConfiguration().getRevision()) {
			leftItem.markFailed();
			ip.close();
			rightItem.markFailed();
			ip2.close();
			return new TextSequence(defaultResult, new ParenthesizedText(ClearHistoryLabel.instance));
		}
		// Maps left node ids to right node ids; the first pass fills it, and the second uses it to
		// find link targets.
		IdMapping em = new IdMapping(rightItem);
		// Set once any right entity reaches the node pass; it stays false if every entity was
		// skipped.
		boolean rs = false;
		Project rd, ld;
		for (Object temporary : rightManager.getEntities()) {
			rd = (Project)temporary;
			// Right entities that are deleted, hidden or have an empty definition never receive
			// changes.
			if (rd.isDeleted() || rd.isHidden() || rd.getDefinition().isEmpty()) {
				continue;
			}
			// Entities of both replicas are paired by their index in the
			// settings.
			Integer index = rightManager.getSettings().indexOf(rd);
			// The same index is looked up on the left; a non-Project value there, or an
			// incompatible type, skips the entity.
			Storable candidate = leftManager.getSettings().valueAt(index);
			if (!(candidate instanceof Project)) {
				continue;
			}
			ld = (Project)candidate;
			if (!rd.getDefinition().getType().isCompatibleWith(ld.getDefinition().getType())) {
				continue;
			}
			for (Element left0 : leftItem.getElementPages(ld)) {
				Element right0 = rightItem.findById(left0.getId());
				// If no node has the same identifier, a node with the same
				// date is looked for.
				possibleMatch: if (right0 == null) {
					long vl = left0.getRules().getDate().getTime();
					for (Element right2 : rightItem.getElementPages(rd)) {
						// Only the first right node of this entity with a date equal to the
						// millisecond is taken.
						if (right2.getRules().getDate().getTime() == vl) {
							right0 = right2;
							break possibleMatch;
						}
					}
				} else if (!(right0.getSettings().getEditor() == rd && left0.getRules().getDate().getTime() == right0.getRules().getDate().getTime())) {
					// A node with the same identifier but another entity or
					// date is not a match.
					right0 = null;
				}
				if (right0 == null) {
					// Creates the missing right node, with the date of the
					// left one.
					index = leftManager.getSettings().indexOf(left0.getSettings());
					// index now holds the left position of left0's settings, and the right entity
					// at that position types the new node.
					right0 = rightItem.createElement(context, (EntityType)rightManager.getSettings().valueAt(index));
					right0.getRules().setUser(ua2.getDelegate());
					right0.getRules().setDate(left0.getRules().getDate());
					// The new node's lock field is set from the right model's delay, stored as a
					// double.
					long lockedUntil = rightItem.getDelay();
					rightManager.getLockField().storeValue(context, right0, (double)lockedUntil);
				}
				// right0 is never null here, so every left node of the entity gets an entry.
				em.put(left0.getId(), right0.getId());
				// Takes the state of the left node, unless the right one was
				// changed later.
				if (!isNewerDate(leftManager.getDate(left0), rightManager.getDate(right0))) {
					EntityState ls = left0.getState();
					// A null left state is never copied over the right one.
					if (ls != right0.getState() && ls != null) {
						right0.setState(ua2, ls);
					}
				}
				// Takes the order of the left node, unless the right one was
				// changed later.
				if (!isNewerDate(leftManager.getOrderField().getDate(left0), rightManager.getOrderField().getDate(right0))) {
					Double lv = leftManager.getOrderField().readValue(ua, left0);
					Double rv = rightManager.getOrderField().readValue(ua2, right0);
					if (lv != null && lv != rv) {
						rightManager.setLongValue(ua2, right0, lv.longValue());
					}
				}
			}
			rs = true;
		}
		if (!rs) {
			// No compatible entity was found in both replicas.
			leftItem.markFailed();
			ip.close();
			rightItem.markFailed();
			ip2.close();
			return defaultResult;
		}
		// Only form elements bound in the left manager take part in the second pass.
		Set<FormElement> ls = new HashSet<FormElement>();
		leftManager.collectBindings(ls);
		ContainerNode ln, rn;
		// Records of the previous form element, reset before the next one.
		app.entities.Element le1 = null;
		app.entities.Element re1 = null;
		for (Map.Entry<Long, Long> directive : em.getEntries()) {
			ln = leftItem.findById(directive.getKey());
			rn = rightItem.findById(directive.getValue());
			if (ln == null || rn == null) {
				continue;
			}
			for (Object item : ln.getSettings().getEditor().getFormElements()) {
				FormElement ld2 = (FormElement)item;
				if (!ls.contains(ld2)) {
					continue;
				}
				int index = leftManager.getSettings().indexOf(ld2);
				FormElement rd2 = (FormElement)rightManager.getSettings().valueAt(index);
				LinkedRecord li0 = ln.findView(ld2);
				LinkedRecord ri0 = rn.findView(rd2);
				if (le1 != null) {
					le1.reset();
				}
				if (re1 != null) {
					re1.reset();
				}
				if ((AbstractPrimitiveView<?>)ld2.filterHidden() != null) {
					// Copies the left value if its record is not older than
					// the right one.
					if (!(li0 == null || (ri0 != null && li0.getStamp().getDate().getTime() < ri0.getStamp().getDate().getTime()))) {
						Object lv = ld2.filterHidden().readValue(context, ln);
						Object rv = rd2.filterHidden().readValue(context, rn);
						// A null left value differs from a non-null right one, so it is stored and
						// overwrites the right value.
						if (lv != rv && !(lv != null && rv != null && lv.equals(rv))) {
							((AbstractPrimitiveView<Object>) rd2.filterHidden()).storeValue(context, rn, lv);
						}
					}
					le1 = li0;
				} else if (ld2.summaryNameWeight() != null) {
					Set<Long> lvs = new HashSet<Long>();
					for (Element item2 : ld2.summaryNameWeight().getSubsetValues(ln)) {
						lvs.add(item2.getId());
					}
					Set<Long> rvs = new HashSet<Long>();
					le1 = li0;
					for (Element item2 : rd2.summaryNameWeight().getSubsetValues(rn)) {
						rvs.add(item2.getId());
					}
					Map<Long, Long> lt = buildRevisionMap(ld2.summaryNameWeight(), ln);
					Map<Long, Long> rt = buildRevisionMap(rd2.summaryNameWeight(), rn);
					// Adds the links that only the left node has.
					for (long vl : lvs) {
						Long vr = em.get(vl);
						// A left link whose target has no mapped right node, or which the right
						// side already has, is left alone.
						if (vr == null || rvs.contains(vr)) {
							continue;
						}
						// A missing right time makes isNewer false, so the link is added.
						if (!isNewer(lt.get(vl), rt.get(vr))) {
							ContainerNode target = rightItem.findById(vr);
							boolean relationExists = false;
							// rn is looked for among the target's values so that an existing link
							// is not added twice.
							for (Element item2 : rd2.summaryNameWeight().getOwner2().getSubsetValues(target)) {
								if (item2.getId() == rn.getId()) {
									relationExists = true;
									break;
								}
							}
							if (!relationExists) {
								rd2.summaryNameWeight().addLink(ua2, rn, target);
							}
						}
					}
					// Removes the links that the left node no longer has.
					for (long vl : lt.keySet()) {
						if (lvs.contains(vl)) {
							continue;
						}
						Long vr = em.get(vl);
						if (vr == null || !rvs.contains(vr)) {
							continue;
						}
						if (!isNewer(lt.get(vl), rt.get(vr))) {
							ContainerNode target = rightItem.findById(vr);
							rd2.summaryNameWeight().unlinkValues(ua2, rn, target);
						}
					}
				} else {
					le1 = li0;
				}
				re1 = ri0;
			}
		}
		// Called only after all field-level changes have been written to the right model.
		rightItem.mergeWith(leftItem);
		// Every exit marks each model failed before closing its device, left first.
		leftItem.markFailed();
		ip.close();
		rightItem.markFailed();
		ip2.close();
		return null;
	}

}
