/*
 * Lets the user pick a point in a unit square by clicking or dragging, and reports it through the
 * executeAction hook. The position is held as two fractions from 0 to 1, with y pointing up, and
 * is mapped to pixels with a 10-pixel margin like the painted frame. Press and drag update the
 * point and call executeAction at most once every 40 ms, and release sends any update held back by
 * that limit.
 */
package org.brilador.widgets;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class DualDimensionSelector extends JPanel implements MouseListener,MouseMotionListener {
	private static final Font font = new Font("arial", Font.PLAIN, 12);
	private static final long serialVersionUID = 1L;
	private static Color c1 = new Color(50,60,255);
	private static Color c2 = new Color(200,240,255);
	private static Color c3 = new Color(210,210,210);
	private static Color c4 = new Color(170,170,170);
	/**
	 * Selected position as fractions of the plot area, starting at the centre.
	 */
	private float xAxis=.5f,yAxis=.5f;
	boolean showAxis=false;
	
	public DualDimensionSelector(boolean showXA) { 
		showAxis=showXA;
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * The setters neither clamp the value nor call executeAction; they only repaint.
	 */
	public void setXAxis(float val) { xAxis=val; repaint();}
	public void setYAxis(float val) { yAxis =val; repaint();}
	public float getXAxis() { return xAxis; }
	public float getYAxis() { return yAxis; }

	public void paintComponent(Graphics g)
	{
		int h=getHeight(),w=getWidth(); 
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(new GradientPaint(w,0,Color.WHITE,0,0,Color.LIGHT_GRAY));
		g2.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE); g2.drawRect(0, 0, w-1, h-1); 
		g2.setPaint(new GradientPaint(w,0,Color.LIGHT_GRAY,0,0,Color.GRAY));
		g.drawLine(w/2, 10, w/2, h-10);
		g.drawLine(10, h/2,w-10, h/2);
		g.setColor(Color.BLACK);
		g.drawLine( (10),(10), (10),(h-10)); g.drawLine((10),(h-10),(w-10),(h-10));
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(c4);
		g2.fillOval(0,-4,getWidth(),8);
		g2.setColor(c3);
		g2.fillOval(0,getHeight()-4,getWidth(),8);
		 // The marker is a 10-pixel circle centred on the point at x = (w-20)*xAxis+10, y =
		 // h-(h-20)*yAxis-10.
		 g2.setPaint(new GradientPaint((int)((w-20)*xAxis)+5,(int)(h-(h-20)*yAxis)-15,c2,(int)((w-20)*xAxis)+15,(int)(h-(h-20)*yAxis)-5,c1));
		 g2.fillOval((int)((w-20)*xAxis)+5,(int)(h-(h-20)*yAxis)-15,10,10);
		 g2.setColor(c1);
		 g2.drawOval((int)((w-20)*xAxis)+5,(int)(h-(h-20)*yAxis)-15,10,10);
		// Only the x value is shown in the tooltip, cut to 4 characters, so 0.12345 shows as 0.12.
		if (showAxis) {
			String val = ""+xAxis;
			if (val.length()>4) val=val.substring(0,4);
			setToolTipText(val);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {	}
	@Override
	public void mouseEntered(MouseEvent e) { }
	@Override
	public void mouseExited(MouseEvent e) { }
	@Override
	public void mouseMoved(MouseEvent e) {
		// The hand cursor is shown anywhere over the panel, since a click at any position selects
		// it.
		setCursor(new Cursor(Cursor.HAND_CURSOR));		
	}
	private boolean dragging=false;
	@Override
	public void mousePressed(MouseEvent e) {
		// Inverse of the paint mapping; with width 220, a press at x 110 gives (110-10)/200 = .5,
		// and the result is clamped to 0 to 1.
		if (getWidth()>20) xAxis=(e.getX()-10.f)/(getWidth()-20);
		if (getHeight()>20) yAxis=1-(e.getY()-10.f)/(getHeight()-20);
		xAxis=Math.max(0f, Math.min(1f, xAxis)); 
		yAxis=Math.max(0f, Math.min(1f, yAxis));
		long c = System.currentTimeMillis();
		// executeAction runs at most once every 40 ms. Updates inside that window are repainted
		// and sent when the mouse is released.
		if (c-lastSend>40) { lastSend=c; unsent=false; executeAction(); } else unsent=true;
		dragging=true;
		repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Sends the last position if the 40 ms limit held it back during the drag.
		if (dragging && unsent) { unsent=false; executeAction(); }
		dragging=false;
	}
	/**
	 * Time in milliseconds of the last executeAction call, used for the 40 ms limit.
	 */
	long lastSend=0;
	boolean unsent=false;
	@Override
	public void mouseDragged(MouseEvent e) {
		if (dragging) {
			if (getWidth()>20) xAxis=(e.getX()-10.f)/(getWidth()-20);
			if (getHeight()>20) yAxis=1-(e.getY()-10.f)/(getHeight()-20);
			xAxis=Math.max(0f, Math.min(1f, xAxis));
			yAxis=Math.max(0f, Math.min(1f, yAxis));
			long c = System.currentTimeMillis();
			if (c-lastSend>40) { lastSend=c; unsent=false; executeAction(); } else unsent=true;
			repaint();
		}		
	}

	/**
	 * Empty hook called on the event thread when the position changes; subclasses override it to
	 * read getXAxis and getYAxis.
	 */
	public void executeAction() {   }
}
