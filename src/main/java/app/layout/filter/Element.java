/*
 * Contract for a record that form nodes, actions and validators work on. In the shown code an
 * element is identified by getId in exclusion and visited sets, and it picks form nodes through
 * getSettings().isSelected. It takes part in validation through check, with a shared ElementStack.
 * isDeleted is the only method with a body.
 */
package app.layout.filter;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import document.print.page.LineWriter;
import document.print.page.ReceiptRenderer;
import document.print.page.Separator;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.EntityState;
import app.entities.LazyValue;
import app.entities.Timestamped;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.filter.core.ScopeFrame;
import app.grid.cell.AbstractPrimitiveView;
import ui.layout.step.Step;

import java.util.Stack;

public interface Element {

	boolean applyRule(Context2 context, Step holder, FormElement node, Element element,
			ValueField nameWeight, Diagnostic result, int level, Attachable view,
			boolean checked);

	/**
	 * Validator.runChain calls this for each element and stops at the first ERROR result.
	 */
	Severity check(Context2 context, ElementStack stack);

	<T> T resolveValue(Context2 context, AbstractPrimitiveView<T> view, ScopeFrame frame);

	boolean collectLinks(Context2 context, ReceiptRenderer config,
			Stack<Element> stack, boolean isFirst,
			ValueField nameWeight, Iterable<FormElement> elements);

	boolean isLocked(Context2 context);

	Timestamped getRules();

	int getLevel();

	void setTimestamp(long revision, ValueField lastNameWeight);

	LazyValue createView(Context2 context, FormElement node);

	Timestamped getRuleSet(Context2 context);

	ReportModel getModel();

	void refreshState(Context2 context);

	boolean isReady();

	void attachListener(Context2 context, EntityType source);

	void setFlag(byte pending);

	/**
	 * Used as the key in exclusion and visited-id sets, so two elements with equal ids count as
	 * one there.
	 */
	long getId();

	EntityState getState();

	LazyValue findView(FormElement node);

	void setLevel(int level);

	boolean matches(Context2 context, LineWriter builder,
			ElementStack stack, int index, Iterable<FormElement> elements,
			Separator separator, ValueLabelRenderer watermark, boolean caseSensitive,
			boolean includeGroups, FormElement node);

	void setState(Context2 context, EntityState modified);

	/**
	 * Validator.validate returns with empty results for a detached element.
	 */
	boolean isDetached();

	boolean applyTo(Context2 context, Step holder, Element element,
			ValueField nameWeight, Attachable view, FilterHolder uiState,
			boolean checked);

	AgreementSource getStyle(ValueField nameWeight);

	/**
	 * Validator reads a non-zero kind as a one-based header-row index, so kind 1 selects row 0.
	 */
	byte getKind();

	EntityType getSettings();

	/** The project (form) the record belongs to. */
	Project getDataSource();

	default boolean isDeleted() {
		return getState() == EntityState.DELETED;
	}

}
