/*
 * Lets the user edit a cubic Bezier curve in a unit square by dragging its four control points,
 * and evaluates that curve as a function of x. The control points are kept in xAxis and yAxis as
 * fractions from 0 to 1, with y pointing up. paintComponent maps them into the panel with a
 * 10-pixel margin, and the mouse handlers map pointer positions back the same way. mousePressed
 * picks a point, mouseDragged moves it and repaints, and mouseReleased ends the drag; getValueFor
 * samples the curve to turn an x into a y.
 */
package org.brilador.widgets;

import java.awt.BasicStroke;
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
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class Bezier4Selector extends JPanel implements MouseListener,MouseMotionListener {
	private static final long serialVersionUID = 1L;
	protected static Color c1 = new Color(50,60,255);
	protected static Color c2 = new Color(200,240,255);
	protected static Color c3 = new Color(110,110,110);
	protected static Color c4 = new Color(70,70,70);
	CubicCurve2D cubicCurve = new CubicCurve2D.Float(0, 0, 0, 0, 0, 0, 0, 0);
	/**
	 * Index 0 to 3 of the control point under the pointer, or -1 for none; being static, it is
	 * shared by every instance.
	 */
	private static int OverPoint=-1;
	/**
	 * Control points as fractions of the plot area; index 0 and 3 are the curve's ends and 1 and 2
	 * shape it.
	 */
	public float xAxis[]= {0,0.333333f,.666666f,1};
	public float yAxis[]= {0,.33333f,.66666f,1};
	
	public Bezier4Selector() {
		addMouseListener(this);
		addMouseMotionListener(this);
	}
		
	public void paintComponent(Graphics g)
	{
		// A fraction maps to pixels as x = (w-20)*fx+10 and y = h-(h-20)*fy-10, so with w=220,
		// h=120 the point (.5,.5) lands at (110,60).
		int h=getHeight(),w=getWidth();
		Graphics2D g2 = (Graphics2D)g;
	    g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
	    g2.setPaint(new GradientPaint(w,0,Color.DARK_GRAY,0,0,Color.BLACK));
		g2.fillRect(0, 0, w, h);
		g2.setColor(Color.WHITE); g2.drawRect(0, 0, w-1, h-1); 
		g2.setPaint(new GradientPaint(w,0,Color.DARK_GRAY,0,0,Color.GRAY));
		g.drawLine(w/2, 10, w/2, h-10);
		g.drawLine(10, h/2,w-10, h/2);
		g.setColor(Color.GRAY);
		g.drawLine( (10),(10), (10),(h-10)); g.drawLine((10),(h-10),(w-10),(h-10));
		g2.setPaint(c1);
		// Draws the control polygon 3-4, 2-3 and 1-2 under the curve.
		g2.drawLine((int)((w-20)*xAxis[2])+10,(int)(h-(h-20)*yAxis[2])-10,
				(int)((w-20)*xAxis[3])+10,(int)(h-(h-20)*yAxis[3])-10);
		g2.drawLine((int)((w-20)*xAxis[1])+10,(int)(h-(h-20)*yAxis[1])-10,
				(int)((w-20)*xAxis[2])+10,(int)(h-(h-20)*yAxis[2])-10);
		g2.drawLine((int)((w-20)*xAxis[0])+10,(int)(h-(h-20)*yAxis[0])-10,
				(int)((w-20)*xAxis[1])+10,(int)(h-(h-20)*yAxis[1])-10);
		cubicCurve.setCurve(
				(w-20)*xAxis[0]+10, h-(h-20)*yAxis[0]-10,
				(w-20)*xAxis[1]+10, h-(h-20)*yAxis[1]-10,
				(w-20)*xAxis[2]+10, h-(h-20)*yAxis[2]-10,
				(w-20)*xAxis[3]+10, h-(h-20)*yAxis[3]-10);
		// Drawing the curve 5 pixels wide in black and then 3 pixels wide in white leaves a dark
		// outline around a white line.
		g2.setPaint(Color.BLACK);
		g2.setStroke(new BasicStroke(5));
		g2.draw(cubicCurve);
		g2.setPaint(Color.WHITE);
		g2.setStroke(new BasicStroke(3));
		g2.draw(cubicCurve);
		g2.setStroke(new BasicStroke(1));
		g2.setFont(new Font("calibri",Font.PLAIN,9));
		for (int i=0;i<4;i++) {
			 // Each handle is a 10-pixel circle centred on its point, shaded and labelled 1 to 4.
			 g2.setPaint(new GradientPaint((int)((w-20)*xAxis[i])+5,(int)(h-(h-20)*yAxis[i])-15,c2,(int)((w-20)*xAxis[i])+15,(int)(h-(h-20)*yAxis[i])-5,c1));
			 g2.fillOval((int)((w-20)*xAxis[i])+5,(int)(h-(h-20)*yAxis[i])-15,10,10);
			 g2.setColor(c1);
			 g2.drawOval((int)((w-20)*xAxis[i])+5,(int)(h-(h-20)*yAxis[i])-15,10,10);
			 g2.setColor(Color.BLACK);
			 g2.drawString(""+(i+1),(int)((w-20)*xAxis[i])+8,(int)(h-(h-20)*yAxis[i])-6);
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
		// Inverse of the paint mapping; a panel 20 pixels or less in a dimension falls back to the
		// centre value .5.
		float cpx=.5f,cpy=.5f;
		if (getWidth()>20) cpx=(e.getX()-10.f)/(getWidth()-20);
		if (getHeight()>20) cpy=1-(e.getY()-10.f)/(getHeight()-20);
		OverPoint=-1;
		// A point counts as hovered within 0.05 in fraction units; when several are that close,
		// the highest index wins.
		for (int i=0;i<4;i++)
			if (Math.sqrt((cpx-xAxis[i])*(cpx-xAxis[i])+(cpy-yAxis[i])*(cpy-yAxis[i]))<.05) {
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				OverPoint=i;
			}
		if (OverPoint==-1) setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	private boolean dragging=false;
	@Override
	public void mousePressed(MouseEvent e) {
		float cpx=.5f,cpy=.5f;
		if (getWidth()>20) cpx=(e.getX()-10.f)/(getWidth()-20);
		if (getHeight()>20) cpy=1-(e.getY()-10.f)/(getHeight()-20);
		
		// A press away from every point leaves OverPoint as it was, but dragging stays false, so
		// nothing can be dragged.
		for (int i=0;i<4;i++)
			if (Math.sqrt((cpx-xAxis[i])*(cpx-xAxis[i])+(cpy-yAxis[i])*(cpy-yAxis[i]))<.05) {
				dragging=true;
				OverPoint=i;
			}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		dragging=false;
	}
	
	long lastSend=0;
	@Override
	public void mouseDragged(MouseEvent e) {
		if (dragging && OverPoint>=0) {
			// The end points 0 and 3 keep their x, so only their height can be dragged.
			if (OverPoint<3 && OverPoint>0 && getWidth()>20) xAxis[OverPoint]=(e.getX()-10.f)/(getWidth()-20);
			if (getHeight()>20) yAxis[OverPoint]=1-(e.getY()-10.f)/(getHeight()-20);

			// Clamping keeps a point dragged outside the panel on the border of the unit square.
			if (OverPoint<3 && OverPoint>0) xAxis[OverPoint]=Math.max(0f, Math.min(1f, xAxis[OverPoint]));
			yAxis[OverPoint]=Math.max(0f, Math.min(1f, yAxis[OverPoint]));
			repaint();
		}		
	}
	
	/**
	 * Returns a new point in fraction units, or null for an index outside 0 to 3.
	 */
	public Point2D getControl(int i) {
		if (i>=0 && i<4) return new Point2D.Float(xAxis[i], yAxis[i]);
		return null;
	}
	/**
	 * Cubic Bernstein form of one coordinate at parameter t; t=0 gives p1 and t=1 gives p4.
	 */
	private static  double Bezier4(double p1,double p2,double p3,double p4,double t) {
		return (1-t)*(1-t)*(1-t)*p1 + 3*t*(1-t)*(1-t)*p2 +3*t*t*(1-t)*p3+ t*t*t*p4;
	}
	/**
	 * Steps t from 0 in increments of 1/precision, keeps the t whose curve x is nearest to x, and
	 * returns the curve's y at that t. With precision 4 it tries t = 0, .25, .5, .75, 1; the last
	 * step is snapped to exactly 1 so rounding never skips the end. If no sample is within 1 of x,
	 * t stays 0 and the first point's y is returned.
	 */
	public double getValueFor(double x,int precision) {
		double min=1.,tmin=0.,t=0,prec=1.f/precision;
		while (t<1+prec) {
			double b=Bezier4(xAxis[0], xAxis[1], xAxis[2], xAxis[3], t);
			if (Math.abs(b-x)<min) {
				tmin=t; min=Math.abs(b-x);
			}
			t+=prec; if (t>1 && t<1+prec) t=1;
		}
		return Math.abs(Bezier4(yAxis[0], yAxis[1], yAxis[2], yAxis[3], tmin));
	}
	/**
	 * Returns a new array of the four x values followed by the four y values, the layout
	 * setControlPoints reads.
	 */
	public float[] getControlPoints() {
		return new float[] {xAxis[0],xAxis[1],xAxis[2],xAxis[3], yAxis[0],yAxis[1],yAxis[2],yAxis[3]};
	}
	/**
	 * The table needs at least 8 entries in getControlPoints order; the panel is not repainted
	 * here.
	 */
	public void setControlPoints(float[] table) {
		xAxis[0]=table[0]; xAxis[1]=table[1]; xAxis[2]=table[2]; xAxis[3]=table[3];
		yAxis[0]=table[4]; yAxis[1]=table[5]; yAxis[2]=table[6]; yAxis[3]=table[7];
	}
}
