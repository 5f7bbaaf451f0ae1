/*
 * Checks that text-fit aggregators shrink every member view to the size its tightest view needs,
 * that text that can never fit stops at size 1 instead of looping, and that DefaultAccPos stores
 * and returns the x, y and z it was given.
 */
package com.mobile.bizo.slim.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.bizo.widget.TextFitAggr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The text-fit aggregators and the default accelerometer position. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest extends AppTest {

	private TextFitTextView text(String text) {
		TextFitTextView view = new TextFitTextView(app);
		view.setText(text);
		return view;
	}

	@Test
	public void aggregatorsKeepTheirViewsAtTheSmallestSizeNeeded() {
		TextFitTextView shortA = text("Hi");
		TextFitTextView longA = text("A much longer text that has to shrink to fit");
		// The library's TextFitAggr and the app's TextFitTextViewAggr are set up alike, with 30 as
		// the largest size, and checked by the same loop.
		new TextFitAggr(30).addViews(shortA, longA);
		TextFitTextView shortB = text("Hi");
		TextFitTextView longB = text("A much longer text that has to shrink to fit");
		TextFitTextViewAggr aggrB = new TextFitTextViewAggr(30);
		aggrB.addView(shortB);
		aggrB.addView(longB);

		for (TextFitTextView[] views : new TextFitTextView[][] { { shortA, longA }, { shortB, longB } }) {
			// The short text fits at 30 in 200x200; the long text in a 200x40 box must shrink
			// below 30, and the aggregator pulls the short view down to the same size.
			views[0].layout(0, 0, 200, 200);
			assertEquals(30, views[0].getTextSize(), 0);
			views[1].layout(0, 0, 200, 40);
			assertTrue(views[1].getTextSize() < 30);
			assertEquals(views[1].getTextSize(), views[0].getTextSize(), 0);
		}
	}

	@Test
	public void textThatCannotFitStopsAtOneSp() throws InterruptedException {
		// Two lines limited to one line cannot fit at any size, so fitting runs down to the floor.
		TextFitTextView view = text("one\ntwo");
		view.setMaxLines(1);
		// Fitted on a side thread, so that a loop that never ends fails the test instead of hanging it.
		Thread fit = new Thread(() -> view.layout(0, 0, 200, 200));
		fit.setDaemon(true);
		fit.start();
		fit.join(10000);
		assertFalse("the text size never settles", fit.isAlive());
		assertEquals(1, view.getTextSize(), 0);
	}

	@Test
	public void defaultAccPosKeepsThePositionItWasGiven() {
		// No position is stored before setPos.
		assertFalse(DefaultAccPos.isInitialized(app));
		DefaultAccPos.setPos(app, 1, 2, 3);
		assertTrue(DefaultAccPos.isInitialized(app));
		assertEquals(1, DefaultAccPos.getX(app), 0);
		assertEquals(2, DefaultAccPos.getY(app), 0);
		assertEquals(3, DefaultAccPos.getZ(app), 0);
	}
}
