/*
 * Connects to a VRPN tracker named object@server and mirrors the latest position, velocity and
 * acceleration reports into one set of protected fields, calling the subclass's updated hook after
 * each report. Every report overwrites the same fields whichever sensor sent it, and the sensor
 * field records only the most recent sender. The constructor flags decide which report kinds are
 * registered. A connection failure is printed, not thrown.
 */
package vrpn;

import java.util.Date;

public abstract class RigidBodyListener implements TrackerRemote.PositionChangeListener,TrackerRemote.VelocityChangeListener,TrackerRemote.AccelerationChangeListener 
{
	static final double[] empty = new double[]{0,0,0,0};

    /**
     * These starting values stay in place until the first report of their kind arrives; velocity
     * and acceleration start as zeros.
     */
    protected double[] posTabl = {0, 2, 1.7, 0};
    protected double[] velTabl = new double[4];
    protected double[] accTabl = new double[4];
    protected double[] posQuat = {1, 0, 0, 0};
    protected double[] velQuat  =new double[4];
    protected double[] accQuat = new double[4];
    protected double velQdlt=0;
    protected double accQdlt=0;
    protected int sensor;
    protected Date time;
    
	public RigidBodyListener(String serveur, String object, boolean position,boolean velocity,boolean acceleration) 
	{
		String trackerName = object + "@" + serveur;
		TrackerRemote tracker = null;
		try {
			System.out.println("Initializing VRPN tracker " + trackerName + ".");
			tracker = new TrackerRemote(trackerName, null, null, null, null);
			// Uses a fixed rate of 120 updates per second, and 8 is 1000/120 rounded down,
			// matching the period for that rate.
			tracker.setUpdateRate(120);
			tracker.setTimerPeriod(8);
			System.out.println("VRPN tracker connected.");
			if(position)
				tracker.addPositionChangeListener(this);
			if(velocity)
				tracker.addVelocityChangeListener(this);
			if(acceleration)
				tracker.addAccelerationChangeListener(this);
		} catch (Exception e) { // VRPN exceptions
			System.err.println("Couldn't connect to VRPN tracker " + trackerName + ".");
			System.err.println(e.getMessage());
		}
	}

	public void trackerPositionUpdate(TrackerRemote.TrackerUpdate u,TrackerRemote tracker)
	{
	  	// Replaces the array references instead of copying values into them, so a missing array
	  	// becomes the shared empty array.
	  	posTabl 	= u.pos==null?empty:u.pos;
	  	posQuat    	= u.quat==null?empty:u.quat;
	  	time    	= u.msg_time;
	  	sensor  	= u.sensor;
	  	updated();
	}
	public void trackerVelocityUpdate(TrackerRemote.VelocityUpdate v,TrackerRemote tracker) 
	{
	 	velTabl  	= v.vel==null?empty:v.vel;
	 	velQuat 	= v.vel_quat==null?empty:v.vel_quat;
	 	velQdlt     = v.vel_quat_dt;
	 	time     	= v.msg_time;
	 	sensor   	= v.sensor; 	
	 	updated();
	}
	public void trackerAccelerationUpdate(TrackerRemote.AccelerationUpdate a,TrackerRemote tracker) {
	 	accTabl     = a.acc==null?empty:a.acc;
	  	accQuat     = a.acc_quat==null?empty:a.acc_quat;
	 	accQdlt 	= a.acc_quat_dt;
	 	time    	= a.msg_time;
	 	sensor  	= a.sensor; 
	 	updated();
	}
	/**
	 * Runs after each report is stored; time and sensor describe whichever report came last, not
	 * necessarily the one for the field being read.
	 */
	public abstract void updated();
}
