/*
 * Feeds tracker reports straight to TrackerRemote's static report methods, keyed by name@host, and
 * checks what the listeners copy from them.
 */
package vrpn;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TrackerListenersTest {

	@Test
	void rigidBodyFollowsTheReportsItListensTo() {
		int[] updates = { 0 };
		// With the flags true, true, false, position and velocity reports are taken, while the
		// acceleration report later leaves accTabl at zeros.
		RigidBodyListener body = new RigidBodyListener("host", "wand", true, true, false) {
			public void updated() { updates[0]++; }
		};
		TrackerRemote.TrackerUpdate u = new TrackerRemote.TrackerUpdate();
		u.sensor = 1;
		u.pos = new double[] { 1, 2, 3 };
		TrackerRemote.positionReport("wand@host", u);
		assertArrayEquals(u.pos, body.posTabl);
		// A report with no quaternion leaves posQuat as four zeros.
		assertArrayEquals(new double[4], body.posQuat);
		assertEquals(1, body.sensor);

		TrackerRemote.VelocityUpdate v = new TrackerRemote.VelocityUpdate();
		v.vel = new double[] { 4, 5, 6 };
		v.vel_quat_dt = 0.5;
		TrackerRemote.velocityReport("wand@host", v);
		assertArrayEquals(v.vel, body.velTabl);
		assertEquals(0.5, body.velQdlt);

		TrackerRemote.AccelerationUpdate a = new TrackerRemote.AccelerationUpdate();
		a.acc = new double[] { 7, 8, 9 };
		TrackerRemote.accelerationReport("wand@host", a);
		// A report for another name is ignored, so only the position and velocity reports counted
		// as updates.
		TrackerRemote.positionReport("other@host", u);
		assertArrayEquals(new double[4], body.accTabl);
		assertEquals(2, updates[0]);
	}

	@Test
	void skeletonKeepsEachSensor() {
		List<VRPN_Sensor> seen = new ArrayList<VRPN_Sensor>();
		// Sensors are stored by the report's sensor number, and each update passes that sensor's
		// object.
		KinectSkeleton_Listener skeleton = new KinectSkeleton_Listener("host", "kinect", 30, true, true, true) {
			public void updated(VRPN_Sensor s) { seen.add(s); }
		};
		TrackerRemote.TrackerUpdate u = new TrackerRemote.TrackerUpdate();
		u.sensor = 3;
		u.quat = new double[] { 1, 0, 0, 0 };
		TrackerRemote.positionReport("kinect@host", u);
		TrackerRemote.AccelerationUpdate a = new TrackerRemote.AccelerationUpdate();
		a.sensor = 5;
		a.acc = new double[] { 0, -9.8, 0 };
		a.acc_quat_dt = 0.1;
		TrackerRemote.accelerationReport("kinect@host", a);

		assertSame(skeleton.sensors[3], seen.get(0));
		// After a position report, the parts it lacked are zero arrays, while kinds never reported
		// for a sensor, such as acceleration for sensor 3, stay null.
		assertArrayEquals(new double[4], skeleton.sensors[3].posTabl);
		assertArrayEquals(u.quat, skeleton.sensors[3].quatTabl);
		assertEquals(5, seen.get(1).sensor_id);
		assertArrayEquals(a.acc, skeleton.sensors[5].accTabl);
		assertEquals(0.1, skeleton.sensors[5].quatAccDelta);
		assertNull(skeleton.sensors[3].accTabl);
	}
}
