package criteria;

import app.calc.number.DoubleNode;
import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.PageContext;
import app.favorite.PageMarker;
import app.favorite.ValueKind;
import app.filter.core.LiteralPattern;
import app.filter.core.ScopeFrame;
import app.report.layout.TestPage;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A duration criterion turns the number it is given, in its unit (days unless chosen otherwise),
 * into seconds.
 */
public class NumericDurationCriteriaTest {

	@Test
	public void twoDaysAreRecordedAsSeconds() {
		EntityManager manager = new EntityManager(null);
		PageContext page = new PageContext() {
			@Override
			public boolean isVisible() {
				return true;
			}

			@Override
			public boolean isFlat() {
				return false;
			}

			@Override
			public PageMarker getParent() {
				return null;
			}

			@Override
			public FormBase getOwner() {
				return manager.getPresenter();
			}

			@Override
			public ValueKind getKind() {
				return ValueKind.PRIMITIVE;
			}

			@Override
			public EntityManager getRoot() {
				return manager;
			}
		};
		NumericDurationCriteria criteria = new NumericDurationCriteria(page);
		LiteralPattern<Double> two = new LiteralPattern<>(page);
		two.setValue(2.0);
		criteria.getNumberField().setNext(two);

		DoubleNode result = new DoubleNode(manager);
		ScopeFrame frame = ScopeFrame.acquire();
		try {
			criteria.applyCondition(new TestPage(), frame, result);
		} finally {
			ScopeFrame.release(frame);
		}

		assertEquals(2 * 24 * 3600.0, result.fetchValue(), 0.0);
	}
}
