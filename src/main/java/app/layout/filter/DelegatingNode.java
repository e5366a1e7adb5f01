/*
 * Wraps one Element and answers every Element method by passing the same arguments to it and
 * returning its result unchanged. Each override reaches the wrapped element through the final
 * delegate(), so a subclass can replace single overrides while the rest keep forwarding, but it
 * cannot change where they go. The wrapper holds no state besides that reference: setters such as
 * setLevel, setFlag, setState and setTimestamp change the wrapped element, and getters such as
 * getId and getState read from it.
 */
package app.layout.filter;

import app.core.Context2;
import app.entities.EntityState;
import app.entities.LazyValue;
import app.entities.Timestamped;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.grid.cell.AbstractPrimitiveView;
import app.backup.transfer.ReportModel;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import ui.layout.step.Step;
import document.print.page.LineWriter;
import document.print.page.ReceiptRenderer;
import document.print.page.Separator;
import app.fields.AgreementSource;
import app.filter.core.ScopeFrame;
import app.editor.entity.EntityType;
import app.editor.rules.Project;

import java.util.Stack;

public class DelegatingNode implements Element {

	/**
	 * Set once in the constructor and never reassigned; a null target is accepted here and fails
	 * with a NullPointerException only on the first forwarded call.
	 */
	private final Element target;

	public DelegatingNode(Element target) {
		this.target = target;
	}

	@Override
	public boolean applyRule(Context2 context,
			Step page,
			FormElement field, Element operand, ValueField transport,
			Diagnostic lock, int maxBlocks, Attachable attachable,
			boolean intoList) {
		return delegate().applyRule(context, page, field, operand,
				transport, lock, maxBlocks, attachable, intoList);
	}

	@Override
	public Severity check(Context2 context,
			ElementStack path) {
		return delegate().check(context, path);
	}

	@Override
	public <Q> Q resolveValue(Context2 context, AbstractPrimitiveView<Q> element,
			ScopeFrame graph) {
		return delegate().resolveValue(context, element, graph);
	}

	@Override
	public boolean collectLinks(Context2 context,
			ReceiptRenderer t, Stack<Element> todo, boolean isRoot,
			ValueField transport, Iterable<FormElement> in) {
		return delegate().collectLinks(context, t, todo, isRoot, transport, in);
	}

	@Override
	public boolean isLocked(Context2 context) {
		return delegate().isLocked(context);
	}

	@Override
	public Timestamped getRules() {
		return delegate().getRules();
	}

	@Override
	public int getLevel() {
		return delegate().getLevel();
	}

	@Override
	public void setTimestamp(long diff, ValueField transport) {
		delegate().setTimestamp(diff, transport);
	}

	@Override
	public LazyValue createView(Context2 context,
			FormElement tval) {
		return delegate().createView(context, tval);
	}

	@Override
	public Timestamped getRuleSet(Context2 context) {
		return delegate().getRuleSet(context);
	}

	@Override
	public ReportModel getModel() {
		return delegate().getModel();
	}

	@Override
	public void refreshState(Context2 context) {
		delegate().refreshState(context);
	}

	@Override
	public boolean isReady() {
		return delegate().isReady();
	}

	@Override
	public void attachListener(Context2 context, EntityType type) {
		delegate().attachListener(context, type);
	}

	@Override
	public void setFlag(byte flag) {
		delegate().setFlag(flag);
	}

	/**
	 * Because the id comes from the wrapped element, id-keyed sets such as Pruner's kept and
	 * removed ids treat the wrapper and its target as one element, while == comparisons still see
	 * two objects.
	 */
	@Override
	public long getId() {
		return delegate().getId();
	}

	@Override
	public EntityState getState() {
		return delegate().getState();
	}

	@Override
	public LazyValue findView(FormElement field) {
		return delegate().findView(field);
	}

	@Override
	public void setLevel(int level) {
		delegate().setLevel(level);
	}

	/**
	 * This forwarded method takes the most arguments; they go through in the same order, so a
	 * change to the Element signature has to be mirrored here argument by argument.
	 */
	@Override
	public boolean matches(Context2 context, LineWriter writer,
			ElementStack query, int page, Iterable<FormElement> in,
			Separator separator, ValueLabelRenderer r, boolean colorize,
			boolean drilldown, FormElement after) {
		return delegate().matches(context, writer, query,
				page, in, separator, r, colorize, drilldown, after);
	}

	@Override
	public void setState(Context2 context, EntityState state) {
		delegate().setState(context, state);
	}

	@Override
	public boolean isDetached() {
		return delegate().isDetached();
	}

	@Override
	public boolean applyTo(Context2 context, Step page,
			Element element, ValueField edges, Attachable attachable,
			FilterHolder stack, boolean targetIsList) {
		return delegate().applyTo(context, page, element, edges,
				attachable, stack, targetIsList);
	}

	@Override
	public AgreementSource getStyle(ValueField field) {
		return delegate().getStyle(field);
	}

	@Override
	public byte getKind() {
		return delegate().getKind();
	}

	/**
	 * Public so callers can reach the wrapped element itself, for example to compare it by
	 * identity; final so every forwarding method in this class hits the same target.
	 */
	public final Element delegate() {
		return target;
	}

	@Override
	public EntityType getSettings() {
		return delegate().getSettings();
	}

	@Override
	public Project getDataSource() {
		return delegate().getDataSource();
	}

}
