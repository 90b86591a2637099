/*
 * Tests Quantum's wall force and its choice of target by driving the robot through a reflective
 * proxy peer instead of a running battle. The proxy stores each radar turn the robot sets in
 * radarTurn.
 */
package d414.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import org.junit.Test;
import robocode.ScannedRobotEvent;
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

public class QuantumTest {

    double radarTurn;

    @Test
    public void wallForcePushesTowardTheMiddle() {
        assertEquals(0.0089, Quantum.calcWallForce(100), 0.0001);
    }

    /**
     * Builds an event with energy 100, bearing 0, the given distance, heading and velocity 0, and
     * not a sentry robot.
     */
    void scan(Quantum quantum, String name, double distance) {
        quantum.onScannedRobot(new ScannedRobotEvent(name, 100, 0, distance, 0, 0, false));
    }

    @Test
    public void keepsTargetUntilARobotDies() {
        Quantum quantum = new Quantum();
        // Every number the peer is asked for is 1, the gun heat too, or 3 for the robots left
        quantum.setPeer((IAdvancedRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAdvancedRobotPeer.class},
                (proxy, method, args) -> method.getName().equals("setTurnRadar") ? radarTurn = (double) args[0]
                        : method.getReturnType() == int.class ? (Object) 3
                        : method.getReturnType() == double.class ? 1.0 : null));
        quantum.onRobotDeath(null);
        scan(quantum, "near", 200);
        scan(quantum, "far", 400);
        // Robocode builds hidden names anew
        scan(quantum, new String("near"), 600);
        // "far" at 400 was nearer, yet the target stays "near" and only its stored distance moves
        // to 600.
        assertEquals(600, Quantum.targetDistance);
        assertEquals(1, radarTurn, 0.001);
        quantum.onRobotDeath(null);
        scan(quantum, "far", 400);
        // After the second death the next scanned robot becomes the target, and it is the same
        // literal instance.
        assertSame("far", Quantum.targetName);
    }
}
