package vrpn;

import java.util.Date;

/**
 * Latest reports of one sensor of a tracker, as KinectSkeleton_Listener fills them.
 */
public class VRPN_Sensor {
	public double[] posTabl;
	public double[] quatTabl;
	public double[] velTabl;
	public double[] quatVelTabl;
	public double quatVelDelta;
	public double[] accTabl;
	public double[] quatAccTabl;
	public double quatAccDelta;
	public Date time;
	public int sensor_id;
}
