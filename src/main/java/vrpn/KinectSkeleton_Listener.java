/*
 * Connects to a VRPN tracker named object@server and keeps a 24-slot table of VRPN_Sensor records,
 * one for each sensor index. Each position, velocity or acceleration callback updates the record
 * for the reporting sensor in place and then passes it to the subclass's updated hook. The
 * constructor fills the table and registers only the listener kinds that were requested. A
 * connection failure is printed rather than thrown. All three callbacks write the same record's
 * time and sensor_id, so those fields reflect whichever kind of update arrived last.
 */
package vrpn;

public abstract class KinectSkeleton_Listener implements TrackerRemote.PositionChangeListener,TrackerRemote.VelocityChangeListener,TrackerRemote.AccelerationChangeListener {
	public KinectSkeleton_Listener(String serveur, String object, int updateRate,boolean position,boolean velocity,boolean acceleration) {
		String trackerName = object + "@" + serveur;
		TrackerRemote tracker = null;
		try {
			System.out.println("Initializing VRPN tracker " + trackerName + ".");
			tracker = new TrackerRemote(trackerName, null, null, null, null);
			tracker.setUpdateRate(updateRate);
			// The timer period is one update interval in milliseconds, using integer division; for
			// example, updateRate 30 gives 33.
			tracker.setTimerPeriod(1000 / updateRate);
			System.out.println("VRPN tracker connected.");
			for(int i = 0; i < sensors.length; i++)
				sensors[i] = new VRPN_Sensor();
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
	
    /**
     * Substituted for any array missing from an update, so an array field set by a callback is
     * never null; every record shares this one instance.
     */
    static final double[] empty = new double[]{0,0,0,0};

    /**
     * Indexed directly by the update's sensor number, so sensors must fall in the range 0 to 23.
     */
    public VRPN_Sensor[]sensors =new VRPN_Sensor[24];

    public void trackerPositionUpdate(TrackerRemote.TrackerUpdate u,TrackerRemote tracker)
    {
    	// Mutates the existing record instead of replacing it, so updated receives the same object
    	// for a sensor on every call.
    	VRPN_Sensor s = sensors[u.sensor];
    	s.posTabl = u.pos==null?empty:u.pos;
    	s.quatTabl = u.quat==null?empty:u.quat;
    	s.time = u.msg_time;
    	s.sensor_id = u.sensor;
    	updated(s);
    }
    public void trackerVelocityUpdate(TrackerRemote.VelocityUpdate v,TrackerRemote tracker) {
    	VRPN_Sensor s = sensors[v.sensor];
    	s.velTabl = v.vel==null?empty:v.vel;
    	s.quatVelTabl = v.vel_quat==null?empty:v.vel_quat;
    	s.quatVelDelta = v.vel_quat_dt;
    	s.time = v.msg_time;
    	s.sensor_id = v.sensor; 	
    	updated(s);
    }
    public void trackerAccelerationUpdate(TrackerRemote.AccelerationUpdate a,TrackerRemote tracker) {
    	VRPN_Sensor s = sensors[a.sensor];
    	s.accTabl = a.acc==null?empty:a.acc;
    	s.quatAccTabl = a.acc_quat==null?empty:a.acc_quat;
    	s.quatAccDelta = a.acc_quat_dt;
    	s.time = a.msg_time;
    	s.sensor_id = a.sensor; 
    	updated(s);
    }

    public abstract void updated(VRPN_Sensor s);

}
