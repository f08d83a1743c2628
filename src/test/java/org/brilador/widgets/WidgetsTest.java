/*
 * Calls widget mouse handlers directly and checks the state that results: Bezier control points
 * and values, the axes a dual selector reports, and how chained panels stack and open.
 */
package org.brilador.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.brilador.Until;
import org.junit.jupiter.api.Test;

/** Drives each widget through its own mouse handlers; runs under Xvfb (README's test command). */
class WidgetsTest {

	static MouseEvent at(Component c, int id, int x, int y) {
		// Modifiers 0, click count 1, not a popup trigger.
		return new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false);
	}

	@Test
	void bezierHandlesDragAndTheCurveFollows() {
		Bezier4Selector bezier = new Bezier4Selector();
		bezier.setSize(220, 220);
		assertEquals(0.5, bezier.getValueFor(0.5, 1000), 0.01);

		// Two handles are pressed and dragged, one of them past the top edge. The final drag comes
		// with no press and is expected to move nothing.
		bezier.mousePressed(at(bezier, MouseEvent.MOUSE_PRESSED, 77, 143));
		bezier.mouseDragged(at(bezier, MouseEvent.MOUSE_DRAGGED, 110, -50));
		bezier.mouseReleased(at(bezier, MouseEvent.MOUSE_RELEASED, 110, -50));
		bezier.mousePressed(at(bezier, MouseEvent.MOUSE_PRESSED, 210, 10));
		bezier.mouseDragged(at(bezier, MouseEvent.MOUSE_DRAGGED, 150, 110));
		bezier.mouseReleased(at(bezier, MouseEvent.MOUSE_RELEASED, 150, 110));
		bezier.mouseDragged(at(bezier, MouseEvent.MOUSE_DRAGGED, 0, 0));

		assertArrayEquals(new float[] { 0, 0.5f, 0.666666f, 1, 0, 1, 0.66666f, 0.5f }, bezier.getControlPoints(), 1e-6f);
		// After the drags, input 0 maps to 0 and input 1 maps to 0.5.
		assertEquals(0.5, bezier.getValueFor(1, 100), 1e-9);
		assertEquals(0, bezier.getValueFor(0, 100), 1e-9);
		assertEquals(0.6875, bezier.getValueFor(0.5625, 1000), 0.001);
	}

	@Test
	void dualSelectorMapsPressAndDrag() throws Exception {
		StringBuilder actions = new StringBuilder();
		DualDimensionSelector selector = new DualDimensionSelector(true) {
			public void executeAction() { actions.append(getXAxis()).append(',').append(getYAxis()).append(' '); }
		};
		selector.setSize(220, 220);
		// On a 220-pixel widget, a press at (60, 160) reports 0.25, 0.25, and the drag to (300,
		// -5) is clamped to 1.0, 1.0.
		selector.mousePressed(at(selector, MouseEvent.MOUSE_PRESSED, 60, 160));
		Thread.sleep(50);
		selector.mouseDragged(at(selector, MouseEvent.MOUSE_DRAGGED, 300, -5));
		selector.mouseReleased(at(selector, MouseEvent.MOUSE_RELEASED, 300, -5));
		Thread.sleep(50);
		// A drag after release reports nothing, so the record holds only two actions.
		selector.mouseDragged(at(selector, MouseEvent.MOUSE_DRAGGED, 110, 110));
		assertEquals("0.25,0.25 1.0,1.0 ", actions.toString());
	}

	@Test
	void chainedPanelsStackAndOpen() throws Exception {
		JPanel parent = new JPanel(null);
		ChainedPanel first = new ChainedPanel("first", 120), second = new ChainedPanel("second", 80), third = new ChainedPanel("third", 60);
		parent.add(first);
		first.setBounds(0, 0, 200, 20);
		// addPanel puts each panel under the one before, 20 apart, in first's parent.
		first.addPanel(second, 20);
		first.addPanel(third, 20);
		assertEquals(20, second.getY());
		assertEquals(40, third.getY());
		assertSame(parent, third.getParent());

		// Panels move on the thread started here, so sizes are polled while they change.
		ChainedPanel.startThread();
		first.mousePressed(at(first, MouseEvent.MOUSE_PRESSED, 50, 5));
		// Opening first makes it 120 high, which pushes second to 120 and third to 140, for a
		// parent height of 120 + 20 + 20 = 160.
		assertTrue(Until.holds(() -> parent.getHeight() == 160));
		assertEquals(120, first.getHeight());
		assertEquals(120, second.getY());
		assertEquals(140, third.getY());
		assertEquals(160, parent.getPreferredSize().height);

		// A panel with no parent is made to check that it does not upset the others.
		new ChainedPanel("without parent", 40);
		first.mousePressed(at(first, MouseEvent.MOUSE_PRESSED, 50, 5));
		// Pressing again closes first, leaving three rows of 20, for a height of 60.
		assertTrue(Until.holds(() -> parent.getHeight() == 60));
		first.mousePressed(at(first, MouseEvent.MOUSE_PRESSED, 50, 5));
		// New panels keep being made for two seconds while the others open.
		for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end;)
			new ChainedPanel("made while the others move", 40);
		assertTrue(Until.holds(() -> parent.getHeight() == 160));
		first.mousePressed(at(first, MouseEvent.MOUSE_PRESSED, 50, 5));
		// A fourth press closes first again, back to 60.
		assertTrue(Until.holds(() -> parent.getHeight() == 60));
	}
}
