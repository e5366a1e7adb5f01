/*
 * Runs the numeric and the date-range duration criteria on literal inputs and reads the seconds
 * each writes into a DoubleNode.
 */
package criteria;

import app.calc.number.DoubleNode;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.LiteralPattern;
import app.filter.core.ScopeFrame;
import app.report.layout.TestPage;
import host.FieldPage;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The duration criteria record seconds: a number taken in its unit (days unless chosen otherwise),
 * or the time between two dates, each truncated to whole seconds.
 */
public class DurationCriteriaTest {

	private final EntityManager manager = new EntityManager(null);

	/**
	 * Each criteria gets a FieldPage over the shared manager, with the owner chosen by the test.
	 */
	private PageContext page(FormBase owner) {
		return new FieldPage(manager, owner);
	}

	private Double secondsOf(AbstractNode criteria) {
		DoubleNode result = new DoubleNode(manager);
		// The frame comes from acquire and goes back through release in finally, so a failing
		// condition does not keep it.
		ScopeFrame frame = ScopeFrame.acquire();
		try {
			criteria.applyCondition(new TestPage(), frame, result);
		} finally {
			ScopeFrame.release(frame);
		}
		return result.fetchValue();
	}

	@Test
	public void twoDaysAreRecordedAsSeconds() {
		PageContext numbers = page(manager.getPresenter());
		NumericDurationCriteria criteria = new NumericDurationCriteria(numbers);
		LiteralPattern<Double> two = new LiteralPattern<>(numbers);
		two.setValue(2.0);
		// The literal is chained as the number field's next node, which supplies the number the
		// criteria reads.
		criteria.getNumberField().setNext(two);

		// With no unit chosen the number counts days: 2 × 24 × 3600 = 172800 seconds.
		assertEquals(2 * 24 * 3600.0, secondsOf(criteria), 0.0);
	}

	@Test
	public void theTimeBetweenTwoDatesIsTakenInWholeSeconds() {
		PageContext dates = page(manager.getView());
		DateRangeCriteria criteria = new DateRangeCriteria(dates);
		LiteralPattern<PrecisionDate> from = new LiteralPattern<>(dates);
		from.setValue(new PrecisionDate(12_001L, DateField2.MILLISECOND));
		LiteralPattern<PrecisionDate> to = new LiteralPattern<>(dates);
		to.setValue(new PrecisionDate(10_999L, DateField2.MILLISECOND));
		criteria.getFrom().setNext(from);
		criteria.getTo().setNext(to);

		// 12001 ms truncates to 12 s and 10999 ms to 10 s, giving 2; the raw gap of 1002 ms would
		// give about 1.
		assertEquals(2.0, secondsOf(criteria), 0.0);
	}
}
