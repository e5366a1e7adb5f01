/*
 * Collects candidate strings and keeps a current range over them, with the lower bound inclusive
 * and the upper bound exclusive, both ordered by the context's collator. addCandidate gathers
 * normalized strings. addRangeLabels sorts them, splits them into at most four groups, and renders
 * each group as a button followed by labels for its span. The button stores that group's bounds
 * and notifies the refreshable. buildSuggestions adds those buttons plus a clear-range command.
 * matches tests a string against the bounds the buttons set.
 */
package app.form.field;

import app.core.Context2;
import app.ui.labels.DeleteLabel;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import ui.layout.step.RedirectStep;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.form.option.TextCase;
import app.filter.Refreshable;
import app.text2.CollectionUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchSuggestionState {
	public final static LocalizedText INSTANT_SEARCH = new LocalizedText("instant search", "recherche instantanée");
	private final Set<String> candidates = new LinkedHashSet<String>();
	private String lowerBound;
	private String upperBound;

	/**
	 * Drops trailing characters while the shorter prefix still sorts after lowerBound, which gives
	 * the shortest prefix that still differs from the previous entry, and adds an ellipsis if
	 * anything was cut. Example: with lowerBound "apple" and text "apricot", the prefixes
	 * "aprico", "apric", "apri" and "apr" all sort after it, but "ap" does not, so the result is
	 * "apr…". With a null lowerBound the text is returned unchanged.
	 */
	static String truncateToFit(Context2 ctx, String lowerBound, String text) {
		String result = text;
		if (lowerBound != null) {
			while (result.length() > 0) {
				String smaller = result.substring(0, result.length() - 1);
				if (ctx.getCollator().compare(ctx.getLocale(), smaller, lowerBound) <= 0) {
					break;
				}
				result = smaller;
			}
		}
		if (result.length() < text.length()) {
			result += "…";
		}
		return result;
	}

	public boolean matches(Context2 ctx, String text) {
		// A null bound means that side is open; the upper bound itself never matches.
		if (lowerBound != null && ctx.getCollator().compare(ctx.getLocale(), text, this.lowerBound) < 0) {
			return false;
		}
		return upperBound == null || ctx.getCollator().compare(ctx.getLocale(), this.upperBound, text) > 0;
	}

	public void addCandidate(Context2 ctx, String text) {
		// Normalizing first lets strings that normalize alike collapse into one entry of the set.
		text = ctx.getCollator().normalize(ctx.getLocale(), text);
		candidates.add(text);
	}
	
	public void buildSuggestions(Context2 ctx, Step parent, final TextCase refTextCase, final Refreshable refreshable) {
		addRangeLabels(ctx, parent, refTextCase, refreshable);
		
		ChainStep clearRange = new ChainStep(parent) {
			@Override
			protected void perform(Context2 ctx) {
				lowerBound = null;
				upperBound = null;
				refreshable.onChanged();
			}
			
			@Override
			public boolean isEnabled(Context2 ctx) {
				// The clear command is offered only while at least one bound is set.
				if (lowerBound != null) {
					return true;
				}
				if (upperBound != null) {
					return true;
				}
				return false;
			}
			
			@Override
			public IconCode computeState() {
				return Icon2.ERASER;
			}
			
			@Override
			protected Text computeCommand() {
				return DeleteLabel.INSTANCE;
			}
		};	
		
		ctx.getDocument().addOpenable(clearRange);
	}
	
	public void addRangeLabels(Context2 ctx, Step parent, final TextCase refTextCase, final Refreshable refreshable) {		
		// With no lower bound chosen yet, group buttons appear only once there are at least 16
		// candidates; once a range is chosen, a single candidate is enough.
		if (lowerBound == null) {
			int size = 4 * 4;
			if (candidates.size() < size) return;
		}
		else {
			if (candidates.size() < 1) return;
		}
		
		List<String> orderedCandidates = new ArrayList<String>();
		
		CollectionUtils2.addAll(orderedCandidates, candidates);
		Collections.sort(orderedCandidates, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return ctx.getCollator().compare(ctx.getLocale(), o1, o2);
			}
		});		

		int groupCount = 4;
		
		int endRangeIndex;
		// Each group ends at floor((groupIndex + 1) * n / 4); for example, n = 17 gives end
		// indexes 4, 8, 12 and 17. With fewer than four candidates, each candidate becomes its own
		// group.
		for (int groupIndex = 0, startRangeIndex = 0; groupIndex < groupCount && startRangeIndex < candidates.size(); startRangeIndex = endRangeIndex, groupIndex++) {
			String lowerBound = orderedCandidates.get(startRangeIndex);
			if (candidates.size() < groupCount) {
				endRangeIndex = startRangeIndex + 1;
			}
			else {
				endRangeIndex = (int) ((groupIndex + 1.) * candidates.size() / groupCount);
			}
			final String upperBound;
			// A group's upper bound is the first candidate of the next group, so adjacent ranges
			// do not overlap; the last group keeps the current upper bound.
			if (groupIndex + 1 < groupCount && endRangeIndex < candidates.size()) {
				upperBound = orderedCandidates.get(endRangeIndex);
			}
			else {
				upperBound = this.upperBound;
			}
			// Copied into a final local because lowerBound is reassigned further down and the
			// anonymous step must capture the group start.
			final String rangeStart = lowerBound;
			ctx.getDocument().addButtonNoText(new RedirectStep(parent) {
				@Override
				protected Step resolveRedirect(Context2 ctx) {
					SearchSuggestionState.this.lowerBound = rangeStart;
					SearchSuggestionState.this.upperBound = upperBound;
					if (refreshable != null) {
						refreshable.onChanged();
					}
					// The candidate count is read when the button is clicked: above four, control
					// returns to the parent step, otherwise to the parent's parent.
					if (candidates.size() > 4) {
						return getParent();
					}
					return getParent().getParent();
				}
			});
			
			// A group with several candidates is labelled "start - end"; a single-candidate group
			// shows just that candidate.
			if (startRangeIndex + 1 < endRangeIndex) {
				if (groupIndex == 0) {
					// The first group shows only its first character followed by an ellipsis.
					ctx.getDocument().addPlainLabelNull(refTextCase.applyTo(lowerBound.substring(0, 1) + "…"));
				}
				else {
					if (startRangeIndex > 0) {
						// This decrement only selects the previous group's last candidate as the
						// reference for truncation; the loop update then sets startRangeIndex to
						// endRangeIndex, so the next group is not shifted.
						startRangeIndex--;
						lowerBound = truncateToFit(ctx, orderedCandidates.get(startRangeIndex), lowerBound);
					}			
					ctx.getDocument().addPlainLabelNull(refTextCase.applyTo(lowerBound));
				}
				if (endRangeIndex > 1) {
					ctx.getDocument().addPlainLabelNull("-");
					// The group's last candidate is shortened against the one before it, so the
					// label shows only enough characters to tell the two apart.
					String text = orderedCandidates.get(endRangeIndex - 1);
					if (endRangeIndex > 2) {
						text = truncateToFit(ctx, orderedCandidates.get(endRangeIndex - 2), text);
					}
					ctx.getDocument().addPlainLabelNull(refTextCase.applyTo(text));
				}
			}
			else {
				ctx.getDocument().addPlainLabelNull(refTextCase.applyTo(lowerBound));
			}
		}
	}

	public void resetBounds() {
		this.lowerBound = null;
		this.upperBound = null;		
	}

	public void clearCandidates() {
		candidates.clear();
	}

	public boolean isEmptyRange() {
		if (lowerBound != null) return false;
		return upperBound == null;
	}
}
