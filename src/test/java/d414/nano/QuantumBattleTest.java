/*
 * Runs a three-round melee on a 1000 by 1000 field between Quantum and three sample robots. A
 * listener fills the two fields that the test then checks: whether Quantum ever moved and whether
 * its bullets did any damage.
 */
package d414.nano;

import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;

public class QuantumBattleTest {

    boolean moved;
    int bulletDamage;

    @Test
    public void fightsMovesAndHitsInMelee() {
        // Quantum is the first robot of the battle, so its snapshots and results come first
        RobocodeEngine engine = new RobocodeEngine(new File("target"));
        engine.addBattleListener(new BattleAdaptor() {
            @Override
            public void onTurnEnded(TurnEndedEvent e) {
                // The compound OR keeps moved true once any single turn shows a nonzero velocity,
                // forward or reverse.
                moved |= e.getTurnSnapshot().getRobots()[0].getVelocity() != 0;
            }

            @Override
            public void onBattleCompleted(BattleCompletedEvent e) {
                bulletDamage = e.getIndexedResults()[0].getBulletDamage();
            }
        });
        // Passing true makes runBattle wait until the battle is over, so both fields are set
        // before the asserts read them.
        engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(1000, 1000),
                engine.getLocalRepository("d414.nano.Quantum*,sample.SpinBot,sample.Crazy,sample.Walls")), true);
        engine.close();
        assertTrue(moved);
        assertTrue(bulletDamage > 0);
    }
}
