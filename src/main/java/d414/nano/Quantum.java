/*
 * Each scan sets a lead angle from the enemy's lateral speed and steers along a decaying
 * anti-gravity sum plus wall repulsion. For the nearest or already chosen robot, it also turns the
 * gun, reverses the radar and fires, with the static fields carrying this state between scans.
 */
package d414.nano;

import robocode.AdvancedRobot;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Quantum extends AdvancedRobot {

    static final double WALL_FORCE = 1;
    static final double AGRAV_DECAY = 0.9;
    static final double AHEAD_AMOUNT = 120;
    static final double AIM_START = 10;
    static final double AIM_FACTOR = 1.008;
    static final double RADAR_LOCK_THRESHOLD = 1;
    static final double ENERGY_FACTOR = 10;
    static final int POWER_FACTOR = 2;

    static int targetDistance;
    static double xForce;
    static double yForce;
    static String targetName;

    @Override
    public void run() {
        setAdjustGunForRobotTurn(true);
        // Reuses the death handler so no target distance is recorded at the start.
        onRobotDeath(null);
        setTurnRadarRight(Double.POSITIVE_INFINITY);
    }

    @Override
    public void onRobotDeath(RobotDeathEvent e) {
        // Reset the target distance so the next scanned robot
        // is picked up as the new target.
        targetDistance = Integer.MAX_VALUE;
    }

    /**
     * The result is zero at 500 and grows near either edge; at 100 it is 1/100 - 1/900 ≈ 0.0089,
     * which pushes toward larger coordinates.
     */
    public static double calcWallForce(double currentPosition) {
        return (WALL_FORCE / currentPosition) - (WALL_FORCE / (1000.0 - currentPosition));
    }

    @Override
    public void onScannedRobot(ScannedRobotEvent e) {
        double absBearing = getHeadingRadians() + e.getBearingRadians();
        double lateralVelocity = e.getVelocity() * Math.sin(e.getHeadingRadians() - absBearing);
        // At distance 100 the divisor is about 10 + 2.22 = 12.22, and it grows with range, so the
        // lead shrinks for distant robots.
        double aimDivisor = AIM_START + Math.pow(AIM_FACTOR, (int) e.getDistance());
        double aimAtRadians = absBearing + lateralVelocity / aimDivisor;

        // Decaying anti-gravity force away from scanned robots plus wall repulsion
        double forceDirection = Math.atan2(
                (xForce = xForce * AGRAV_DECAY - Math.sin(aimAtRadians) / (int) e.getDistance()) + calcWallForce(getX()),
                (yForce = yForce * AGRAV_DECAY - Math.cos(aimAtRadians) / (int) e.getDistance()) + calcWallForce(getY()));

        // Turn to current following direction
        setTurnLeftRadians(
                Utils.normalRelativeAngle(getHeadingRadians() - forceDirection));
        // getTurnRemaining is in degrees, so a 30° turn moves 90 pixels, and a turn of more than
        // 120° gives a negative distance that backs up.
        setAhead(AHEAD_AMOUNT - Math.abs(getTurnRemaining()));

        if (((int) e.getDistance() < targetDistance) || (e.getName().equals(targetName))) {
            // Track the closest robot or keep the current target
            targetName = e.getName();
            targetDistance = (int) e.getDistance();
            double gunTurn = Utils.normalRelativeAngle(aimAtRadians - getGunHeadingRadians());
            // Once gun heat is below 1, the remaining spin is negated on each scan so the radar
            // sweeps back over the target; otherwise it keeps turning the same way.
            setTurnRadarRight((getGunHeat() < RADAR_LOCK_THRESHOLD ? -1 : 1) * getRadarTurnRemaining());
            setFire(Math.min(getEnergy() / ENERGY_FACTOR, getOthers() / POWER_FACTOR));
            setTurnGunRightRadians(gunTurn);
        }
    }
}
