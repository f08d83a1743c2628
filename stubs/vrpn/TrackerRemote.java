/*
 * Stand-in for VRPN's Java tracker binding, which talks to a tracker device: it only keeps each
 * tracker's listeners, and a stand-in device hands reports to every tracker of a given name
 * through positionReport, velocityReport and accelerationReport.
 */
package vrpn;

import java.util.Date;
import java.util.List;
import java.util.Vector;

public class TrackerRemote {

	public interface PositionChangeListener {
		void trackerPositionUpdate(TrackerUpdate u, TrackerRemote tracker);
	}

	public interface VelocityChangeListener {
		void trackerVelocityUpdate(VelocityUpdate v, TrackerRemote tracker);
	}

	public interface AccelerationChangeListener {
		void trackerAccelerationUpdate(AccelerationUpdate a, TrackerRemote tracker);
	}

	public static class TrackerUpdate {
		public Date msg_time = new Date();
		public int sensor;
		public double[] pos;
		public double[] quat;
	}

	public static class VelocityUpdate {
		public Date msg_time = new Date();
		public int sensor;
		public double[] vel;
		public double[] vel_quat;
		public double vel_quat_dt;
	}

	public static class AccelerationUpdate {
		public Date msg_time = new Date();
		public int sensor;
		public double[] acc;
		public double[] acc_quat;
		public double acc_quat_dt;
	}

	private static final List<TrackerRemote> trackers = new Vector<TrackerRemote>();

	private final String name;
	private final List<PositionChangeListener> positionListeners = new Vector<PositionChangeListener>();
	private final List<VelocityChangeListener> velocityListeners = new Vector<VelocityChangeListener>();
	private final List<AccelerationChangeListener> accelerationListeners = new Vector<AccelerationChangeListener>();

	/** name is "object@server"; the four connection settings are not used here. */
	public TrackerRemote(String name, String localInLogfileName, String localOutLogfileName,
			String remoteInLogfileName, String remoteOutLogfileName) {
		this.name = name;
		trackers.add(this);
	}

	/** Not used here: the stand-in device hands on each report at once. */
	public void setUpdateRate(double rate) {
	}

	public void setTimerPeriod(long period) {
	}

	public void addPositionChangeListener(PositionChangeListener listener) {
		positionListeners.add(listener);
	}

	public void addVelocityChangeListener(VelocityChangeListener listener) {
		velocityListeners.add(listener);
	}

	public void addAccelerationChangeListener(AccelerationChangeListener listener) {
		accelerationListeners.add(listener);
	}

	/** The stand-in device: a position report for every tracker called name. */
	public static void positionReport(String name, TrackerUpdate u) {
		for (TrackerRemote t : trackers)
			if (t.name.equals(name))
				for (PositionChangeListener l : t.positionListeners)
					l.trackerPositionUpdate(u, t);
	}

	public static void velocityReport(String name, VelocityUpdate v) {
		for (TrackerRemote t : trackers)
			if (t.name.equals(name))
				for (VelocityChangeListener l : t.velocityListeners)
					l.trackerVelocityUpdate(v, t);
	}

	public static void accelerationReport(String name, AccelerationUpdate a) {
		for (TrackerRemote t : trackers)
			if (t.name.equals(name))
				for (AccelerationChangeListener l : t.accelerationListeners)
					l.trackerAccelerationUpdate(a, t);
	}
}
